/*
 * Lets the user pick a height with three NumberPickers: one for units, a main one holding
 * centimetres in metric mode or feet in imperial mode, and an inch picker that is visible only in
 * imperial mode. Switching units converts the current reading between centimetres and feet plus
 * inches. A change of feet narrows the inch range at the 0 ft and 8 ft ends. OK reports the chosen
 * units and the height in centimetres to the callback, and dismissal releases the context and
 * drops the callback.
 */
package pedometer.pacer.counter.ui.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.enums.NumeralSystemUnitsEnum;
import pedometer.pacer.counter.enums.ThemeEnum;
import pedometer.pacer.counter.interfaces.dialogs.IGrowthSettingsDialogCallback;
import pedometer.pacer.counter.utils.ConverterUtils;

public class GrowthSettingsDialog extends BaseDialog {

    /**
     * Range of the main picker in metric mode, in centimetres.
     */
    public static final int CM_MIN = 25;
    public static final int CM_MAX = 250;

    public static final int FOOT_MIN = 0;
    public static final int FOOT_MAX = 8;

    public static final int INCH_MIN = 0;
    public static final int INCH_MAX = 11;

    /**
     * At 0 ft the inches run from 10 to 11, and at 8 ft from 0 to 2. Imperial mode therefore spans
     * 0 ft 10 in (25.4 cm) to 8 ft 2 in (248.92 cm), close to CM_MIN..CM_MAX.
     */
    public static final int INCH_MIN_FOOT_MIN = 10;
    public static final int INCH_MAX_FOOT_MAX = 2;

    private IGrowthSettingsDialogCallback mCallback;
    private NumeralSystemUnitsEnum mStartUnitsValue;
    /**
     * Read as inches when the start units are imperial, and truncated to whole centimetres
     * otherwise.
     */
    private double mStartValue;

    private GrowthSettingsDialog(Context context, NumeralSystemUnitsEnum startUnitsValue, IGrowthSettingsDialogCallback callback, double startValue) {
        super(context);
        this.mCallback = callback;
        this.mStartUnitsValue = startUnitsValue;
        this.mStartValue = startValue;
    }

    public static void newInstance(Context context, IGrowthSettingsDialogCallback callback, NumeralSystemUnitsEnum startUnitsValue,
                                   double startValue) {
        new GrowthSettingsDialog(context, startUnitsValue, callback, startValue).createDialog();
    }

