/*
 * Feeds fake sensor events to the foreground pedometer service and checks the steps stored for the
 * current hour, the today page and the ongoing notification. startCounting adds one sensor type,
 * marks the profile as entered, hosts the service, launches, advances past the 5 s splash and
 * delivers the service's start commands, so that the service listens before a test sends events.
 * currentHourSteps adds up today's rows whose time is the current hour start. Step-counter
 * readings count by their difference, while each detector event and each accelerometer swing after
 * the first adds a step.
 */
package pedometer.pacer.counter;

import android.app.Notification;
import android.app.NotificationManager;
import android.hardware.Sensor;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import pedometer.pacer.counter.db.HelperFactory;
import pedometer.pacer.counter.models.HourStepsModel;
import pedometer.pacer.counter.services.PedometerForegroundService;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.utils.DateTimeUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StepCountingTest extends AppTestBase {


    private PedometerForegroundService startCounting(int sensorType) {
        addSensor(sensorType);
        SharedPreferences.setIsInputDataEntered(true);
        PedometerForegroundService service = host(PedometerForegroundService.class);
        launch();
        advance(5000);
        deliverStarts();
        return service;
    }

    private int currentHourSteps() {
        List<HourStepsModel> rows = HelperFactory.getHelper().getHourStepsDao().getCurrentDayModels();
        long hour = DateTimeUtils.getHourMillis(System.currentTimeMillis());
        int steps = 0;
        // Rows are matched by exact hour start, so rows for other hours of today are left out.
        for (HourStepsModel row : rows) if (row.getMillis() == hour) steps += row.getSteps();
        return steps;
    }

    @Test
    public void stepCounterReadingsAddTheirDifferenceAndReachScreenAndNotification() {
        PedometerForegroundService service = startCounting(Sensor.TYPE_STEP_COUNTER);
        // The service hosted here is the instance the application hands out, so the screens talk
        // to it.
        assertTrue(PedometerApplication.getPedometerService() == service);
        sendSensor(Sensor.TYPE_STEP_COUNTER, 1200);
        // A step counter reports a running total since boot: the first reading, 1200, only sets
        // the base, and 1207 adds 1207 − 1200 = 7.
        sendSensor(Sensor.TYPE_STEP_COUNTER, 1207);
        assertEquals(7, currentHourSteps());

        // the step service tells its listeners: the today page shows the new count
        assertEquals("Steps left: 5993", ((TextView) view(R.id.result_achievement)).getText().toString());

        // 6000 − 7 = 5993 with the default target, the same figure the notification shows below.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // RemoteViews.apply inflates the notification layout so that its text views can be read.
        View content = notification.contentView.apply(app(), null);
        assertEquals("7", ((TextView) content.findViewById(R.id.steps_text_view)).getText().toString());
        assertEquals("5993 steps left", ((TextView) content.findViewById(R.id.value_daily_goal)).getText().toString());
        // Calories are compared with getCalories for 7 steps and the arguments 70 and 50,
        // formatted to one decimal.
        assertEquals(String.format("%.1f", pedometer.pacer.counter.utils.ConverterUtils.getCalories(7, 70f, 50f)),
                ((TextView) content.findViewById(R.id.calories_text_view)).getText().toString());
        // a silent channel that still shows the ongoing notification
        assertEquals(NotificationManager.IMPORTANCE_LOW, app().getSystemService(NotificationManager.class)
                .getNotificationChannel(notification.getChannelId()).getImportance());
    }

    @Test
    public void aServiceRunningPastMidnightCountsTheNewDayFromZero() throws Exception {
        PedometerForegroundService service = startCounting(Sensor.TYPE_STEP_COUNTER);
        // the service counted 500 steps in yesterday's last hour, and then the day changed
        HourStepsModel lastHour = new HourStepsModel(DateTimeUtils.getStartEndDayMillis(System.currentTimeMillis())[0] - 3600000L, 500, 0L);
        HelperFactory.getHelper().getHourStepsDao().create(lastHour);
        // The fields are set by reflection to put the service in the state it would have after
        // counting up to midnight.
        setField(service, "mCurrentHourStepsModel", lastHour);
        setField(service, "mDailyStepsModel", HourStepsModel.getDailyModel(Collections.singletonList(lastHour)));
        sendSensor(Sensor.TYPE_STEP_COUNTER, 1200);
        sendSensor(Sensor.TYPE_STEP_COUNTER, 1203);
        View content = shadowOf(service).getLastForegroundNotification().contentView.apply(app(), null);
        // The notification shows only the 3 steps after the day change, not 500 + 3.
        assertEquals("3", ((TextView) content.findViewById(R.id.steps_text_view)).getText().toString());
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        // getDeclaredField looks only at the object's own class, so these names must be declared
        // in PedometerForegroundService itself.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    public void eachStepDetectorEventAddsItsStep() {
        startCounting(Sensor.TYPE_STEP_DETECTOR);
        // Each detector event counts one step.
        for (int i = 0; i < 5; i++) sendSensor(Sensor.TYPE_STEP_DETECTOR, 1);
        assertEquals(5, currentHourSteps());
        assertEquals("Steps left: 5995", text(R.id.result_achievement));
    }

    @Test
    public void withoutStepSensorTheAccelerometerDetectsSteps() {
        startCounting(Sensor.TYPE_ACCELEROMETER);
        // five up-and-down swings: the first one only sets the detector's reference
        for (int i = 0; i < 5; i++) {
            sendSensor(Sensor.TYPE_ACCELEROMETER, 0, 0, 0);
            sendSensor(Sensor.TYPE_ACCELEROMETER, 0, 0, 30);
        }
        // Five swings give four steps, because the first swing only sets the reference.
        assertEquals(4, currentHourSteps());
        // the day's first step counts one more day of walking
        assertEquals(1, SharedPreferences.getCurrentCountDay());
    }

    @Test
    public void highSensitivityCountsSomeStepsTwice() {
        // Position 10 is the setting under test, and 41 swings give 40 detected steps.
        SharedPreferences.setSensitivityPositionValue(10);
        startCounting(Sensor.TYPE_ACCELEROMETER);
        for (int i = 0; i < 41; i++) {
            sendSensor(Sensor.TYPE_ACCELEROMETER, 0, 0, 0);
            sendSensor(Sensor.TYPE_ACCELEROMETER, 0, 0, 30);
        }
        int steps = currentHourSteps();
        // The count must be above 40 and at most 80, so some steps are counted twice but no step
        // more than twice.
        assertTrue("40 detected steps counted as " + steps, steps > 40 && steps <= 80);
    }
}
