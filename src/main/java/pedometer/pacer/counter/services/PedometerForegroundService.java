/*
 * Counts steps in a foreground service and keeps today's and the current hour's totals in the
 * database and in an ongoing notification. onStartCommand reads the intent action to start
 * counting, stop, or resume after a timed pause, and init picks a sensor. Step counter and step
 * detector events arrive in onSensorChanged; accelerometer steps come from
 * StepAccelerometerDetector through onStep and addStep. Both paths update the same hour and day
 * models, save them through HelperFactory's DAO, notify registered callbacks, and refresh the
 * notification. Bound clients get the instance through ServiceBinder to add listeners or a
 * step-added hook.
 */
package pedometer.pacer.counter.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import pedometer.pacer.counter.PedometerApplication;
import pedometer.pacer.counter.R;
import pedometer.pacer.counter.db.HelperFactory;
import pedometer.pacer.counter.interfaces.service.IPedometerChangeDataCallback;
import pedometer.pacer.counter.interfaces.service.IStepAddDetectorService;
import pedometer.pacer.counter.interfaces.service.IStepListener;
import pedometer.pacer.counter.models.HourStepsModel;
import pedometer.pacer.counter.receivers.TimeServiceReceiver;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.ui.activityes.MainActivity;
import pedometer.pacer.counter.utils.ConverterUtils;
import pedometer.pacer.counter.utils.StepAccelerometerDetector;

public class PedometerForegroundService extends Service implements SensorEventListener, IStepListener {

    /**
     * Two steps closer together than this count as continuous activity, and the gap between them
     * is added to active time; a longer gap adds none.
     */
    private static final long DELTA_NEW_STEP_TIME_MILLIS = 10 * 1000L;
    private static final int NOTIFICATION_ID = 306;

    public static final String TIME_PAUSE_PEDOMETER_ACTION = "android.intent.action.TIME_PAUSE_PEDOMETER_ACTION";
    public static final String STOP_SERVICE_ACTION = "action_stop_service";


    private ServiceBinder mBinder;

    /**
     * Integer.MIN_VALUE means no step-counter reading has arrived yet, so there is no baseline to
     * subtract from.
     */
    private int mStepsCountCurrentValue = Integer.MIN_VALUE;
    /**
     * Steps credited by the latest sensor event; it keeps its old value when an event gives no new
     * delta.
     */
    private int mStepCount;

    private List<IPedometerChangeDataCallback> mServiceCallbacks = new ArrayList<>();

    private IStepAddDetectorService mStepAddDetectorService = null;

    private HourStepsModel mDailyStepsModel;
    private HourStepsModel mCurrentHourStepsModel;

    private long mLastStepTimeMillis;

    private SensorManager mSensorManager;
    private Sensor mStepsSensor;
    private StepAccelerometerDetector mStepAccelerometerDetector;

    private Random random = new Random();