    @Override
    void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.DialogAppTheme_1);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_growth_settings, null);
        NumberPicker pickerCm = view.findViewById(R.id.growth_picker);
        NumberPicker pickerInch = view.findViewById(R.id.growth_inch_picker);
        NumberPicker pickerUnits = view.findViewById(R.id.growth_units_picker);

        // Unit picker values are enum ordinals, mapped back with values()[value], so the displayed
        // labels must follow the enum order.
        pickerUnits.setMaxValue(NumeralSystemUnitsEnum.values().length - 1);
        pickerUnits.setDisplayedValues(NumeralSystemUnitsEnum.getLengthValues(mContext.getResources()));

        if (mStartUnitsValue != null) {
            pickerUnits.setValue(mStartUnitsValue.ordinal());
            setValues(pickerCm, pickerInch, mStartUnitsValue, mStartValue);
        } else {
            // With no start units only ranges are set: the unit picker keeps its default value and
            // the inch picker keeps its layout visibility.
            pickerCm.setMinValue(CM_MIN);
            pickerCm.setMaxValue(CM_MAX);
            pickerInch.setMinValue(INCH_MIN);
            pickerInch.setMaxValue(INCH_MAX_FOOT_MAX);
        }

        // Ranges are changed before values in both branches because NumberPicker keeps its value
        // inside the current range. Going to imperial, 170 cm becomes about 66.9 in, which
        // getLengthValues splits into [inches, feet] for the inch and main pickers.
        pickerUnits.setOnValueChangedListener((numberPicker, oldVal, newVal) -> {
            double inches;
            int cm;
            switch (NumeralSystemUnitsEnum.values()[newVal]) {
                case IMPERIAL_UNITS:
                    inches = ConverterUtils.convertLength(ConverterUtils.LengthUnits.CENTIMETER,
                            ConverterUtils.LengthUnits.INCH, pickerCm.getValue());
                    int[] measureValues = ConverterUtils.getLengthValues(ConverterUtils.LengthUnits.INCH, inches, 2);
                    pickerInch.setVisibility(View.VISIBLE);
                    pickerCm.setMinValue(FOOT_MIN);
                    pickerCm.setMaxValue(FOOT_MAX);
                    setInches(pickerInch, measureValues[1], -1);
                    pickerInch.setValue(measureValues[0]);
                    pickerCm.setValue(measureValues[1]);

                    break;
                default:
                    // Going to metric, feet and inches are each converted, summed and rounded: 5
                    // ft 7 in gives 152.4 + 17.78 = 170.18, and the picker is set to 170.
                    cm = (int) Math.round(ConverterUtils.convertLength(ConverterUtils.LengthUnits.FOOT,
                            ConverterUtils.LengthUnits.CENTIMETER, pickerCm.getValue()) +
                            ConverterUtils.convertLength(ConverterUtils.LengthUnits.INCH,
                                    ConverterUtils.LengthUnits.CENTIMETER, pickerInch.getValue()));
                    pickerCm.setMinValue(CM_MIN);
                    pickerCm.setMaxValue(CM_MAX);
                    pickerInch.setVisibility(View.GONE);
                    pickerCm.setValue(cm);
                    break;
            }
        });

        // In imperial mode a feet change resets the inch range, so moving to 8 ft limits inches to
        // 0–2. Metric changes need no follow-up.
        pickerCm.setOnValueChangedListener((numberPicker, oldVal, newVal) -> {
            switch (NumeralSystemUnitsEnum.values()[pickerUnits.getValue()]) {
                case IMPERIAL_UNITS:
                    setInches(pickerInch, newVal, oldVal);
                    break;
                default:
                    break;
            }
        });

        builder.setTitle(mContext.getResources().getString(R.string.growth_text));
        builder.setView(view);
        // The callback always receives centimetres as a double. In imperial mode feet and inches
        // are converted and rounded to whole centimetres, and in metric mode the picker value is
        // passed unchanged.
        builder.setPositiveButton(mContext.getResources().getString(R.string.ok_text),
                (dialog, which) -> {
                    if (mCallback != null) {
                        NumeralSystemUnitsEnum numeralSystemUnitsEnum = NumeralSystemUnitsEnum.values()[pickerUnits.getValue()];
                        double cm = pickerCm.getValue();
                        switch (numeralSystemUnitsEnum) {
                            case IMPERIAL_UNITS:
                                cm = Math.round(ConverterUtils.convertLength(ConverterUtils.LengthUnits.FOOT,
                                        ConverterUtils.LengthUnits.CENTIMETER, cm) +
                                        ConverterUtils.convertLength(ConverterUtils.LengthUnits.INCH,
                                                ConverterUtils.LengthUnits.CENTIMETER, pickerInch.getValue()));
                                break;
                            default:
                                break;
                        }
                        mCallback.onGrowthSet(numeralSystemUnitsEnum, cm);
                    }
                });
        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_text),
                (dialog, which) -> dialog.dismiss());

        mAlertDialog = builder.create();
        // AlertDialog closes itself after OK or Cancel, so this listener runs on every exit path,
        // including back.
        mAlertDialog.setOnDismissListener(dialog -> {
            release();
            mCallback = null;
        });

        // getButton returns the buttons only once the dialog exists and is shown, so their colours
        // are set here.
        mAlertDialog.setOnShowListener(dialog -> {
            mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mContext.getResources().getColor(ThemeEnum.COLOR_BTN_DIALOG_NEGATIVE.getRes()));
            mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(ThemeEnum.COLOR_BTN_DIALOG_POSITIVE.getRes()));
        });
        mAlertDialog.show();
    }

    /**
     * Metric start values are truncated, not rounded, so 170.9 shows as 170. Imperial start values
     * are split into [inches, feet].
     */
    private void setValues(NumberPicker pickerCm, NumberPicker pickerInch, NumeralSystemUnitsEnum numeralSystemUnitsEnum, double start) {
        int[] ft;
        switch (numeralSystemUnitsEnum) {
            case IMPERIAL_UNITS:
                pickerInch.setVisibility(View.VISIBLE);
                pickerCm.setMinValue(FOOT_MIN);
                pickerCm.setMaxValue(FOOT_MAX);
                ft = ConverterUtils.getLengthValues(ConverterUtils.LengthUnits.INCH, start, 2);
                setInches(pickerInch, ft[1], 0);
                pickerInch.setValue(ft[0]);
                pickerCm.setValue(ft[1]);
                break;
            default:
                pickerInch.setVisibility(View.GONE);
                pickerCm.setMinValue(CM_MIN);
                pickerCm.setMaxValue(CM_MAX);
                pickerCm.setValue((int) start);
        }
    }

    /**
     * NumberPicker pulls its current value into a new range, so an 11 in reading becomes 2 when
     * the feet move to 8.
     */
    private void setInches(NumberPicker pickerInch, int foot, int oldFoot) {
        if (foot == FOOT_MIN) {
            pickerInch.setMinValue(INCH_MIN_FOOT_MIN);
            pickerInch.setMaxValue(INCH_MAX);
        } else if (foot == FOOT_MAX) {
            pickerInch.setMinValue(INCH_MIN);
            pickerInch.setMaxValue(INCH_MAX_FOOT_MAX);
        } else {
            pickerInch.setMinValue(INCH_MIN);
            pickerInch.setMaxValue(INCH_MAX);
        }
    }
}
