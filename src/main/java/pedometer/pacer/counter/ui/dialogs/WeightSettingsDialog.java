/*
 * Shows a weight picker dialog built from three NumberPickers: one for the whole value, one for a
 * single tenth digit, and one for the unit, whose index is the unit enum's ordinal. createDialog
 * sets the ranges for the starting unit, splits the start value across the first two pickers and
 * wires the listeners. Changing the unit converts the shown value and swaps the whole-value range,
 * and each change re-runs checkMaxValue to cap the tenth digit. OK reports the chosen unit and a
 * value in kilograms through the callback, and dismissing releases the dialog and drops the
 * callback.
 */
package pedometer.pacer.counter.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.enums.NumeralSystemUnitsEnum;
import pedometer.pacer.counter.enums.ThemeEnum;
import pedometer.pacer.counter.interfaces.dialogs.IWeightSettingsDialogCallback;
import pedometer.pacer.counter.utils.ConverterUtils;

public class WeightSettingsDialog extends BaseDialog {

    private static final int WEIGHT_MIN_G = 0;
    private static final int WEIGHT_MAX_G = 9;
    /**
     * Tenth-digit cap used only when the whole value is exactly 663 lb, so 663.4 lb is the largest
     * imperial value that can be picked.
     */
    private static final int WEIGHT_POUND_MAX_G_MAX = 4;
    /**
     * Whole-value ranges per unit; the metric range is applied for METER_UNITS and for any unit
     * other than IMPERIAL_UNITS.
     */
    private static final int WEIGHT_MIN_KG = 15;
    private static final int WEIGHT_MAX_KG = 300;
    private static final int WEIGHT_MIN_POUND = 33;
    private static final int WEIGHT_MAX_POUND = 663;

    /**
     * Unit currently shown; the units listener updates it before calling checkMaxValue, which
     * reads it to choose the cap.
     */
    private NumeralSystemUnitsEnum mSystemUnitsEnum = NumeralSystemUnitsEnum.METER_UNITS;
    /**
     * Taken as a value in the starting unit: it is placed on the pickers without conversion.
     */
    private double mStartValue;
    private IWeightSettingsDialogCallback mCallback;

    private WeightSettingsDialog(Context context, IWeightSettingsDialogCallback callback, NumeralSystemUnitsEnum unitsEnum, double startValue) {
        super(context);
        this.mSystemUnitsEnum = unitsEnum;
        this.mStartValue = startValue;
        this.mCallback = callback;
    }

    /**
     * Builds and shows the dialog at once and returns nothing, so the chosen weight comes back
     * only through the callback.
     */
    public static void newInstance(Context context, IWeightSettingsDialogCallback callback, NumeralSystemUnitsEnum unitsEnum, double startValue) {
        new WeightSettingsDialog(context, callback, unitsEnum, startValue).createDialog();
    }

