/*
 * Hosts the app's main screen: on creation it sets up preferences, the database helper, theme
 * observation and billing. It then builds the MainActivityModel at once when every required
 * permission is already granted, or requests them and builds it in onRequestPermissionsResult. The
 * model owns fragment switching and back handling, and the activity only forwards to it. Until the
 * model exists, switchFragment calls are dropped and back closes the activity. Theme changes
 * arrive through the LiveData observer in onChanged, which recolors the status bar and root
 * background. On a fresh start, not a recreation, it sends launch, retention-window and theme
 * analytics events.
 */
package pedometer.pacer.counter.ui.activityes;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import pedometer.pacer.counter.PedometerApplication;
import pedometer.pacer.counter.R;
import pedometer.pacer.counter.db.HelperFactory;
import pedometer.pacer.counter.enums.FragmentEnum;
import pedometer.pacer.counter.enums.ThemeEnum;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.ui.dialogs.LocationDialog;
import pedometer.pacer.counter.ui.models.MainActivityModel;
import pedometer.pacer.counter.utils.SubscriptionUtils;
import pedometer.pacer.counter.utils.metrics.AdjustEventRepositoryImpl;
import pedometer.pacer.counter.utils.metrics.AdjustHelper;
import pedometer.pacer.counter.utils.metrics.YandexMetricaHelper;

