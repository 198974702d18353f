/*
 * Lets the user set height and weight during setup and then saves them. Values are held internally
 * in centimeters and kilograms and loaded from SharedPreferences in initView; invalidateOutputData
 * renders them in the current unit system. Tapping a row opens a dialog seeded with the value in
 * that system. The dialog's callback updates the unit system and the value, then redraws. The
 * start button persists everything, derives the step length, and moves on to the main fragment.
 */
package pedometer.pacer.counter.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.enums.FragmentEnum;
import pedometer.pacer.counter.enums.NumeralSystemUnitsEnum;
import pedometer.pacer.counter.interfaces.dialogs.IGrowthSettingsDialogCallback;
import pedometer.pacer.counter.interfaces.dialogs.IWeightSettingsDialogCallback;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.ui.dialogs.GrowthSettingsDialog;
import pedometer.pacer.counter.ui.dialogs.WeightSettingsDialog;
import pedometer.pacer.counter.utils.ConverterUtils;

public class GrowthWeightInputDataFragment extends BaseFragment implements View.OnClickListener,
        IGrowthSettingsDialogCallback, IWeightSettingsDialogCallback {

    private NumeralSystemUnitsEnum mSystemUnitsEnum;
    private TextView mGrowthTextView;
    private TextView mWeightTextView;

    private double mGrowth;
    private double mWeight;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(
                R.layout.fragment_growth_weight_input, container, false);

        //get data from SharedPreferences
        mGrowth = SharedPreferences.getGrowth();
        mWeight = SharedPreferences.getWeight();
        mSystemUnitsEnum = SharedPreferences.getSystemUnitIndex();

        mGrowthTextView = findViewById(R.id.growth_text_view);
        mWeightTextView = findViewById(R.id.weight_text_value);

        findViewById(R.id.growth_layout).setOnClickListener(this);
        findViewById(R.id.weight_layout).setOnClickListener(this);
        findViewById(R.id.start_button).setOnClickListener(this);

        invalidateOutputData();
    }

    /**
     * Redraws both labels from mGrowth and mWeight, and the labels are written only here. Any
     * callback that changes the unit system or a value must call it afterwards.
     */
    private void invalidateOutputData() {
        switch (mSystemUnitsEnum) {
            case IMPERIAL_UNITS:
                //convert centimeter to feet and inches
                double inches = ConverterUtils.convertLength(ConverterUtils.LengthUnits.CENTIMETER,
                        ConverterUtils.LengthUnits.INCH, mGrowth);
                // Splits the inch total into two parts: values[1] is shown with the foot suffix
                // and values[0] with the inch suffix.
                int[] values = ConverterUtils.getLengthValues(ConverterUtils.LengthUnits.INCH,
                        inches, 2);

                mGrowthTextView.setText(String.format("%d%s %d%s", values[1], getResources().getString(R.string.foot_short_text),
                        values[0], getResources().getString(R.string.inch_short_text)));

                //convert kilogram to pound
                double pounds = ConverterUtils.convertWeight(ConverterUtils.WeightUnits.KILOGRAM,
                        ConverterUtils.WeightUnits.POUND, mWeight);
                mWeightTextView.setText(String.format("%.1f%s", pounds, getResources().getString(R.string.pound_short_text)));
                break;
            // Every non-imperial unit system lands here. Height is cast to int, so 175.8 cm shows
            // as 175. Weight keeps one decimal, so 70 kg shows as 70.0. Without a Locale,
            // String.format uses the default locale, so the decimal mark may be a comma.
            default:
                mGrowthTextView.setText(String.format("%d%s", (int) mGrowth, getResources().getString(R.string.centimeter_short_text)));
                mWeightTextView.setText(String.format("%.1f%s", mWeight, getResources().getString(R.string.kilogram_short_text)));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.growth_layout: {
                double value = mGrowth;

                // Only the imperial case converts; for any other system the dialog is seeded with
                // the raw centimeter value.
                switch (mSystemUnitsEnum) {
                    case IMPERIAL_UNITS:
                        value = ConverterUtils.convertLength(ConverterUtils.LengthUnits.CENTIMETER,
                                ConverterUtils.LengthUnits.INCH, mGrowth);
                        break;
                }

                GrowthSettingsDialog.newInstance(mListenerActivity, this, mSystemUnitsEnum, value);
                break;
            }
            case R.id.weight_layout: {
                double value = mWeight;

                switch (mSystemUnitsEnum) {
                    case IMPERIAL_UNITS:
                        value = ConverterUtils.convertWeight(ConverterUtils.WeightUnits.KILOGRAM,
                                ConverterUtils.WeightUnits.POUND, mWeight);
                        break;
                }

                WeightSettingsDialog.newInstance(mListenerActivity, this, mSystemUnitsEnum, value);
                break;
            }
            // Values are narrowed to float for storage. The step length is derived from the
            // centimeter height before the input-entered flag is set.
            case R.id.start_button:
                //  put Growth to SharedPreferences
                SharedPreferences.setSystemUnitIndex(mSystemUnitsEnum);
                SharedPreferences.setWeight((float) mWeight);
                SharedPreferences.setGrowth((float) mGrowth);
                SharedPreferences.setStepLength((float) ConverterUtils.getStepLengthFromGrowth(mGrowth));
                SharedPreferences.setIsInputDataEntered(true);

                switchFragment(FragmentEnum.MAIN_FRAGMENT);
                break;
        }
    }

    /**
     * Stores the returned value unchanged, while the display and the start button both read
     * mGrowth as centimeters. Adopting the dialog's unit system also changes how weight is shown.
     */
    @Override
    public void onGrowthSet(NumeralSystemUnitsEnum systemUnitsEnum, double value) {
        mSystemUnitsEnum = systemUnitsEnum;
        mGrowth = value;
        invalidateOutputData();
    }

    @Override
    public void onWeightSet(NumeralSystemUnitsEnum systemUnitsEnum, double value) {
        mSystemUnitsEnum = systemUnitsEnum;
        mWeight = value;
        invalidateOutputData();
    }

    @Override
    public boolean onBackPressed() {
        switchFragment(FragmentEnum.SEX_FRAGMENT);
        return false;
    }
}
