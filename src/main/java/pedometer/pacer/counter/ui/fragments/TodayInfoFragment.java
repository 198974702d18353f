/*
 * Shows today's step count against the daily target, along with distance, calories, the date and a
 * play/pause control for step counting. Each resume reloads today's hourly records into a daily
 * model through dataChanged. updateDrawingData then turns that model and the stored preferences
 * into the circle, the text and the achievement bar. The running flag is kept in
 * SharedPreferences: the play/pause button toggles it and notifies the service callback, and
 * onStateChanged picks the icon from it. Theme colours are applied again whenever the observed
 * theme LiveData emits.
 */
package pedometer.pacer.counter.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.db.HelperFactory;
import pedometer.pacer.counter.enums.FragmentEnum;
import pedometer.pacer.counter.enums.NumeralSystemUnitsEnum;
import pedometer.pacer.counter.enums.ThemeEnum;
import pedometer.pacer.counter.interfaces.dialogs.IPausePedometerDialogCallback;
import pedometer.pacer.counter.interfaces.fragment.IPedometerServiceStateCallback;
import pedometer.pacer.counter.interfaces.fragment.ISettingsChangedCallback;
import pedometer.pacer.counter.interfaces.fragment.IViewPagerCallback;
import pedometer.pacer.counter.interfaces.service.IPedometerChangeDataCallback;
import pedometer.pacer.counter.models.HourStepsModel;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.ui.dialogs.PausePedometerDialog;
import pedometer.pacer.counter.ui.views.CircleProgressBar;
import pedometer.pacer.counter.utils.ConverterUtils;
import pedometer.pacer.counter.utils.metrics.YandexMetricaHelper;

