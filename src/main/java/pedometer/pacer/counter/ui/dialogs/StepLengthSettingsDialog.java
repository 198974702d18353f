/*
 * Edits a step length with three NumberPickers. A units picker is indexed by
 * NumeralSystemUnitsEnum ordinal. A main picker holds centimetres (10 to 100) in metric or feet (0
 * to 3) in imperial, and an inch picker is shown only in imperial. Switching units converts the
 * current reading into the other system and resets the picker ranges, and changing the feet
 * narrows the inch range through setInches. On OK the reading is turned into whole centimetres and
 * passed, with the chosen units, to IGrowthSettingsDialogCallback.
 */
package pedometer.pacer.counter.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.enums.NumeralSystemUnitsEnum;
import pedometer.pacer.counter.enums.ThemeEnum;
import pedometer.pacer.counter.interfaces.dialogs.IGrowthSettingsDialogCallback;
import pedometer.pacer.counter.utils.ConverterUtils;

/**
 * <p>
 * Dialog for step length settings
 */
public class StepLengthSettingsDialog extends BaseDialog {

    // constants for minimum and maximum values of step length
    // in centimeters
    private static final int CM_MIN = 10;
    /**
     * Range of the main picker in metric mode, in whole centimetres.
     */
    private static final int CM_MAX = 100;
    // in feet / inches
    private static final int INCH_MIN_FOOT_MIN = 4;
    /**
     * Inch bounds at the two ends of the feet range: at 0 feet the inches start at 4, and at 3
     * feet they stop at 3, so imperial mode spans 0 ft 4 in to 3 ft 3 in.
     */
    private static final int INCH_MAX_FOOT_MAX = 3;
    // common
    private static final int FOOT_MIN = 0;
    /**
     * Feet range of the main picker, plus the full inch range used when the feet are between the
     * two ends.
     */
    private static final int FOOT_MAX = 3;
    private static final int INCH_MIN = 0;
    private static final int INCH_MAX = 11;

    private IGrowthSettingsDialogCallback mCallback;

    /**
     * Units the dialog opens with; null selects the default metric ranges in createDialog.
     */
    private NumeralSystemUnitsEnum mStartUnitsValue;
    /**
     * Read once by setValues. In metric it is cast to whole centimetres; in imperial it is passed
     * to ConverterUtils.getLengthValues with INCH as the unit.
     */
    private double mStartValue;

    private StepLengthSettingsDialog(Context context, NumeralSystemUnitsEnum startUnitsValue,
                                     IGrowthSettingsDialogCallback callback, double startValue) {
        super(context);
        this.mCallback = callback;
        this.mStartUnitsValue = startUnitsValue;
        this.mStartValue = startValue;
    }

    public static void newInstance(Context context, IGrowthSettingsDialogCallback callback,
                                   NumeralSystemUnitsEnum startUnitsValue, double startValue) {
        new StepLengthSettingsDialog(context, startUnitsValue, callback, startValue).createDialog();
    }