    @Override
    void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.DialogAppTheme_1);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_weight_settings, null);
        NumberPicker kilogramPicker = view.findViewById(R.id.kilogram_picker);
        NumberPicker gramPicker = view.findViewById(R.id.gram_picker);
        NumberPicker unitsPicker = view.findViewById(R.id.weight_units_picker);

        gramPicker.setMinValue(WEIGHT_MIN_G);
        gramPicker.setMaxValue(WEIGHT_MAX_G);

        // Picker indices run from 0 to the last ordinal, so an index maps straight to
        // NumeralSystemUnitsEnum.values()[index], which the units listener and the OK handler rely
        // on.
        unitsPicker.setMaxValue(NumeralSystemUnitsEnum.values().length - 1);
        unitsPicker.setDisplayedValues(NumeralSystemUnitsEnum.getWeightValues(mContext.getResources()));

        switch (mSystemUnitsEnum) {
            case IMPERIAL_UNITS:
                kilogramPicker.setMinValue(WEIGHT_MIN_POUND);
                kilogramPicker.setMaxValue(WEIGHT_MAX_POUND);
                break;
            case METER_UNITS:
            default:
                kilogramPicker.setMinValue(WEIGHT_MIN_KG);
                kilogramPicker.setMaxValue(WEIGHT_MAX_KG);
        }

        unitsPicker.setValue(mSystemUnitsEnum.ordinal());
        // The value is rounded to tenths first, e.g. 72.5 gives 72 and 5, and 72.2, stored as
        // 72.19999, gives 72 and 2.
        long tenths = Math.round(mStartValue * 10);
        kilogramPicker.setValue((int) (tenths / 10));
        gramPicker.setValue((int) (tenths % 10));
        // Applies the 663 lb cap to the start value too, e.g. a start of 663 lb in imperial units
        // leaves the tenth picker at most 4.
        checkMaxValue(gramPicker, (int) (tenths / 10));

        kilogramPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                checkMaxValue(gramPicker, newVal);
            }
        });
        unitsPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The field is updated first so that the conversion branch and checkMaxValue below
                // both see the new unit.
                mSystemUnitsEnum = NumeralSystemUnitsEnum.values()[newVal];
                // Holds the value in the previously shown unit.
                double previousUnitValue = (kilogramPicker.getValue() + gramPicker.getValue() / 10.);
                // The conversion direction assumes the value was shown in the other unit:
                // kilograms when switching to pounds, pounds in every other case.
                switch (mSystemUnitsEnum) {
                    case IMPERIAL_UNITS:
                        double pounds = ConverterUtils.convertWeight(ConverterUtils.WeightUnits.KILOGRAM, ConverterUtils.WeightUnits.POUND, previousUnitValue);
                        // Whole pounds go to the value picker and the tenth, rounded since the
                        // pounds already hold one decimal, to the fraction picker.
                        int wholePounds = (int) pounds;
                        kilogramPicker.setMinValue(WEIGHT_MIN_POUND);
                        kilogramPicker.setMaxValue(WEIGHT_MAX_POUND);
                        kilogramPicker.setValue(wholePounds);
                        gramPicker.setValue((int) Math.round((pounds - wholePounds) * 10));
                        break;
                    case METER_UNITS:
                    default:
                        // Math.round yields a whole number, so wholeKilograms equals it and the
                        // tenth digit set below is 0; e.g. a converted 68.6 kg shows as 69 and 0.
                        double kilogramsRounded = Math.round(ConverterUtils.convertWeight(ConverterUtils.WeightUnits.POUND, ConverterUtils.WeightUnits.KILOGRAM, previousUnitValue));
                        int wholeKilograms = (int) kilogramsRounded;
                        kilogramPicker.setMinValue(WEIGHT_MIN_KG);
                        kilogramPicker.setMaxValue(WEIGHT_MAX_KG);
                        kilogramPicker.setValue(wholeKilograms);
                        gramPicker.setValue((int) ((kilogramsRounded - wholeKilograms) * 10));
                }
                // The tenths cap follows the value just set in the new unit, e.g. 663 lb.
                checkMaxValue(gramPicker, kilogramPicker.getValue());
            }
        });

        builder.setTitle(mContext.getResources().getString(R.string.weight_text));
        builder.setView(view);
        builder.setPositiveButton(mContext.getResources().getString(R.string.ok_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                if (mCallback != null) {
                    NumeralSystemUnitsEnum numeralSystemUnitsEnum = NumeralSystemUnitsEnum.values()[unitsPicker.getValue()];
                    // Always reported in kilograms: a pound reading such as 150.0 is converted
                    // first, while a metric reading passes through unchanged; the unit passed
                    // along is the one the units picker shows.
                    double value = (kilogramPicker.getValue() + gramPicker.getValue() / 10.);
                    switch (numeralSystemUnitsEnum) {
                        case IMPERIAL_UNITS:
                            value = ConverterUtils.convertWeight(ConverterUtils.WeightUnits.POUND, ConverterUtils.WeightUnits.KILOGRAM, value);
                            break;
                        case METER_UNITS:
                        default:
                    }
                    mCallback.onWeightSet(numeralSystemUnitsEnum, value);
                }
            }
        });
        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                di.dismiss();
            }
        });
        mAlertDialog = builder.create();
        // Runs however the dialog closes; clearing mCallback makes the OK handler's null check
        // skip any later report.
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                release();
                mCallback = null;
            }
        });
        // The buttons exist only once the dialog is shown, so their text colors are set in the
        // show listener.
        mAlertDialog.setOnShowListener((di) -> {
            mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mContext.getResources().getColor(ThemeEnum.COLOR_BTN_DIALOG_NEGATIVE.getRes()));
            mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(ThemeEnum.COLOR_BTN_DIALOG_POSITIVE.getRes()));
        });
        mAlertDialog.show();
    }

    // At the maximum pound value the fractional picker is capped lower
    private void checkMaxValue(NumberPicker picker, int value) {
        switch (mSystemUnitsEnum) {
            case IMPERIAL_UNITS:
                // Exactly 663 lb caps the digit at 4; any other pound value, or a metric unit,
                // restores the 0 to 9 range.
                if (value == WEIGHT_MAX_POUND) {
                    picker.setMaxValue(WEIGHT_POUND_MAX_G_MAX);
                } else {
                    picker.setMaxValue(WEIGHT_MAX_G);
                }
                break;
            case METER_UNITS:
            default:
                picker.setMaxValue(WEIGHT_MAX_G);
        }
    }
}
