/*
 * Keeps process-wide static handles to the pedometer and location services and the callbacks meant
 * for them. Start methods store the callbacks in static fields, start the service (as a foreground
 * service on Android O and later) and then bind to it. When a binding connects, the shared
 * ServiceConnection hands the stored callbacks to the service instance. Stop methods unbind and
 * clear the same fields. At process start the app sets up preferences, the database helper and
 * metrics SDKs, and restarts the pedometer service if the saved preferences say it was running.
 */
package pedometer.pacer.counter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDexApplication;

import com.github.anrwatchdog.ANRWatchDog;

import java.util.Arrays;

import pedometer.pacer.counter.db.HelperFactory;
import pedometer.pacer.counter.interfaces.fragment.IServiceAlarmCallback;
import pedometer.pacer.counter.interfaces.service.IGpsTrackerUtilsCallback;
import pedometer.pacer.counter.interfaces.service.IPedometerChangeDataCallback;
import pedometer.pacer.counter.interfaces.service.IStepAddDetectorService;
import pedometer.pacer.counter.services.LocationService;
import pedometer.pacer.counter.services.PedometerForegroundService;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.utils.metrics.AdjustHelper;
import pedometer.pacer.counter.utils.metrics.YandexMetricaHelper;

public class PedometerApplication extends MultiDexApplication {

    public static IServiceAlarmCallback serviceAlarmCallback;

    public static PedometerForegroundService sPedometerService;
    private static IPedometerChangeDataCallback sPedometerDataCallback;
    /**
     * Shared by every bind call for the pedometer service, so each connection sets the same static
     * instance; the data callback is attached but kept in the field until disconnect or stop
     * clears it.
     */
    private static ServiceConnection sPedometerServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder type check means an unexpected binder is ignored and leaves
            // sPedometerService unchanged.
            if (service instanceof PedometerForegroundService.ServiceBinder) {
                sPedometerService = ((PedometerForegroundService.ServiceBinder) service).getService();
                if (sPedometerDataCallback != null) {
                    sPedometerService.setServiceListener(sPedometerDataCallback);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears state only when the lost component is this service class, going by its class
            // name.
            if (PedometerForegroundService.class.getName().equals(name.getClassName())) {
                sPedometerService = null;
                sPedometerDataCallback = null;
            }
        }
    };

    private static LocationService sLocationService;
    private static IGpsTrackerUtilsCallback sLocationServiceCallback;
    private static IStepAddDetectorService sStepAddDetectorService;
    /**
     * Unlike the pedometer connection, pending callbacks are handed over once and then cleared, so
     * a reconnect without a new start call attaches nothing.
     */
    private static ServiceConnection sLocationServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof LocationService.ServiceBinder) {
                sLocationService = ((LocationService.ServiceBinder) service).getService();
                if (sLocationServiceCallback != null) {
                    sLocationService.setLocationCallback(sLocationServiceCallback);
                    sLocationServiceCallback = null;
                }
                if (sStepAddDetectorService != null) {
                    sLocationService.setStepAddDetectorServiceCallback(sStepAddDetectorService);
                    sStepAddDetectorService = null;
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (LocationService.class.getName().equals(name.getClassName())) {
                sLocationService = null;
                sLocationServiceCallback = null;
            }
        }
    };

    public static PedometerForegroundService getPedometerService() {
        return sPedometerService;
    }

    public static LocationService getLocationService() {
        return sLocationService;
    }

    /**
     * The callback is stored before bindService because onServiceConnected runs later and reads it
     * from the static field.
     */
    public static void startPedometerService(Context context, IPedometerChangeDataCallback callback) {
        Intent intent = new Intent(context, PedometerForegroundService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        sPedometerDataCallback = callback;
        context.bindService(intent, sPedometerServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * unbindService throws if the connection is not currently bound, so the exception is
     * swallowed; the null check matters after onTerminate has nulled the connection.
     */
    public static void unbindPedometerService(Context context) {
        if (sPedometerServiceConnection != null) {
            try {
                context.unbindService(sPedometerServiceConnection);
            } catch (Exception ignore) {

            }
        }
    }

    public static void unbindLocationService(Context context) {
        if (sLocationServiceConnection != null) {
            try {
                context.unbindService(sLocationServiceConnection);
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * Stopping is requested by sending a start command carrying the stop action, after unbinding,
     * rather than calling stopService.
     */
    public static void stopPedometerService(Context context) {
        unbindPedometerService(context);
        Intent intent = new Intent(context, PedometerForegroundService.class);
        intent.setAction("action_stop_service");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        sPedometerService = null;
        sPedometerDataCallback = null;
    }

    /**
     * Both callbacks must be stored before binding, since the connection consumes them when it
     * connects.
     */
    public static void startLocationService(Context context, IGpsTrackerUtilsCallback locationServiceCallback, IStepAddDetectorService stepAddDetectorService) {
        sLocationServiceCallback = locationServiceCallback;
        sStepAddDetectorService = stepAddDetectorService;
        Intent intent = new Intent(context, LocationService.class);
        intent.setAction("start_tracking_service");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context, intent);
        } else {
            context.startService(intent);
        }
        context.bindService(intent, sLocationServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * The location service is stopped directly with stopService, and every stored callback is
     * dropped.
     */
    public static void stopLocationService(Context context) {
        unbindLocationService(context);
        context.stopService(new Intent(context, LocationService.class));
        sLocationService = null;
        sLocationServiceCallback = null;
        sStepAddDetectorService = null;
    }

    @Override
    public void onCreate() {
        // The watchdog kills the whole process as soon as it reports an ANR; it is started before
        // any other setup.
        new ANRWatchDog()
                .setANRListener(error -> android.os.Process.killProcess(android.os.Process.myPid()))
                .start();
        super.onCreate();
        YandexMetricaHelper.initYandexMetricaSdk(this, getString(R.string.appmetrica_api_key));
        SharedPreferences.init(this);
        HelperFactory.setHelper(this);
        // Restarts only when both saved flags are true; the service starts with no data callback
        // until a later start call supplies one.
        if (SharedPreferences.isInputDataEntered() && SharedPreferences.isPedometerServiceRunning()) {
            // On Android 12 and later, starting a foreground service while the app is in the
            // background can throw, so the failure is logged instead of crashing startup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                try {
                    startPedometerService(this, null);
                } catch (Exception e) {
                    Log.d("Test", Arrays.toString(e.getStackTrace()));
                }
            } else {
                startPedometerService(this, null);
            }
        }

        // Adjust
        AdjustHelper.initAdjustSdk(this, getString(R.string.adjust_app_token));
    }

    @Override
    public void onTerminate() {
        // Unbinding and nulling the connection here makes later unbind calls skip through their
        // null checks.
        super.onTerminate();
        unbindPedometerService(this);
        unbindLocationService(this);
        HelperFactory.releaseHelper();
        sPedometerService = null;
        sPedometerDataCallback = null;
        sPedometerServiceConnection = null;
        sLocationService = null;
        sLocationServiceCallback = null;
    }
}
