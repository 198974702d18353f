/*
 * Top-level settings screen. It shows the daily step target and the unit system, opens dialogs to
 * change them, and navigates to the profile, GPS history and subscription screens, an email
 * chooser and a sensitivity dialog. initView initializes SharedPreferences, then loads both values
 * into fields. When a dialog callback fires, the value is written back, the text is refreshed
 * through invalidateData and an optional ISettingsChangedCallback is notified. Theme changes
 * arrive through LiveData and recolor the views in onChanged.
 */
package pedometer.pacer.counter.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.enums.FragmentEnum;
import pedometer.pacer.counter.enums.NumeralSystemUnitsEnum;
import pedometer.pacer.counter.enums.SexEnum;
import pedometer.pacer.counter.enums.ThemeEnum;
import pedometer.pacer.counter.interfaces.dialogs.IStepTargetDialogCallback;
import pedometer.pacer.counter.interfaces.dialogs.IUnitsDialogCallback;
import pedometer.pacer.counter.interfaces.fragment.ISettingsChangedCallback;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.ui.dialogs.SensitivitySettingDialog;
import pedometer.pacer.counter.ui.dialogs.StepTargetSettingsDialog;
import pedometer.pacer.counter.ui.dialogs.UnitsSettingsDialog;
import pedometer.pacer.counter.utils.metrics.YandexMetricaHelper;

public class SettingsFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        IUnitsDialogCallback, IStepTargetDialogCallback, Observer<Integer> {

    /**
     * Cached step target, kept equal to the stored preference by onStepTargetSet.
     */
    private int mStepTarget;
    private NumeralSystemUnitsEnum mSystemUnitsEnum;

    private TextView mStepTargetTextView;
    private TextView mUnitsTextView;
    private SwitchCompat mNotificationSwitch;
    private ImageView mIconSex;

    /**
     * Optional listener set through setSettingsCallback; it may be null, so each call site checks
     * it first.
     */
    private ISettingsChangedCallback mSettingsCallback;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // Preferences are initialized with this context before any read below.
        SharedPreferences.init(getContext());
        mSystemUnitsEnum = SharedPreferences.getSystemUnitIndex();
        mStepTarget = SharedPreferences.getTargetStepCount();
        mStepTargetTextView = findViewById(R.id.target_step_count_text_view);
        mUnitsTextView = findViewById(R.id.units_text_view);
        mIconSex = findViewById(R.id.icon_user);
        // The sex icon is chosen once while the view is built: male, female, or the neutral icon
        // for any other value.
        mIconSex.setImageResource(SharedPreferences.getSex() == SexEnum.MALE ? R.drawable.ic_male :
                SharedPreferences.getSex() == SexEnum.FEMALE ? R.drawable.ic_female : R.drawable.ic_sex_none);
        findViewById(R.id.gps_history_btn).setOnClickListener(this);
        findViewById(R.id.target_step_count_layout).setOnClickListener(this);
        findViewById(R.id.feedback_btn).setOnClickListener(this);
        findViewById(R.id.units_layout).setOnClickListener(this);
        findViewById(R.id.setting_profile_btn).setOnClickListener(this);
        findViewById(R.id.sensitivity_setting_btn).setOnClickListener(this);

        // The subscription button is hidden, but its click handler is still registered.
        findViewById(R.id.btn_close_ad).setVisibility(View.GONE);
        findViewById(R.id.btn_close_ad).setOnClickListener(this);
        invalidateData();

