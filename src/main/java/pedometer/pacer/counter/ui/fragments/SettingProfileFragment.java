/*
 * Shows and edits the user's profile values: sex, step length, height and weight. initView loads
 * them from SharedPreferences into fields. Each edit dialog reports back through a callback, which
 * updates the field, writes it back to preferences and calls invalidateData to redraw the text in
 * the current unit system. Lengths are handled as centimeters and weight as kilograms, and they
 * are converted to inches or pounds only for dialog input and display when imperial units are
 * chosen. A theme LiveData observer recolors the views whenever the theme changes.
 */
package pedometer.pacer.counter.ui.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.enums.FragmentEnum;
import pedometer.pacer.counter.enums.NumeralSystemUnitsEnum;
import pedometer.pacer.counter.enums.SexEnum;
import pedometer.pacer.counter.enums.ThemeEnum;
import pedometer.pacer.counter.interfaces.dialogs.IGrowthSettingsDialogCallback;
import pedometer.pacer.counter.interfaces.dialogs.ISexSettingsDialogCallback;
import pedometer.pacer.counter.interfaces.dialogs.IWeightSettingsDialogCallback;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.ui.dialogs.GrowthSettingsDialog;
import pedometer.pacer.counter.ui.dialogs.SexSelectionDialog;
import pedometer.pacer.counter.ui.dialogs.StepLengthSettingsDialog;
import pedometer.pacer.counter.ui.dialogs.WeightSettingsDialog;
import pedometer.pacer.counter.utils.ConverterUtils;
import pedometer.pacer.counter.utils.metrics.YandexMetricaHelper;