public class MainActivity extends AppCompatActivity implements Observer<Integer> {
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the permission request made
     * in onCreate.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 1001;
    /**
     * Null from creation until either the all-granted branch of onCreate or the permission result
     * assigns it.
     */
    private MainActivityModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SharedPreferences.init(this);
        HelperFactory.setHelper(this);
        SharedPreferences.init(this);
        // Updates the launch count before it is read further down for the firststart check.
        SharedPreferences.setUpLaunchCount();
        ThemeEnum.initLiveDataTheme();
        // With this activity as lifecycle owner, onChanged runs only while the activity is
        // started, and the observer is removed when it is destroyed.
        ThemeEnum.getLiveDataTheme().observe(this, this);
        SubscriptionUtils.initBilling(this);
        // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so the
        // bitwise OR is 0 only when all four are granted; one denial makes it -1 and sends control
        // to the request branch.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) |
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) |
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACTIVITY_RECOGNITION) |
                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)) == PackageManager.PERMISSION_GRANTED) {
            // With permissions in place the model is built immediately and the location dialog may
            // be offered.
            mModel = new MainActivityModel(this);
            showLocationDialog();
        } else {
            // Model creation waits for onRequestPermissionsResult, so mModel stays null until the
            // user answers.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_PERMISSIONS);
        }
        
        // Null only on a fresh launch, not on recreation after rotation or process restore, so
        // session metrics are sent once per real start.
        if (savedInstanceState == null) {
            if (SharedPreferences.getLaunchCount() == 1) {
                YandexMetricaHelper.sendEvent("firststart");
            }
            sendSessionStartedMetrics();
        }
    }
    
    /**
     * Shows LocationDialog only while the stored preference says it has not been shown.
     */
    private void showLocationDialog() {
        if (!SharedPreferences.isLocationDialogShowed()) {
            LocationDialog.show(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The model is created whichever way the user answers. Only grantResults[0], the
        // fine-location result in the order requested above, decides whether the location dialog
        // is offered. An empty grantResults, as when the request is interrupted, also takes the
        // else branch.
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mModel = new MainActivityModel(this);
                    showLocationDialog();

                } else {
                    mModel = new MainActivityModel(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads from the model without a null check, so callers must only use it once mModel has been
     * assigned.
     */
    public FragmentEnum getCurrentFragmentType() {

        return mModel.getCurrentFragmentEnum();
    }

    public void switchFragment(FragmentEnum fragmentEnum) {
        // Before the model exists the switch request is ignored, not queued.
        if (mModel == null) return;
        mModel.switchFragment(fragmentEnum, null);
    }

    public void switchFragment(FragmentEnum fragmentEnum, Bundle data) {
        if (mModel == null) return;
        mModel.switchFragment(fragmentEnum, data);
    }



    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onBackPressed() {
        // With no model, back closes the activity; otherwise the model decides, and a true return
        // means the activity should finish.
        if (mModel == null) finish(); else { if (mModel.onBackPressed()) finish(); }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the pedometer service and marks the main-screen-shown flag in preferences as
        // true.
        PedometerApplication.unbindPedometerService(this);
        SharedPreferences.setNeedToSendMainScreenShown(true);
    }

    @Override
    public void onChanged(Integer integer) {
        // The emitted Integer is not read; colors come from ThemeEnum and the stored theme number
        // at the moment of the call.
        if (getWindow() != null) {
            // setStatusBarColor exists from Lollipop on; below that only the background is
            // changed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                getWindow().setStatusBarColor(getResources().getColor(ThemeEnum.COLOR_BG_STATUS_BAR.getRes()));
                // Theme number 0 gets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which draws dark status
                // icons on a light bar; any other number clears all system UI flags on the root by
                // setting 0.
                if (SharedPreferences.getCurrentNumberTheme() == 0){
                    findViewById(R.id.root).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }else {
                    findViewById(R.id.root).setSystemUiVisibility(0);
                }
            }
        }
        findViewById(R.id.root).setBackgroundResource(ThemeEnum.COLOR_BG.getRes());
    }

    public MainActivityModel getMainActivityModel(){
        return mModel;
    }


    /**
     * Runs only from the fresh-launch branch of onCreate.
     */
    private void sendSessionStartedMetrics() {
        AdjustHelper.sendEvent(AdjustEventRepositoryImpl.getInstance().getAppOpened());
        setAndSendOpenAppTime();
        sendThemeMetrics();
    }

    private void setAndSendOpenAppTime() {
        long currentTime = System.currentTimeMillis();
        SharedPreferences.initAppFirstStartTime();
        // Hours are truncated by integer division: 24 h 59 min since first start gives 24 and
        // sends nothing, while 25 h gives 25 and sends tracking.rr1.
        long hoursSinceFirstStart = convertToHours(currentTime - SharedPreferences.getAppFirstStartTime());

        // Each bucket includes its upper bound: 48 falls in rr1, 72 in rr2, 96 in rr3, and 97 or
        // more in rr4. A negative difference, from a clock behind the stored start, matches no
        // branch and sends nothing.
        if (hoursSinceFirstStart >= 0 && hoursSinceFirstStart <= 24) {
            // Nothing is sent during the first 24 hours after the first start
        } else if (hoursSinceFirstStart > 24 && hoursSinceFirstStart <= 48) {
            YandexMetricaHelper.sendEvent("tracking.rr1");
            AdjustHelper.sendEvent(AdjustEventRepositoryImpl.getInstance().getAppOpenedBetween24and48Hours());
        } else if (hoursSinceFirstStart > 48 && hoursSinceFirstStart <= 72) {
            YandexMetricaHelper.sendEvent("tracking.rr2");
            AdjustHelper.sendEvent(AdjustEventRepositoryImpl.getInstance().getAppOpenedBetween48and72Hours());
        } else if (hoursSinceFirstStart > 72 && hoursSinceFirstStart <= 96) {
            YandexMetricaHelper.sendEvent("tracking.rr3");
            AdjustHelper.sendEvent(AdjustEventRepositoryImpl.getInstance().getAppOpenedBetween72and96Hours());
        } else if (hoursSinceFirstStart > 96) {
            YandexMetricaHelper.sendEvent("tracking.rr4");
            AdjustHelper.sendEvent(AdjustEventRepositoryImpl.getInstance().getAppOpenedAfter96Hours());
        }
    }

    private long convertToHours(long millis) {
        // Example: 90,000,000 ms / 3600 = 25,000, then / 1000 = 25 hours; the remainder is dropped
        // at each division.
        return millis / 3600 / 1000;
    }


    private void sendThemeMetrics() {
        // Reports the system night-mode setting from the configuration, not the app's ThemeEnum
        // choice; anything but UI_MODE_NIGHT_YES, including undefined, counts as light.
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            YandexMetricaHelper.sendEvent("theme_dark");
            AdjustHelper.sendEvent(AdjustEventRepositoryImpl.getInstance().getDarkThemeUsed());
        } else {
            YandexMetricaHelper.sendEvent("theme_light");
            AdjustHelper.sendEvent(AdjustEventRepositoryImpl.getInstance().getLightThemeUsed());
        }
    }
}
