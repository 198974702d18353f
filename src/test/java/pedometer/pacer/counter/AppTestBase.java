package pedometer.pacer.counter;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import pedometer.pacer.counter.db.HelperFactory;
import pedometer.pacer.counter.enums.ThemeEnum;
import pedometer.pacer.counter.services.PedometerForegroundService;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.ui.activityes.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test in a fresh process state: Android keeps the app's static fields only for one process,
 * while Robolectric keeps them across tests, so they are cleared here as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h740dp-hdpi")
public abstract class AppTestBase {
    /** The step service connection as the class first made it; onTerminate clears it. */
    private static Object sPedometerServiceConnection;
    protected ActivityController<MainActivity> controller;
    private final Map<String, ServiceController<?>> services = new HashMap<>();
    private int startId;
    protected MainActivity activity;

    @Before
    public void freshProcess() throws Exception {
        resetStatics();
        SharedPreferences.init(app());
        // Android installs the manifest's content providers when the process starts; Robolectric does
        // so on first use (Picasso takes its context from its provider).
        app().getContentResolver().acquireContentProviderClient("pedometer.pacer.counter.com.squareup.picasso").close();
    }

    /** A new process for the same installed app: statics as new, then the Application's onCreate. */
    protected void restartProcess() throws Exception {
        HelperFactory.releaseHelper();
        resetStatics();
        app().onCreate();
    }

    private static void resetStatics() throws Exception {
        Field connection = PedometerApplication.class.getDeclaredField("sPedometerServiceConnection");
        connection.setAccessible(true);
        if (sPedometerServiceConnection == null) sPedometerServiceConnection = connection.get(null);
        connection.set(null, sPedometerServiceConnection);
        resetStatic(SharedPreferences.class, "mSharedPreferences", null);
        resetStatic(ThemeEnum.class, "mThemeLiveData", null);
        resetStatic(PedometerApplication.class, "sPedometerService", null);
        resetStatic(PedometerApplication.class, "sLocationService", null);
        resetStatic(PedometerApplication.class, "serviceAlarmCallback", null);
    }

    @After
    public void endProcess() {
        HelperFactory.releaseHelper();
    }

    protected static void resetStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected void grantAll() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Launches MainActivity with every permission granted, as the launcher would. */
    protected MainActivity launch() {
        grantAll();
        if (!services.containsKey(PedometerForegroundService.class.getName())) host(PedometerForegroundService.class);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /**
     * Plays the system's part for a service the app starts or binds: Android creates it on the first
     * request and hands its binder to bindService callers; start intents reach its onStartCommand.
     */
    protected <S extends Service> S host(Class<S> type) {
        ServiceController<S> controller = Robolectric.buildService(type).create();
        services.put(type.getName(), controller);
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), type), controller.get().onBind(null));
        return controller.get();
    }

    /** Delivers the start intents the app sent to the hosted services, in order. */
    protected void deliverStarts() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            ServiceController<?> controller = intent.getComponent() == null ? null : services.get(intent.getComponent().getClassName());
            if (controller != null) controller.withIntent(intent).startCommand(0, ++startId);
        }
        idle();
    }

    /** Launches with input entered and the location notice already seen, past the splash. */
    protected void launchToMain() {
        SharedPreferences.setIsInputDataEntered(true);
        SharedPreferences.setLocationDialogShowed(true);
        launch();
        advance(5000);
    }

    protected void idle() {
        ShadowLooper.idleMainLooper();
    }

    protected void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    protected Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    protected File saveScreen(String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Scrolls a picker to a value, as the user's swipe would: the value, then its change listener. */
    protected static void pick(NumberPicker picker, int value) {
        int old = picker.getValue();
        picker.setValue(value);
        NumberPicker.OnValueChangeListener listener = shadowOf(picker).getOnValueChangeListener();
        if (listener != null) listener.onValueChange(picker, old, value);
    }

    protected static void clickDialogButton(int which) {
        ((androidx.appcompat.app.AlertDialog) dialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected void click(int id) {
        View target = view(id);
        target.performClick();
        idle();
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected ShadowSensorManager sensors() {
        return shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE));
    }

    /** A device with this sensor: its events go to whoever the app registered for it. */
    protected void addSensor(int type) {
        sensors().addSensor(ShadowSensor.newInstance(type));
    }

    protected void sendSensor(int type, float... values) {
        sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors().getSensorList(type).get(0)).setValues(values).setTimestamp(1).build());
        idle();
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }
}
