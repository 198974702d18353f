/*
 * Profile step of first-run setup, where height and weight are set before the main screen opens.
 * Values load from SharedPreferences into fields held in centimetres and kilograms, are shown in
 * the saved unit system, and are edited through the growth and weight dialogs, whose callbacks
 * replace the field and unit system and redraw the text. Nothing is written back until start or
 * skip runs saveData, which also stores a step length derived from height; back returns to the sex
 * step. Events are logged only while the launch count is 1, and theme changes recolour the texts.
 */
package pedometer.pacer.counter.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.enums.FragmentEnum;
import pedometer.pacer.counter.enums.NumeralSystemUnitsEnum;
import pedometer.pacer.counter.enums.ThemeEnum;
import pedometer.pacer.counter.interfaces.dialogs.IGrowthSettingsDialogCallback;
import pedometer.pacer.counter.interfaces.dialogs.IWeightSettingsDialogCallback;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.ui.dialogs.GrowthSettingsDialog;
import pedometer.pacer.counter.ui.dialogs.WeightSettingsDialog;
import pedometer.pacer.counter.utils.ConverterUtils;
import pedometer.pacer.counter.utils.metrics.YandexMetricaHelper;

public class MyProfileFragment extends BaseFragment implements View.OnClickListener, IGrowthSettingsDialogCallback,
        IWeightSettingsDialogCallback, Observer<Integer> {

    /**
     * Height in centimetres and weight in kilograms, the units invalidateOutputData and saveData
     * assume whatever unit system is shown.
     */
    private double mGrowth;
    private double mWeight;
    /**
     * Unit system shown on screen and saved by saveData; either dialog may change it.
     */
    private NumeralSystemUnitsEnum mSystemUnitsEnum;

    private TextView mGrowthTextView;
    private TextView mWeightTextView;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_my_profile, container, false);

        mGrowth = SharedPreferences.getGrowth();
        mWeight = SharedPreferences.getWeight();

        mSystemUnitsEnum = SharedPreferences.getSystemUnitIndex();

        mGrowthTextView = mRootView.findViewById(R.id.growth_text_view);
        mWeightTextView = mRootView.findViewById(R.id.weight_text_value);

        mRootView.findViewById(R.id.growth_layout).setOnClickListener(this);
        mRootView.findViewById(R.id.weight_layout).setOnClickListener(this);
        mRootView.findViewById(R.id.start_button).setOnClickListener(this);
        mRootView.findViewById(R.id.icon_back).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_skip).setOnClickListener(this);

        // Must follow the field loads and view lookups above, since it reads both.
        invalidateOutputData();

        ThemeEnum.getLiveDataTheme().observe(this, this);

        // A launch count of 1 marks the first start; later launches log no impression.
        if (SharedPreferences.getLaunchCount() == 1) {
            YandexMetricaHelper.sendEvent("firststart", "profile", "impression");
        }
    }

    /**
     * Imperial converts centimetres to inches and shows index 1 of the split as feet and index 0
     * as inches, with pounds to one decimal. Any other unit shows whole centimetres, truncated so
     * 175.9 gives 175, and kilograms to one decimal, so 70.24 gives 70.2.
     */
    private void invalidateOutputData() {
        switch (mSystemUnitsEnum) {
            case IMPERIAL_UNITS:
                double inches = ConverterUtils.convertLength(ConverterUtils.LengthUnits.CENTIMETER,
                        ConverterUtils.LengthUnits.INCH, mGrowth);
                int[] growthArray = ConverterUtils.getLengthValues(ConverterUtils.LengthUnits.INCH, inches, 2);

                mGrowthTextView.setText(String.format("%d\t\t%s\t%d\t\t%s\t\t", growthArray[1],
                        getResources().getString(R.string.foot_short_text), growthArray[0], getResources().getString(R.string.inch_short_text)));

                double pounds = ConverterUtils.convertWeight(ConverterUtils.WeightUnits.KILOGRAM,
                        ConverterUtils.WeightUnits.POUND, mWeight);
                mWeightTextView.setText(String.format("%.1f\t\t%s\t\t", pounds,
                        getResources().getString(R.string.pound_short_text)));
                break;
            default:
                mGrowthTextView.setText(String.format("%d\t%s\t", (int) mGrowth,
                        getResources().getString(R.string.centimeter_short_text)));
                mWeightTextView.setText(String.format("%.1f\t%s\t", mWeight,
                        getResources().getString(R.string.kilogram_short_text)));
        }
    }

    @Override
    public void onClick(View v) {
        // Each dialog opens with the value in the unit shown: the stored centimetres or kilograms,
        // converted to inches or pounds when imperial is active.
        double data = 0;
        switch (v.getId()) {
            case R.id.growth_layout:
                data = mGrowth;
                if (mSystemUnitsEnum == NumeralSystemUnitsEnum.IMPERIAL_UNITS) {
                    data = ConverterUtils.convertLength(ConverterUtils.LengthUnits.CENTIMETER,
                            ConverterUtils.LengthUnits.INCH, data);
                }

                GrowthSettingsDialog.newInstance(mListenerActivity, this, mSystemUnitsEnum, data);
                break;
            case R.id.weight_layout:
                data = mWeight;
                if (mSystemUnitsEnum == NumeralSystemUnitsEnum.IMPERIAL_UNITS) {
                    data = ConverterUtils.convertWeight(ConverterUtils.WeightUnits.KILOGRAM,
                            ConverterUtils.WeightUnits.POUND, data);
                }
                WeightSettingsDialog.newInstance(mListenerActivity, this, mSystemUnitsEnum, data);
                break;
            // Start and skip both save the current fields, so skipping still saves whatever was
            // loaded or entered; skip also logs on first launch.
            case R.id.start_button:
                saveData();
                switchFragment(FragmentEnum.MAIN_FRAGMENT);
                break;
            case R.id.icon_back:
                onBackPressed();
                break;
            case R.id.btn_skip:
                saveData();
                switchFragment(FragmentEnum.MAIN_FRAGMENT);
                if (SharedPreferences.getLaunchCount() == 1) {
                    YandexMetricaHelper.sendEvent("firststart", "profile", "skip");
                }
                break;
        }
    }

    /**
     * Writes every field at once as floats, plus the step length computed from height in
     * centimetres, and marks the input as entered.
     */
    private void saveData() {
        SharedPreferences.setSystemUnitIndex(mSystemUnitsEnum);
        SharedPreferences.setWeight((float) mWeight);
        SharedPreferences.setGrowth((float) mGrowth);
        SharedPreferences.setStepLength((float) ConverterUtils.getStepLengthFromGrowth(mGrowth));
        SharedPreferences.setIsInputDataEntered(true);
    }

    @Override
    public void onGrowthSet(NumeralSystemUnitsEnum systemUnitsEnum, double growth) {
        mSystemUnitsEnum = systemUnitsEnum;
        mGrowth = growth;
        invalidateOutputData();
        if (SharedPreferences.getLaunchCount() == 1) {
            YandexMetricaHelper.sendEvent("firststart", "profile", "tap_height");
        }
    }

    @Override
    public void onWeightSet(NumeralSystemUnitsEnum systemUnitsEnum, double weight) {
        mSystemUnitsEnum = systemUnitsEnum;
        mWeight = weight;
        invalidateOutputData();
        if (SharedPreferences.getLaunchCount() == 1) {
            YandexMetricaHelper.sendEvent("firststart", "profile", "tap_weight");
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back goes to the sex step without saving any edits made here.
        switchFragment(FragmentEnum.SEX_FRAGMENT);
        return false;
    }


    @Override
    public void onChanged(Integer integer) {
        // Applies the current ThemeEnum colours to the background and each text; the Integer value
        // itself is not read.
        mRootView.setBackgroundResource(ThemeEnum.COLOR_BG_MAIN_FRAGMENT.getRes());
        ((TextView) mRootView.findViewById(R.id.title_setting_step_two))
                .setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_SETTING_STEP.getRes()));
        ((TextView) mRootView.findViewById(R.id.title_my_profile))
                .setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE.getRes()));
        ((TextView) mRootView.findViewById(R.id.description_my_profile))
                .setTextColor(getResources().getColor(ThemeEnum.COLOR_DESCRIPTION.getRes()));
        ((TextView) mRootView.findViewById(R.id.title_growth_text))
                .setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_WEIGHT_GROWTH.getRes()));
        ((TextView) mRootView.findViewById(R.id.title_weight_text))
                .setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_WEIGHT_GROWTH.getRes()));
        mGrowthTextView.setTextColor(getResources().getColor(ThemeEnum.COLOR_TEXT.getRes()));
        mWeightTextView.setTextColor(getResources().getColor(ThemeEnum.COLOR_TEXT.getRes()));
        ((TextView) mRootView.findViewById(R.id.btn_skip))
                .setTextColor(getResources().getColor(ThemeEnum.COLOR_BTN_SKIP.getRes()));
    }
}
