/*
 * Robolectric tests of the app's start: the splash, then the screen chosen by the input-entered
 * flag; the permission request when nothing is granted; the one-time location dialog; and whether
 * the Application restarts the step service after a process restart, according to the stored
 * running flag.
 */
package pedometer.pacer.counter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import pedometer.pacer.counter.services.PedometerForegroundService;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.ui.activityes.MainActivity;
import pedometer.pacer.counter.ui.fragments.MainFragment;
import pedometer.pacer.counter.ui.fragments.SexFragment;
import pedometer.pacer.counter.ui.fragments.SplashFragment;
import pedometer.pacer.counter.ui.fragments.TodayInfoFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends AppTestBase {

    @Test
    public void freshInstallGoesFromSplashToSexStep() {
        launch();
        assertTrue(shown() instanceof SplashFragment);
        // The launch count is incremented during the first launch, so a fresh install reads 1.
        assertEquals(1, SharedPreferences.getLaunchCount());
        advance(5000);
        assertTrue(shown() instanceof SexFragment);
    }

    @Test
    public void enteredInputGoesToMainScreenWithTodayPage() {
        SharedPreferences.setIsInputDataEntered(true);
        launch();
        advance(5000);
        assertTrue(shown() instanceof MainFragment);
        // Requires an attached TodayInfoFragment that has reached the resumed state, not just one
        // created by the pager.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TodayInfoFragment && f.isResumed()));
    }

    @Test
    public void deniedPermissionsStillBuildTheModel() {
        // Built directly instead of through launch(), so no permission is granted and the activity
        // must ask for them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(null, activity.getMainActivityModel());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        // Answers request code 1001 with four DENIED results; the model must still be created
        // after a full refusal.
        activity.onRequestPermissionsResult(1001, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertNotNull(activity.getMainActivityModel());
        assertTrue(shown() instanceof SplashFragment);
        // No dialog at all here, whereas a launch with permissions granted shows the location
        // dialog.
        assertEquals(null, dialog());
    }

    @Test
    public void locationDialogShowsOnceAndItsCloseSetsTheFlag() {
        launch();
        assertTrue(dialog().isShowing());
        dialog().findViewById(R.id.btn_close_dialog).performClick();
        assertTrue(SharedPreferences.isLocationDialogShowed());
        assertFalse(dialog().isShowing());
        controller.pause().stop().destroy();
        // Relaunch after destroying the first activity: the flag set by the close keeps the dialog
        // hidden, and the launch count reaches 2.
        launch();
        assertEquals(2, SharedPreferences.getLaunchCount());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void processRestartRestartsTheRunningStepService() throws Exception {
        SharedPreferences.setIsInputDataEntered(true);
        SharedPreferences.setIsPedometerServiceRunning(true);
        // A new process: statics are cleared and the Application's onCreate runs again, which is
        // where the service start is checked.
        restartProcess();
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(PedometerForegroundService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void stoppedStepServiceStaysStoppedAfterRestart() throws Exception {
        SharedPreferences.setIsInputDataEntered(true);
        SharedPreferences.setIsPedometerServiceRunning(false);
        restartProcess();
        // null means the app started no service at all.
        assertEquals(null, shadowOf(app()).getNextStartedService());
    }
}