public class SettingProfileFragment extends BaseFragment implements
        ISexSettingsDialogCallback, IWeightSettingsDialogCallback,
        View.OnClickListener, Observer<Integer> {

    private Toolbar mToolBar;
    /**
     * Unit system for both display and dialog input; the growth, step length and weight callbacks
     * may replace it, and each of them persists the new choice.
     */
    private NumeralSystemUnitsEnum mSystemUnitsEnum;
    /**
     * Weight in kilograms; onWeightSet narrows it to float precision so it matches the stored
     * float preference.
     */
    private double mWeight;
    private SexEnum mSex;
    private double mGrowth;
    private double mStepLength;
    private TextView mSexTextValue;
    private TextView mStepLengthValue;
    private TextView mWeightTextValue;
    private TextView mGrowthTextView;
    /**
     * Reflects whether step length is derived from height; only the two callbacks below change it,
     * and this class attaches no change listener to it.
     */
    private SwitchCompat mGrowthSwitch;
    /**
     * The growth and step length dialogs share one callback interface of (units, value) but react
     * differently: a height edit recomputes step length, and a step length edit marks it as
     * manual.
     */
    private IGrowthSettingsDialogCallback mGrowthListener;
    private IGrowthSettingsDialogCallback mStepLengthListener;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_setting_profile, container, false);
        mToolBar = findViewById(R.id.toolbar);
        // The toolbar is optional in the layout, so it is null-checked here and again in
        // onChanged.
        if (mToolBar != null) {
            mToolBar.setTitle(getResources().getString(R.string.title_setting_profile));
            mToolBar.setNavigationOnClickListener(v -> onBackPressed());
        }

        // Cached copies of the stored profile. Every later edit updates the field and the
        // preference together, so the two stay equal while the screen is open.
        mStepLength = SharedPreferences.getStepLength();
        mWeight = SharedPreferences.getWeight();
        mSex = SharedPreferences.getSex();
        mGrowth = SharedPreferences.getGrowth();
        mSystemUnitsEnum = SharedPreferences.getSystemUnitIndex();

        mSexTextValue = findViewById(R.id.sex_text_value);
        mStepLengthValue = findViewById(R.id.step_length_value);
        mWeightTextValue = findViewById(R.id.weight_text_value);
        mGrowthTextView = findViewById(R.id.step_growth_value);

        mGrowthSwitch = findViewById(R.id.growth_picker);
        // Initial switch state comes from the stored flag, not from comparing step length with
        // height.
        mGrowthSwitch.setChecked(SharedPreferences.isCalculatedStepLength());

        // The value is stored as given and later treated as centimeters by invalidateData.
        mGrowthListener = (chosenUnits, chosenGrowth) -> {
            mSystemUnitsEnum = chosenUnits;
            mGrowth = chosenGrowth;
            SharedPreferences.setGrowth((float) mGrowth);
            // Setting a height always replaces step length with the value derived from it and sets
            // the calculated flag, so any manually entered step length is overwritten.
            mStepLength = ConverterUtils.getStepLengthFromGrowth(mGrowth);
            SharedPreferences.setIsCalculatedStepLength(true);
            SharedPreferences.setStepLength((float) mStepLength);
            SharedPreferences.setSystemUnitIndex(mSystemUnitsEnum);
            mGrowthSwitch.setChecked(true);
            invalidateData();
        };

        // A manual step length clears the calculated flag and unchecks the switch, leaving the
        // stored height untouched.
        mStepLengthListener = (chosenUnits, chosenStepLength) -> {
            mSystemUnitsEnum = chosenUnits;
            mStepLength = chosenStepLength;
            SharedPreferences.setStepLength((float) mStepLength);
            SharedPreferences.setIsCalculatedStepLength(false);
            SharedPreferences.setSystemUnitIndex(mSystemUnitsEnum);
            mGrowthSwitch.setChecked(false);
            invalidateData();
        };

        findViewById(R.id.sex_layout).setOnClickListener(this);
        findViewById(R.id.step_length_layout).setOnClickListener(this);
        findViewById(R.id.growth_layout).setOnClickListener(this);
        findViewById(R.id.weight_layout).setOnClickListener(this);

        // Text is filled before the theme observer is registered, so the first onChanged only
        // recolors views that already hold values.
        invalidateData();
        ThemeEnum.getLiveDataTheme().observe(this, this);

        // An analytics impression event is sent each time the view is built.
        YandexMetricaHelper.sendEvent("screen", "settings", "profile", "impression");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sex_layout:
                SexSelectionDialog.newInstance(mListenerActivity, this, mSex);
                break;

            case R.id.step_length_layout:
                // Dialogs receive the value in the active unit system. For example, a stored 70 cm
                // step is passed as about 27.56 when imperial units are on.
                double stepLength = mStepLength;
                if (mSystemUnitsEnum == NumeralSystemUnitsEnum.IMPERIAL_UNITS)
                    stepLength = ConverterUtils.convertLength(ConverterUtils.LengthUnits.CENTIMETER, ConverterUtils.LengthUnits.INCH, mStepLength);

                StepLengthSettingsDialog.newInstance(mListenerActivity, mStepLengthListener, mSystemUnitsEnum, stepLength);
                break;


            case R.id.growth_layout:
                double growth = mGrowth;
                if (mSystemUnitsEnum == NumeralSystemUnitsEnum.IMPERIAL_UNITS)
                    growth = ConverterUtils.convertLength(ConverterUtils.LengthUnits.CENTIMETER, ConverterUtils.LengthUnits.INCH, mGrowth);

                GrowthSettingsDialog.newInstance(mListenerActivity, mGrowthListener, mSystemUnitsEnum, growth);
                break;

            case R.id.weight_layout:
                double weight = mWeight;
                if (mSystemUnitsEnum == NumeralSystemUnitsEnum.IMPERIAL_UNITS)
                    weight = ConverterUtils.convertWeight(ConverterUtils.WeightUnits.KILOGRAM, ConverterUtils.WeightUnits.POUND, mWeight);

                // The weight dialog reports back through this fragment's onWeightSet.
                WeightSettingsDialog.newInstance(mListenerActivity, this, mSystemUnitsEnum, weight);
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putInt(MainFragment.PAGE_KEY, FragmentEnum.SETTINGS_FRAGMENT.ordinal());
        switchFragment(FragmentEnum.MAIN_FRAGMENT, bundle);
        return false;
    }

    @Override
    public void onSexChanged(SexEnum sex) {
        mSex = sex;
        SharedPreferences.setSex(sex);
        invalidateData();
    }

    @Override
    public void onWeightSet(NumeralSystemUnitsEnum chosenUnits, double chosenWeight) {
        mSystemUnitsEnum = chosenUnits;
        mWeight = (float) chosenWeight;
        SharedPreferences.setWeight((float) chosenWeight);
        SharedPreferences.setSystemUnitIndex(mSystemUnitsEnum);
        invalidateData();
    }

    /**
     * Rewrites all four value labels from the cached fields. Any unit constant other than
     * IMPERIAL_UNITS falls through to the metric format.
     */
    private void invalidateData() {
        switch (mSystemUnitsEnum) {
            case IMPERIAL_UNITS:
                // For imperial units the stored centimeters are converted to inches and split by
                // getLengthValues. Element 1 is printed with the foot suffix and element 0 with
                // the inch suffix.
                double chosenStepLengthInch = ConverterUtils.convertLength(ConverterUtils.LengthUnits.CENTIMETER, ConverterUtils.LengthUnits.INCH, mStepLength);
                int[] stepLength = ConverterUtils.getLengthValues(ConverterUtils.LengthUnits.INCH, chosenStepLengthInch, 2);
                mStepLengthValue.setText(String.format("%d%s %d%s", stepLength[1], getResources().getString(R.string.foot_short_text), stepLength[0], getResources().getString(R.string.inch_short_text)));

                double chosenWeightPounds = ConverterUtils.convertWeight(ConverterUtils.WeightUnits.KILOGRAM, ConverterUtils.WeightUnits.POUND, mWeight);
                // String.format uses the default locale, so the one decimal place may appear with
                // a comma separator.
                mWeightTextValue.setText(String.format("%.1f%s", chosenWeightPounds, getResources().getString(R.string.pound_short_text)));

                double growthInch = ConverterUtils.convertLength(ConverterUtils.LengthUnits.CENTIMETER, ConverterUtils.LengthUnits.INCH, mGrowth);
                int[] growth = ConverterUtils.getLengthValues(ConverterUtils.LengthUnits.INCH, growthInch, 2);
                mGrowthTextView.setText(String.format("%d%s %d%s", growth[1], getResources().getString(R.string.foot_short_text), growth[0], getResources().getString(R.string.inch_short_text)));
                break;

            case METER_UNITS:
            default:
                // Math.round returns a long, which %d accepts. For example, 70.4 cm is shown as 70
                // followed by the centimeter suffix.
                mStepLengthValue.setText(String.format("%d%s", Math.round(mStepLength), getResources().getString(R.string.centimeter_short_text)));
                mWeightTextValue.setText(String.format("%.1f%s", mWeight, getResources().getString(R.string.kilogram_short_text)));
                mGrowthTextView.setText(String.format("%d%s", Math.round(mGrowth), getResources().getString(R.string.centimeter_short_text)));
                break;
        }

        // MALE and FEMALE get their own labels; any other value, including null, shows the "none"
        // string.
        String sex = getResources().getString(mSex == SexEnum.MALE ? R.string.man_sex_tex :
                mSex == SexEnum.FEMALE ? R.string.woman_sex_tex : R.string.none_sex);

        mSexTextValue.setText(sex);
    }

    @Override
    public void onChanged(Integer integer) {
        mRootView.setBackgroundResource(ThemeEnum.COLOR_BG_SETTING_PROFILE_FRAGMENT.getRes());
        findViewById(R.id.dividing_line_0).setBackgroundResource(ThemeEnum.COLOR_LINE.getRes());
        findViewById(R.id.dividing_line_1).setBackgroundResource(ThemeEnum.COLOR_LINE.getRes());
        findViewById(R.id.dividing_line_2).setBackgroundResource(ThemeEnum.COLOR_LINE.getRes());
        findViewById(R.id.dividing_line_3).setBackgroundResource(ThemeEnum.COLOR_LINE.getRes());
        findViewById(R.id.dividing_line_4).setBackgroundResource(ThemeEnum.COLOR_LINE.getRes());


        ((TextView) findViewById(R.id.title_gender)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE.getRes()));
        ((TextView) findViewById(R.id.title_step_length)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE.getRes()));
        ((TextView) findViewById(R.id.title_growth)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE.getRes()));
        ((TextView) findViewById(R.id.title_weight)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE.getRes()));

        mSexTextValue.setTextColor(getResources().getColor(ThemeEnum.COLOR_DESCRIPTION.getRes()));
        mStepLengthValue.setTextColor(getResources().getColor(ThemeEnum.COLOR_DESCRIPTION.getRes()));
        mWeightTextValue.setTextColor(getResources().getColor(ThemeEnum.COLOR_DESCRIPTION.getRes()));
        mGrowthTextView.setTextColor(getResources().getColor(ThemeEnum.COLOR_DESCRIPTION.getRes()));

        if(mToolBar != null)
        {
            mToolBar.setTitleTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_TOOL_BAR.getRes()));
            mToolBar.setBackgroundResource(ThemeEnum.COLOR_BG_TOOL_BAR.getRes());
            // Tints the back arrow drawable with the theme color and then sets the same resource
            // as the navigation icon.
            getResources().getDrawable(R.drawable.ic_back).setColorFilter(getResources().getColor(ThemeEnum.COLOR_BACK_ICON.getRes()), PorterDuff.Mode.SRC_IN);
            mToolBar.setNavigationIcon(R.drawable.ic_back);
        }
    }
}