    @Override
    void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.DialogAppTheme_1);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_step_length_settings, null);

        final NumberPicker stepLengthPicker = view.findViewById(R.id.step_length_picker);
        final NumberPicker stepLengthInchPicker = view.findViewById(R.id.step_length_inch_picker);
        final NumberPicker unitsPicker = view.findViewById(R.id.length_units_picker);

        // when user changes units we need to show this units size (ft/inch or cm)
        final NumeralSystemUnitsEnum[] units = NumeralSystemUnitsEnum.values();
        // Picker positions equal enum ordinals, which is how values()[position] maps them back.
        // NumberPicker requires at least one displayed label for each position in its range.
        unitsPicker.setMaxValue(units.length - 1);
        unitsPicker.setDisplayedValues(NumeralSystemUnitsEnum.getLengthValues(mContext.getResources()));
        if (mStartUnitsValue != null) {
            unitsPicker.setValue(mStartUnitsValue.ordinal());
            // The units picker value is set before the other pickers, so the listeners and the OK
            // handler read units that match the ranges setValues installs.
            setValues(stepLengthPicker, stepLengthInchPicker, mStartUnitsValue, mStartValue);
        } else {
            // default state
            stepLengthPicker.setMinValue(CM_MIN);
            // With no start units, no value is chosen, so the main picker sits at its lowest
            // centimetre value.
            stepLengthPicker.setMaxValue(CM_MAX);
            stepLengthInchPicker.setMinValue(INCH_MIN);
            stepLengthInchPicker.setMaxValue(FOOT_MAX);
        }

        // Fires when the units picker value changes, and each branch converts from the reading
        // currently on the main and inch pickers.
        unitsPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int old, int position) {
                final NumeralSystemUnitsEnum currentUnits = NumeralSystemUnitsEnum.values()[position];
                switch (currentUnits) {
                    case IMPERIAL_UNITS:
                        // Converts the current centimetres to inches, then splits them with
                        // getLengthValues; index 1 is used as the feet and index 0 as the inches.
                        final double inches =
                                ConverterUtils.convertLength(ConverterUtils.LengthUnits.CENTIMETER, ConverterUtils.LengthUnits.INCH, stepLengthPicker.getValue());
                        final int[] values = ConverterUtils.getLengthValues(ConverterUtils.LengthUnits.INCH, inches, 2);
                        stepLengthInchPicker.setVisibility(View.VISIBLE);
                        stepLengthPicker.setMinValue(FOOT_MIN);
                        stepLengthPicker.setMaxValue(FOOT_MAX);
                        // The inch range is set from the new feet before the inch value is set,
                        // and the main picker gets its feet range before its value, so each value
                        // is placed within its new bounds.
                        setInches(stepLengthInchPicker, values[1], -1);
                        stepLengthInchPicker.setValue(values[0]);
                        stepLengthPicker.setValue(values[1]);
                        break;
                    default:
                        // Back to metric: the feet and the inches are each converted to
                        // centimetres and summed, and the cast below truncates. For example, with
                        // standard factors 1 ft 5 in is 30.48 + 12.7 = 43.18 cm, shown as 43.
                        final double cm =
                                ConverterUtils.convertLength(ConverterUtils.LengthUnits.FOOT, ConverterUtils.LengthUnits.CENTIMETER,
                                        stepLengthPicker.getValue()) +
                                        ConverterUtils.convertLength(ConverterUtils.LengthUnits.INCH, ConverterUtils.LengthUnits.CENTIMETER,
                                                stepLengthInchPicker.getValue());
                        // The metric range is restored before setValue; otherwise a value such as
                        // 43 would be clamped to the feet maximum of 3.
                        stepLengthPicker.setMinValue(CM_MIN);
                        stepLengthPicker.setMaxValue(CM_MAX);
                        stepLengthInchPicker.setVisibility(View.GONE);
                        stepLengthPicker.setValue((int) cm);
                        break;
                }
            }
        });
        // In imperial, each change of feet re-limits the inch picker; in metric nothing else
        // depends on the main picker's value.
        stepLengthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int old, int newVal) {
                final NumeralSystemUnitsEnum currentUnits = NumeralSystemUnitsEnum.values()[unitsPicker.getValue()];
                switch (currentUnits) {
                    case IMPERIAL_UNITS:
                        // For example, moving the feet from 1 to 0 narrows the inches to 4..11,
                        // and moving from 1 to 3 narrows them to 0..3.
                        setInches(stepLengthInchPicker, newVal, old);
                        break;
                    default:
                        return;
                }
            }
        });

        builder.setTitle(mContext.getResources().getString(R.string.step_length_text));
        builder.setView(view);
        // The result is reported only on OK; Cancel and other dismissals never call the callback.
        builder.setPositiveButton(mContext.getResources().getString(R.string.ok_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (mCallback != null) {
                    final NumeralSystemUnitsEnum currentUnits = NumeralSystemUnitsEnum.values()[unitsPicker.getValue()];
                    // we get rounded to cm value
                    int lengthValue = stepLengthPicker.getValue();
                    // In metric the picker already holds whole centimetres, so that value is used
                    // as-is.
                    double length = lengthValue;
                    switch (currentUnits) {
                        case IMPERIAL_UNITS:
                            // Math.round rounds to the nearest centimetre. For example, 2 ft 11 in
                            // is 60.96 + 27.94 = 88.9 cm with standard factors and gives 89 here,
                            // while the unit switch above would show 88.
                            length =
                                    Math.round(
                                            ConverterUtils.convertLength(ConverterUtils.LengthUnits.FOOT, ConverterUtils.LengthUnits.CENTIMETER, lengthValue) +
                                                    ConverterUtils.convertLength(ConverterUtils.LengthUnits.INCH, ConverterUtils.LengthUnits.CENTIMETER,
                                                            stepLengthInchPicker.getValue()));
                            break;
                    }
                    // value is always in centimeters when passed to callback
                    mCallback.onGrowthSet(currentUnits, length);
                }
            }
        });
        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        mAlertDialog = builder.create();

        // release() comes from BaseDialog. Clearing the callback stops any report after the dialog
        // is gone.
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                release();
                mCallback = null;
            }
        });

        // Button colours are applied on show, when both of the dialog's buttons exist.
        mAlertDialog.setOnShowListener(dialogInterface -> {
            Button negativeButton = mAlertDialog
                    .getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextColor(
                    mContext.getResources().
                            getColor(ThemeEnum.COLOR_BTN_DIALOG_NEGATIVE.getRes())
            );
            Button positiveButton = mAlertDialog
                    .getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(
                    mContext.getResources().
                            getColor(ThemeEnum.COLOR_BTN_DIALOG_POSITIVE.getRes())
            );
        });

        mAlertDialog.show();
    }

    // set values from old values
    private void setValues(final NumberPicker stepLengthPicker, final NumberPicker stepLengthInchPicker,
                           final NumeralSystemUnitsEnum currentUnits, final double oldValue) {
        // As in the units listener, each range is set before its value, so the value lands inside
        // the new bounds.
        switch (currentUnits) {
            case IMPERIAL_UNITS:
                stepLengthInchPicker.setVisibility(View.VISIBLE);
                stepLengthPicker.setMinValue(FOOT_MIN);
                stepLengthPicker.setMaxValue(FOOT_MAX);
                final int[] values = ConverterUtils.getLengthValues(ConverterUtils.LengthUnits.INCH, oldValue, 2);
                setInches(stepLengthInchPicker, values[1], 0);
                stepLengthPicker.setValue(values[1]);
                stepLengthInchPicker.setValue(values[0]);
                break;
            default:
                stepLengthInchPicker.setVisibility(View.GONE);
                stepLengthPicker.setMinValue(CM_MIN);
                stepLengthPicker.setMaxValue(CM_MAX);
                // The cast truncates a fractional start value; for example, 65.7 shows as 65.
                stepLengthPicker.setValue((int) oldValue);
                break;
        }
    }

    // limits the inch range depending on the selected feet
    private void setInches(final NumberPicker numberPicker, final int feet, final int old) {
        // Worked cases: 0 feet gives inches 4..11, so the shortest length is 4 in; 3 feet gives
        // 0..3, capping the length at 3 ft 3 in; 1 or 2 feet allow the full 0..11.
        if (feet == FOOT_MIN) {
            numberPicker.setMinValue(INCH_MIN_FOOT_MIN);
            numberPicker.setMaxValue(INCH_MAX);
        } else if (feet == FOOT_MAX) {
            numberPicker.setMinValue(INCH_MIN);
            numberPicker.setMaxValue(INCH_MAX_FOOT_MAX);
        } else {
            numberPicker.setMinValue(INCH_MIN);
            numberPicker.setMaxValue(INCH_MAX);
        }
    }
}
