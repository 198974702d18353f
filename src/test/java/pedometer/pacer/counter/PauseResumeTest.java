/*
 * Checks pausing and resuming the step-counting foreground service through the play/pause button
 * on the main screen. onMainScreen adds a step-counter sensor, hosts the service before launch and
 * delivers its start commands after, so the service listens to the sensor at the start of a test
 * unless a pause is already stored. A pause is kept as an end time in SharedPreferences together
 * with an RTC_WAKEUP alarm at that time. Firing the alarm broadcasts TIME_PAUSE_PEDOMETER_ACTION
 * to TimeServiceReceiver, and the next start clears the stored time and registers the listener
 * again.
 */
package pedometer.pacer.counter;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import pedometer.pacer.counter.receivers.TimeServiceReceiver;
import pedometer.pacer.counter.services.PedometerForegroundService;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PauseResumeTest extends AppTestBase {

    private PedometerForegroundService service;


    private void onMainScreen() {
        addSensor(Sensor.TYPE_STEP_COUNTER);
        service = host(PedometerForegroundService.class);
        launchToMain();
        deliverStarts();
    }

    @Test
    public void pauseForFiveMinutesThenTheAlarmResumesCounting() {
        // Exact alarms are allowed in the shadow before the pause alarm is scheduled.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        onMainScreen();
        assertTrue(sensors().hasListener(service));
        click(R.id.btn_play_pause);
        dialog().findViewById(R.id.five_min).performClick();
        long pauseEnd = SharedPreferences.getDatePausePedometer();
        // The five-minute choice stores now + 300000 ms, and the 1000 ms tolerance covers the time
        // spent between the click and this read.
        assertEquals(System.currentTimeMillis() + 5 * 60 * 1000, pauseEnd, 1000);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        deliverStarts();

        assertFalse(SharedPreferences.isPedometerServiceRunning());
        assertFalse(sensors().hasListener(service));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The alarm is set for the stored pause end itself, so the two values must match to the
        // millisecond.
        assertEquals(pauseEnd, alarm.getTriggerAtMs());

        alarms.fireAlarm(alarm);
        idle();
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(i ->
                PedometerForegroundService.TIME_PAUSE_PEDOMETER_ACTION.equals(i.getAction())
                        && TimeServiceReceiver.class.getName().equals(i.getComponent().getClassName())));
        deliverStarts();
        assertTrue(SharedPreferences.isPedometerServiceRunning());
        // A pause date of 0 means no pause is pending.
        assertEquals(0, SharedPreferences.getDatePausePedometer());
        assertTrue(sensors().hasListener(service));
    }

    @Test
    public void playWhilePausedResumesAtOnce() {
        SharedPreferences.setIsPedometerServiceRunning(false);
        // A pause ending one minute from now is stored before launch, so the service starts paused
        // and has no listener.
        SharedPreferences.setDatePausePedometer(System.currentTimeMillis() + 60000);
        onMainScreen();
        assertFalse(sensors().hasListener(service));
        // Play during a pause resumes at once instead of waiting for the alarm: the running flag
        // is set, the pause end is cleared to 0 and the listener comes back.
        click(R.id.btn_play_pause);
        deliverStarts();
        assertTrue(SharedPreferences.isPedometerServiceRunning());
        assertEquals(0, SharedPreferences.getDatePausePedometer());
        assertTrue(sensors().hasListener(service));
    }
}