        ThemeEnum.getLiveDataTheme().observe(this, this);
    }

    /**
     * Redraws the units label from the enum's short string resource and the step target as plain
     * digits.
     */
    private void invalidateData() {
        mUnitsTextView.setText(getResources().getString(mSystemUnitsEnum.getUnitsShortRes()));
        mStepTargetTextView.setText(String.valueOf(mStepTarget));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gps_history_btn:
                switchFragment(FragmentEnum.GPS_TRACKER_HISTORY_FRAGMENT);
                break;
            case R.id.target_step_count_layout:
                // The step target dialog reports back through onStepTargetSet on this fragment.
                StepTargetSettingsDialog.newInstance(mListenerActivity, mStepTarget, this);
                break;
            case R.id.feedback_btn:
                // ACTION_SENDTO with a mailto URI limits the handlers to email apps. The chooser
                // wraps it, and the analytics event is sent after the chooser is started.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@feedback.example"));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Pedometer. Feedback");
                startActivity(Intent.createChooser(emailIntent, "Chooser Title"));
                YandexMetricaHelper.sendEvent("screen", "settings", "feedback");
                break;
            case R.id.units_layout:
                // The units dialog reports back through onUnitsSet.
                UnitsSettingsDialog.newInstance(mListenerActivity, mSystemUnitsEnum, this);
                break;
            case R.id.setting_profile_btn:
                switchFragment(FragmentEnum.SETTING_PROFILE_FRAGMENT);
                break;
            case R.id.sensitivity_setting_btn:
                // The sensitivity dialog is shown with only a context, so no result comes back to
                // this fragment.
                SensitivitySettingDialog.showSensitivityDialog(getContext());
                break;

            case R.id.btn_close_ad:
                // Opens the subscription fragment with a page_adapter index and a KEY_EVENT tag
                // naming this banner as the source.
                Bundle data = new Bundle();
                data.putInt("page_adapter", 4);
                data.putString("KEY_EVENT", "Settings_banner");
                switchFragment(FragmentEnum.SUBSCRIPTION_FRAGMENT, data);
                break;
        }
    }

    @Override
    public void onStepTargetSet(int stepTarget) {
        mStepTarget = stepTarget;
        SharedPreferences.setTargetStepCount(stepTarget);
        invalidateData();
        if (mSettingsCallback != null)
            mSettingsCallback.onSettingsChanged();

        YandexMetricaHelper.sendEvent("screen", "settings", "step_goals", String.valueOf(stepTarget));
    }

    @Override
    public void onUnitsSet(NumeralSystemUnitsEnum chosenUnitsType) {
        mSystemUnitsEnum = chosenUnitsType;
        SharedPreferences.setSystemUnitIndex(chosenUnitsType);
        invalidateData();
        if (mSettingsCallback != null)
            mSettingsCallback.onSettingsChanged();

        // Only the two known unit systems map to an analytics name; any other constant leaves type
        // null.
        String type = null;
        switch (chosenUnitsType) {
            case IMPERIAL_UNITS:
                type = "imperial_system";
                break;
            case METER_UNITS:
                type = "metric_system";
                break;
        }

        // With no mapped name, no analytics event is sent.
        if (type == null) return;

        YandexMetricaHelper.sendEvent("screen", "settings",
                "units_measurement", type);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * Registers the listener that onStepTargetSet and onUnitsSet notify after a change. Passing
     * null stops those notifications.
     */
    public void setSettingsCallback(ISettingsChangedCallback settingsCallback) {
        mSettingsCallback = settingsCallback;
    }

    @Override
    public void onChanged(Integer integer) {
        mRootView.setBackgroundResource(ThemeEnum.COLOR_BG_SETTING_FRAGMENT.getRes());
        findViewById(R.id.btn_close_ad).setBackgroundResource(ThemeEnum.BG_BTN_RPO_VERSION.getRes());
        ((ImageView) findViewById(R.id.ic_arrow_right)).setColorFilter(getResources().getColor(android.R.color.white));

        findViewById(R.id.dividing_line_0).setBackgroundResource(ThemeEnum.COLOR_LINE.getRes());
        findViewById(R.id.dividing_line_1).setBackgroundResource(ThemeEnum.COLOR_LINE.getRes());
        findViewById(R.id.dividing_line_2).setBackgroundResource(ThemeEnum.COLOR_LINE.getRes());
        findViewById(R.id.dividing_line_3).setBackgroundResource(ThemeEnum.COLOR_LINE.getRes());
        findViewById(R.id.dividing_line_4).setBackgroundResource(ThemeEnum.COLOR_LINE.getRes());
        findViewById(R.id.dividing_line_5).setBackgroundResource(ThemeEnum.COLOR_LINE.getRes());
        findViewById(R.id.dividing_line_6).setBackgroundResource(ThemeEnum.COLOR_LINE.getRes());
        findViewById(R.id.dividing_line_7).setBackgroundResource(ThemeEnum.COLOR_LINE.getRes());


        ((TextView) findViewById(R.id.title_setting_profile)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE.getRes()));
        ((TextView) findViewById(R.id.title_gps_tracker_history)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE.getRes()));
        ((TextView) findViewById(R.id.title_notifications)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE.getRes()));
        ((TextView) findViewById(R.id.title_target_step_count)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE.getRes()));
        ((TextView) findViewById(R.id.title_units)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE.getRes()));
        ((TextView) findViewById(R.id.title_feedback)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE.getRes()));
        ((TextView) findViewById(R.id.title_sensitivity_setting)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE.getRes()));

        ((ImageView) findViewById(R.id.ic_arrow_right_setting_profile)).setColorFilter(getResources().getColor(ThemeEnum.COLOR_ARROW.getRes()));
        ((ImageView) findViewById(R.id.ic_arrow_right_gps_tracker_history)).setColorFilter(getResources().getColor(ThemeEnum.COLOR_ARROW.getRes()));
        ((ImageView) findViewById(R.id.ic_arrow_right_feedback)).setColorFilter(getResources().getColor(ThemeEnum.COLOR_ARROW.getRes()));
        ((ImageView) findViewById(R.id.ic_arrow_right_sensitivity_setting)).setColorFilter(getResources().getColor(ThemeEnum.COLOR_ARROW.getRes()));

        mStepTargetTextView.setTextColor(getResources().getColor(ThemeEnum.COLOR_DESCRIPTION.getRes()));
        mUnitsTextView.setTextColor(getResources().getColor(ThemeEnum.COLOR_DESCRIPTION.getRes()));
    }
}