    /**
     * Only when a pause end time is stored (greater than 0), this sets an exact wake-up alarm for
     * that moment that broadcasts TIME_PAUSE_PEDOMETER_ACTION to TimeServiceReceiver. Request code
     * 10 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every call, so a new alarm
     * replaces the earlier one. On Android S and later without exact-alarm permission, it opens
     * the system settings screen for that permission and sets no alarm.
     */
    public void timePausePedometer(Context context) {

        long dateTimePausePedometerInfo = SharedPreferences.getDatePausePedometer();

        if (dateTimePausePedometerInfo > 0) {

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            Intent pauseIntent = new Intent(context, TimeServiceReceiver.class);
            pauseIntent.setAction(TIME_PAUSE_PEDOMETER_ACTION);
            PendingIntent pausePendingIntent = PendingIntent.getBroadcast(context, 10, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!alarmManager.canScheduleExactAlarms()) {
                    Intent permissionIntent = new Intent();
                    permissionIntent.setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                    permissionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(permissionIntent);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, SharedPreferences.getDatePausePedometer(), pausePendingIntent);
                }
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, SharedPreferences.getDatePausePedometer(), pausePendingIntent);
            }
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mBinder = new ServiceBinder();

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Log.d("CW3", "onCreate");

    }

    /**
     * On Android O and later it enters the foreground before reading the action, so the stop path
     * also runs after the notification is posted. START_STICKY lets the system restart the service
     * with a null intent, which is handled by the stored running flag below.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        SharedPreferences.init(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground();
        }

        if (intent != null && intent.getAction() != null) {

            String action = intent.getAction();

            switch (action) {

                // The pause has ended: the pause time is cleared and the running flag set before
                // restarting, so init does not stop the service again.
                case TIME_PAUSE_PEDOMETER_ACTION:

                    SharedPreferences.setDatePausePedometer(0);
                    SharedPreferences.setIsPedometerServiceRunning(true);
                    Log.d("CW3", "TIME_PAUSE_PEDOMETER_ACTION");
                    if (PedometerApplication.serviceAlarmCallback != null) {
                        PedometerApplication.serviceAlarmCallback.startService();
                    } else {
                        init();
                    }
                    break;

                case STOP_SERVICE_ACTION:
                    // The resume alarm is set before the service stops, using the pause time
                    // already stored.
                    timePausePedometer(this);

                    stopService();
                    break;

                default:
                    init();
                    break;

            }
        } else {

            // With no intent or action, the stored running flag decides whether to count again or
            // shut down.
            if (SharedPreferences.isPedometerServiceRunning()) {
                init();
            } else {
                stopService();
            }
        }

        return Service.START_STICKY;

    }

    /**
     * The hook given here is told the step count of each sensor event or accelerometer step,
     * before the hour model is saved.
     */
    public void setStepAddDetectorService(IStepAddDetectorService stepAddDetectorService) {
        this.mStepAddDetectorService = stepAddDetectorService;
    }

    private void stopService() {
        release();
        stopForeground(true);
        stopSelf();
    }

    /**
     * The stored running flag is checked again here because every path that starts counting goes
     * through this method. It loads the current hour and today's totals, then registers for a step
     * counter, else a step detector, else the accelerometer. With the accelerometer the listener
     * is StepAccelerometerDetector, built with this service as its IStepListener, so its steps
     * arrive through onStep instead of onSensorChanged.
     */
    private void init() {

        SharedPreferences.init(this);

        if (SharedPreferences.isPedometerServiceRunning()) {
            HelperFactory.setHelper(this);
            if (HelperFactory.getHelper().getHourStepsDao() != null) {
                mCurrentHourStepsModel = HelperFactory.getHelper().getHourStepsDao().getModelFromCurrentTime();
                mDailyStepsModel = HourStepsModel.getDailyModel(HelperFactory.getHelper().getHourStepsDao().getCurrentDayModels());
            }

            if (mSensorManager == null)

            {
                mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

            }


            if (mSensorManager != null) {
                mStepsSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);

                if (mStepsSensor == null) {
                    mStepsSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
                }
                if (mStepsSensor != null) {
                    mSensorManager.registerListener(this, mStepsSensor, SensorManager.SENSOR_DELAY_NORMAL);

                } else {

                    mStepsSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                    if (mStepAccelerometerDetector == null) {
                        mStepAccelerometerDetector = new StepAccelerometerDetector(this);
                    }
                    mSensorManager.registerListener(mStepAccelerometerDetector, mStepsSensor, SensorManager.SENSOR_DELAY_NORMAL);

                }

            }

            startForeground();
        } else {
            stopService();
        }
    }

    /**
     * Calling startForeground again with the same id replaces the notification, which is how the
     * totals on screen get refreshed. On S and later any exception is only logged, so the service
     * carries on without the update.
     */
    private void startForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                startForeground(NOTIFICATION_ID, getNotification());
            } catch (Exception e){
                Log.d("Test", Arrays.toString(e.getStackTrace()));
            }
        } else {
            startForeground(NOTIFICATION_ID, getNotification());
        }
    }


    /**
     * Active time example: steps 4 s apart add 4000 ms; after a 15 s gap, or on the first event
     * when the last time is still 0, they add nothing.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {

        SharedPreferences.init(this);

        long curStepTimeMillis = System.currentTimeMillis();

        long activeTimeDelta = 0L;

        if (mLastStepTimeMillis + DELTA_NEW_STEP_TIME_MILLIS >= curStepTimeMillis) {
            activeTimeDelta = curStepTimeMillis - mLastStepTimeMillis;
        }

        mLastStepTimeMillis = curStepTimeMillis;


        if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            // A step detector reports each step as its own event, with a value of 1.0.
            mStepCount = (int) event.values[0];
        } else if (mStepsCountCurrentValue != Integer.MIN_VALUE) {
            // The step counter reports a running total, so new steps are the difference from the
            // last reading: baseline 1000 and a value of 1003 give 3. On the first counter event
            // the baseline is unset, so mStepCount keeps its earlier value (0 before any event)
            // and the event only sets the baseline below.
            mStepCount = (int) event.values[0] - mStepsCountCurrentValue;
        }


        if (mStepAddDetectorService != null) {
            mStepAddDetectorService.onStepAdded(mStepCount);
        }

        if (mDailyStepsModel != null) {
            mDailyStepsModel.addSteps(mStepCount);
            mDailyStepsModel.addStepsTime(activeTimeDelta);
        }

        // When the returned model has an id other than Integer.MIN_VALUE, the old hour model is
        // saved as well and the returned one becomes the current hour.
        HourStepsModel newModel = HourStepsModel.addSteps(mCurrentHourStepsModel, mStepCount, activeTimeDelta);
        HelperFactory.setHelper(this);

        if (HelperFactory.getHelper().getHourStepsDao() != null) {
            try {
                HelperFactory.getHelper().getHourStepsDao().createOrUpdate(newModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (newModel.getId() != Integer.MIN_VALUE) {

            if (HelperFactory.getHelper().getHourStepsDao() != null) {
                try {
                    HelperFactory.getHelper().getHourStepsDao().createOrUpdate(mCurrentHourStepsModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A new hour may begin a new day, so today's total is read again from the
                // stored hours, which already hold this step.
                if (newModel != mCurrentHourStepsModel) {
                    mDailyStepsModel = HourStepsModel.getDailyModel(HelperFactory.getHelper().getHourStepsDao().getCurrentDayModels());
                }
            }
            mCurrentHourStepsModel = newModel;
        }

        // The raw total becomes the baseline for the next counter event.
        mStepsCountCurrentValue = (int) event.values[0];

        // Listeners run on each event, after the day and hour models and the database have been
        // updated.
        for (IPedometerChangeDataCallback serviceCallback : mServiceCallbacks) {
            serviceCallback.dataChanged();
        }

        SharedPreferences.init(this);

        startForeground();

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
//Do nothing
    }

    private void addStep() {
        addStep(true);
    }

    /**
     * Sensitivity is the stored position minus 5. Above 0, it adds one extra step in that many
     * cases out of 10: position 8 gives 3, so rand values 0 to 2 record 2 steps. At 0 or below, it
     * drops the step in that many cases out of 10: position 2 gives -3, so 3 in 10 are lost.
     * Position 5 gives 0, and since rand is never below 0, every step counts. The inner call
     * passes false so the extra step skips this check.
     */
    private void addStep(boolean checkSensitivity) {

        int sensitivity = SharedPreferences.getSensitivityPositionValue() - 5;
        if(checkSensitivity){
            if (sensitivity > 0) {
                int rand = random.nextInt(10);
                if(rand < sensitivity){
                    addStep(false);
                }
            }else{
                int rand = random.nextInt(10);
                if(rand < -sensitivity){
                    return;
                }
            }
        }

        // Active time follows the same 10 s rule as onSensorChanged.
        long curStepTimeMillis = System.currentTimeMillis();

        long activeTimeDelta = 0L;

        if (mLastStepTimeMillis + DELTA_NEW_STEP_TIME_MILLIS >= curStepTimeMillis) {
            activeTimeDelta = curStepTimeMillis - mLastStepTimeMillis;

        }

        mLastStepTimeMillis = curStepTimeMillis;

        if (mDailyStepsModel != null) {
            mDailyStepsModel.addSteps(1);
            mDailyStepsModel.addStepsTime(activeTimeDelta);
        }

        if (mStepAddDetectorService != null) {
            mStepAddDetectorService.onStepAdded(1);
        }

        HourStepsModel newModel = HourStepsModel.addSteps(mCurrentHourStepsModel, 1, activeTimeDelta);
        HelperFactory.setHelper(this);

        if (HelperFactory.getHelper().getHourStepsDao() != null) {
            try {
                HelperFactory.getHelper().getHourStepsDao().createOrUpdate(newModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (newModel.getId() != Integer.MIN_VALUE) {

            if (HelperFactory.getHelper().getHourStepsDao() != null) {
                try {
                    HelperFactory.getHelper().getHourStepsDao().createOrUpdate(mCurrentHourStepsModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A new hour may begin a new day, so today's total is read again from the
                // stored hours, which already hold this step.
                if (newModel != mCurrentHourStepsModel) {
                    mDailyStepsModel = HourStepsModel.getDailyModel(HelperFactory.getHelper().getHourStepsDao().getCurrentDayModels());
                }
            }
            mCurrentHourStepsModel = newModel;
        }

        if(mDailyStepsModel != null){
            // The step was added above, so the day's first step leaves a total of 1.
            if(mDailyStepsModel.getSteps() == 1){
                int currentDays = SharedPreferences.getCurrentCountDay();
                currentDays++;
                SharedPreferences.setCurrentCountDay(currentDays);
            }
        }

        if(mDailyStepsModel != null){
            // Each time today's total reaches a multiple of 100 (100, 200, …) the stored event
            // counter goes up by one, until it reaches 5; at 5 it is no longer raised.
            if(mDailyStepsModel.getSteps() % 100 == 0 && mDailyStepsModel.getSteps() > 0){
                if(SharedPreferences.getEventHundredCountStepAll() < 5){
                    int eventHundredCountStep = SharedPreferences.getEventHundredCountStepAll();
                    eventHundredCountStep++;
                    SharedPreferences.setEventHundredCountStepAll(eventHundredCountStep);
                    Log.d("CW3", String.valueOf(mDailyStepsModel.getSteps()));
                }

            }
        }

        for (IPedometerChangeDataCallback serviceCallback : mServiceCallbacks) {
            serviceCallback.dataChanged();
        }

        SharedPreferences.init(this);
        startForeground();

    }


    /**
     * Both listeners are unregistered because init may have used either one. In the accelerometer
     * case mStepsSensor holds the accelerometer, so both calls use that sensor. Exceptions during
     * unregistering are ignored so the callbacks are still cleared and the foreground state still
     * ends.
     */
    public void release() {
        if (mSensorManager != null) {

            try {
                if (mStepsSensor != null) {
                    mSensorManager.unregisterListener(this, mStepsSensor);
                }

                if (mStepAccelerometerDetector != null) {
                    mSensorManager.unregisterListener(mStepAccelerometerDetector, mStepsSensor);
                }
            } catch (Exception e) {
            }

        }
        clearCallbacks();
        stopForeground(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopService runs release again and then stopSelf.
        stopService();
    }


    /**
     * If today's totals have not been loaded, the custom view keeps its layout's default text.
     */
    private Notification getNotification() {

        SharedPreferences.init(this);


        RemoteViews remoteViewsCollapsed = new RemoteViews(getPackageName(), R.layout.notification_pedometer_service);

        if (mDailyStepsModel != null) {

            SharedPreferences.init(this);

            remoteViewsCollapsed.setTextViewText(R.id.steps_text_view, String.valueOf(mDailyStepsModel.getSteps()));
            remoteViewsCollapsed.setTextViewText(R.id.calories_text_view, String.format("%.1f", ConverterUtils.getCalories(mDailyStepsModel.getSteps(), SharedPreferences.getStepLength(), SharedPreferences.getWeight())));
            remoteViewsCollapsed.setInt(R.id.progress_achievement, "setMax", SharedPreferences.getTargetStepCount());
            remoteViewsCollapsed.setInt(R.id.progress_achievement, "setProgress", mDailyStepsModel.getSteps());
            // Steps left are clamped at 0: a target of 10000 with 10450 steps shows 0, not -450.
            int leftStep = SharedPreferences.getTargetStepCount() - mDailyStepsModel.getSteps();
            if (leftStep < 0) {
                leftStep = 0;
            }
            remoteViewsCollapsed.setTextViewText(R.id.value_daily_goal, String.valueOf(leftStep) + " " + getString(R.string.description_steps_left_notification));
        }


        Intent intent = new Intent(this, MainActivity.class);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW with no sound or badge keeps the ongoing notification silent but shown;
            // IMPORTANCE_NONE would block it. Creating a channel whose id already exists does not
            // change its importance.
            NotificationChannel channel = new NotificationChannel("pedometer_notification",
                    getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            if (notificationManager != null) {
                channel.setSound(null, null);
                channel.setShowBadge(false);
                notificationManager.createNotificationChannel(channel);
            }
        }

        // The small icon is looked up by resource name at runtime, and the large icon is the same
        // drawable turned into a bitmap. setOnlyAlertOnce keeps the frequent refreshes from
        // alerting again.
        return new NotificationCompat.Builder(this.getApplicationContext(), "pedometer_notification")
                .setSmallIcon(getResources().getIdentifier("ic_notif", "drawable", getPackageName()))
                .setLargeIcon(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_notif)).getBitmap())
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(getResources().getString(R.string.notification_gps_message))
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setCustomContentView(remoteViewsCollapsed)
                .setContentIntent(pendingIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC).build();
    }


    /**
     * The list allows duplicates, so a callback added twice gets dataChanged twice per step.
     */
    public void setServiceListener(IPedometerChangeDataCallback serviceCallback) {
        if (mServiceCallbacks == null) {
            return;
        }
        mServiceCallbacks.add(serviceCallback);
    }

    public void clearCallbacks() {
        mServiceCallbacks.clear();
    }


    @Override
    public void onStep() {
        addStep();
    }


    public void removeServiceListener(IPedometerChangeDataCallback serviceCallback) {
        if (mServiceCallbacks == null) {
            return;
        }
        mServiceCallbacks.remove(serviceCallback);
    }


    /**
     * Returns the service instance itself, so clients bound in the same process call its public
     * methods directly.
     */
    public class ServiceBinder extends Binder {
        public PedometerForegroundService getService() {
            return PedometerForegroundService.this;
        }
    }


}