public class TodayInfoFragment extends BaseFragment implements View.OnClickListener,
        IPedometerServiceStateCallback, IPedometerChangeDataCallback, ISettingsChangedCallback, IPausePedometerDialogCallback, Observer<Integer> {
    private CircleProgressBar mCircleProgressBar;
    private TextView mDistance;
    private TextView mDistanceUnits;
    private TextView mCalories;
    private ImageView mBtnPlayPause;
    private ImageView mBtnTheme;
    private TextView mTitleAchievement;
    private TextView mResultAchievement;
    private ProgressBar mProgressAchievement;
    private TextView mCurrentDate;
    /**
     * Holds the moment used for the date label, and is read only right after dataChanged resets
     * it.
     */
    private Calendar calendar;
    private SimpleDateFormat dateFormat;
    /**
     * Set from outside through setServiceCallback; while it is null, toggling the running flag
     * notifies nobody else.
     */
    private IPedometerServiceStateCallback mServiceCallback;
    private NumeralSystemUnitsEnum mUnitsEnum;
    /**
     * Today's totals. It stays null until dataChanged runs, and updateDrawingData reads it without
     * a check.
     */
    private HourStepsModel mDailyStepsModel;
    /**
     * onClick calls this without a null check, so it has to be set before the achievement card can
     * be tapped.
     */
    private IViewPagerCallback mViewPagerCallback;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRootView is assigned first, and updateDrawingData and onChanged later reach views and
        // resources through it.
        mRootView = inflater.inflate(R.layout.fragment_today_info, container, false);
        mUnitsEnum = SharedPreferences.getSystemUnitIndex();
        mCircleProgressBar = findViewById(R.id.step_progress_bar);
        mDistance = findViewById(R.id.distance);
        mDistanceUnits = findViewById(R.id.distance_units);
        mCalories = findViewById(R.id.calories);
        mBtnPlayPause = findViewById(R.id.btn_play_pause);
        mTitleAchievement = findViewById(R.id.title_achievement);
        mResultAchievement = findViewById(R.id.result_achievement);
        mProgressAchievement = findViewById(R.id.progress_achievement);
        mCurrentDate = findViewById(R.id.current_date);
        findViewById(R.id.card_view_achievement).setOnClickListener(this);
        mTitleAchievement.setText(getString(R.string.title_achievement));
        mBtnTheme = findViewById(R.id.btn_theme);
        mBtnTheme.setOnClickListener(this);
        calendar = Calendar.getInstance();
        // The pattern gives the full weekday name, the unpadded day number and the full month name
        // in the default locale; dataChanged uppercases the result.
        dateFormat = new SimpleDateFormat("EEEE, d MMMM");


        mBtnPlayPause.setOnClickListener(this);

        ImageView btnClose = findViewById(R.id.btn_close);
        // Opens the subscription screen and tags the request with the No_Ads event key.
        btnClose.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_EVENT", "No_Ads");
            mListenerActivity.switchFragment(FragmentEnum.SUBSCRIPTION_FRAGMENT, bundle);
        });

        // With this fragment as lifecycle owner, the current theme reaches onChanged once the
        // fragment is started and again on every change, and the observer is dropped on destroy.
        ThemeEnum.getLiveDataTheme().observe(this, this);
        // Sets the play/pause icon from the stored running flag before any step data is loaded.
        onStateChanged();
    }

    /**
     * Target, step length and weight are read from preferences on every call, so only the cached
     * unit system needs onSettingsChanged; mDailyStepsModel must already be set by dataChanged.
     */
    public void updateDrawingData() {
        int targetStepCount = SharedPreferences.getTargetStepCount();
        mCircleProgressBar.setMaxValue(targetStepCount);
        mCircleProgressBar.setValueWithAnimation(mDailyStepsModel.getSteps());

        // Step length is taken as centimetres because the conversions below start from CENTIMETER;
        // e.g. 5000 steps × 70 = 350000 cm, which becomes 3.5 km and shows as "3.5".
        double distance = mDailyStepsModel.getSteps() * SharedPreferences.getStepLength();
        double calories = ConverterUtils.getCalories(mDailyStepsModel.getSteps(), SharedPreferences.getStepLength(), SharedPreferences.getWeight());
        String distanceUnitText;

        // mUnitsEnum is read in initView and again on a settings change. Any value other than
        // IMPERIAL_UNITS falls through to kilometres.
        switch (mUnitsEnum) {
            case IMPERIAL_UNITS:
                distance = ConverterUtils.convertLength(ConverterUtils.LengthUnits.CENTIMETER,
                        ConverterUtils.LengthUnits.MILE, distance, true);
                distanceUnitText = mRootView.getResources().getString(R.string.mile_short_text);
                break;
            default:
                distance = ConverterUtils.convertLength(ConverterUtils.LengthUnits.CENTIMETER,
                        ConverterUtils.LengthUnits.KILOMETER, distance, true);
                distanceUnitText = mRootView.getResources().getString(R.string.kilometer_text);
        }

        // "%.1f" follows the default locale, so the decimal separator may be a comma.
        mDistance.setText(String.format("%.1f", distance));
        mDistanceUnits.setText(distanceUnitText);
        mCalories.setText(String.format("%.1f", calories));

        // Once steps pass the target, stepLeft goes negative and this block is skipped, so the
        // achievement text and bar keep their last values; e.g. a target of 10000 with 7500 steps
        // shows the steps-left title followed by 2500, and the bar at 7500 of 10000.
        int stepLeft = targetStepCount - mDailyStepsModel.getSteps();
        if (stepLeft >= 0) {
            mResultAchievement.setText(getText(R.string.title_step_left) + " " + stepLeft);
            mProgressAchievement.setMax(targetStepCount);
            mProgressAchievement.setProgress(mDailyStepsModel.getSteps());
        }
        // Refreshes the play/pause icon in case the running flag changed since the last draw.
        onStateChanged();
    }

    @Override
    public void onResume() {
        // Every return to the screen reloads today's data, which is how steps counted while the
        // screen was hidden appear.
        super.onResume();
        dataChanged();
    }

    @Override
    public void dataChanged() {
        // The helper is bound to the host activity before the DAO is read from it.
        HelperFactory.setHelper(mListenerActivity);
        // When the DAO is unavailable, null is passed on and getDailyModel decides the result.
        mDailyStepsModel = HourStepsModel.getDailyModel(HelperFactory.getHelper().getHourStepsDao() != null
                ? HelperFactory.getHelper().getHourStepsDao().getCurrentDayModels() : null);
        // Preferences are initialised before updateDrawingData reads the target, step length and
        // weight.
        SharedPreferences.init(getContext());
        // The date is taken anew, so a screen kept open past midnight shows the new day.
        calendar = Calendar.getInstance();
        mCurrentDate.setText(dateFormat.format(calendar.getTime()).toUpperCase());
        updateDrawingData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_play_pause: {
                // While running, pausing goes through the dialog, which reports back through the
                // pause-dialog callback; while stopped, the stored pause date is cleared to 0 and
                // the flag is toggled back to running.
                if (SharedPreferences.isPedometerServiceRunning()) {
                    PausePedometerDialog.newInstance(mListenerActivity, this);
                    YandexMetricaHelper.sendEvent("screen", "pedometer", "duration_pause");
                } else {
                    SharedPreferences.setDatePausePedometer(0);
                    onStateRunningPedometer();
                }
            }
            break;
            case R.id.btn_theme: {
                switchFragment(FragmentEnum.THEME_FRAGMENT);
                YandexMetricaHelper.sendEvent("screen", "pedometer", "theme");
            }
            break;
            case R.id.card_view_achievement: {
                // The ordinal of PROGRESS_FRAGMENT is used as the pager page index, so the enum
                // order has to match the pager's page order.
                mViewPagerCallback.goToPage(FragmentEnum.PROGRESS_FRAGMENT.ordinal());
                YandexMetricaHelper.sendEvent("screen", "pedometer", "achievement");
                break;
            }default:break;
        }
    }

    @Override
    public void onSettingsChanged() {
        // The unit system is the only setting cached in a field, so it is read again before
        // redrawing.
        mUnitsEnum = SharedPreferences.getSystemUnitIndex();
        updateDrawingData();
    }

    public void setServiceCallback(IPedometerServiceStateCallback callback) {
        mServiceCallback = callback;
    }

    @Override
    public void onStateRunningPedometer() {
        // Flips the stored flag instead of setting it, so each call reverses the state; the icon
        // changes only when onStateChanged runs.
        SharedPreferences.setIsPedometerServiceRunning(!SharedPreferences.isPedometerServiceRunning());
        if (mServiceCallback != null) mServiceCallback.onStateChanged();
    }

    @Override
    public void onStateChanged() {
        // The pause icon shows while counting runs, and the play icon shows while it is stopped.
        boolean isRunning = SharedPreferences.isPedometerServiceRunning();
        int res = R.drawable.ic_pause;
        if (!isRunning) res = R.drawable.ic_play;
        mBtnPlayPause.setImageResource(res);
    }

    public void setViewPagerCallback(IViewPagerCallback viewPagerCallback) {
        mViewPagerCallback = viewPagerCallback;
    }

    @Override
    public void onChanged(Integer res) {
        // The emitted value is ignored, and every colour is looked up again from the ThemeEnum
        // constants at call time.
        mRootView.setBackgroundResource(ThemeEnum.COLOR_BG_TODAY_INFO_FRAGMENT.getRes());
        mRootView.findViewById(R.id.line).setBackgroundResource(ThemeEnum.COLOR_LINE.getRes());
        ((TextView)mRootView.findViewById(R.id.distance_units)).setTextColor(getResources().getColor(ThemeEnum.COLOR_DESCRIPTION.getRes()));
        ((TextView)mRootView.findViewById(R.id.calories_units)).setTextColor(getResources().getColor(ThemeEnum.COLOR_DESCRIPTION.getRes()));
        mDistance.setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE.getRes()));
        mCalories.setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE.getRes()));
        mCurrentDate.setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_TOOL_BAR.getRes()));
        mTitleAchievement.setTextColor(getResources().getColor(ThemeEnum.COLOR_DESCRIPTION.getRes()));
        mResultAchievement.setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE.getRes()));
        ((CardView)mRootView.findViewById(R.id.card_view_achievement))
                .setCardBackgroundColor(getResources().getColor(ThemeEnum.BG_CARD_VIEW.getRes()));
        ((CardView)mRootView.findViewById(R.id.card_view_achievement))
                .setCardElevation(ThemeEnum.CARD_VIEW_ELEVATION.getRes());
        mProgressAchievement.setProgressDrawable(getResources().getDrawable(ThemeEnum.COLOR_BG_PROGRESS.getRes()));
        mBtnTheme.setColorFilter(getResources().getColor(ThemeEnum.COLOR_IC_BTN_TOOLBAR.getRes()));
        mBtnPlayPause.setColorFilter(getResources().getColor(ThemeEnum.COLOR_IC_BTN_TOOLBAR.getRes()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
