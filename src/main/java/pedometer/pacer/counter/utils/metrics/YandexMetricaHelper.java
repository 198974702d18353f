/*
 * Reports named events to Yandex Metrica, optionally with a JSON value of one to three nested keys
 * around a single string. Every public overload builds that string and funnels into one private
 * call to reportEvent; initYandexMetricaSdk activates the library with crash reporting and
 * activity auto-tracking.
 */
package pedometer.pacer.counter.utils.metrics;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public final class YandexMetricaHelper {

    private YandexMetricaHelper() {

    }

    public static void sendEvent(String eventName) {
        // A null value string reports the event with no attached attributes.
        YandexMetricaHelper.sendEvent(eventName, null);
    }

    public static void sendEvent(String eventName, String key, String value) {
        // For example, key "theme" and value "dark" give {"theme":"dark"}. Keys and values are
        // inserted as is, so they must not contain quotes or backslashes for the result to stay
        // valid JSON.
        YandexMetricaHelper.sendEvent(eventName, "{\"" + key + "\":\"" + value + "\"}");
    }

    public static void sendEvent(String eventName, String key, String subKey, String value) {
        // For example, "ad", "type" and "shown" give {"ad":{"type":"shown"}}; the three-key
        // overload below adds one more level the same way.
        YandexMetricaHelper.sendEvent(eventName, "{\"" + key + "\":{\"" + subKey + "\":\"" + value + "\"}}");
    }

    public static void sendEvent(String eventName, String key, String subKey, String subSubKey, String value) {
        YandexMetricaHelper.sendEvent(eventName, "{\"" + key + "\":{\"" + subKey + "\":{\"" + subSubKey + "\":\"" + value + "\"}}}");
    }

    /**
     * Being private, this is the only place that takes a raw value string, so outside callers can
     * only send JSON built by the overloads above.
     */
    private static void sendEvent(String eventName, String eventValueJson) {
        YandexMetrica.reportEvent(eventName, eventValueJson);
    }

    /**
     * Инициалиция Yandex Metrica
     */
    public static void initYandexMetricaSdk(Application application, String yandexMetricaToken) {
        // Creating an extended library configuration.
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(yandexMetricaToken)
                .withCrashReporting(true)
                .build();
        // Initializing the AppMetrica SDK.
        YandexMetrica.activate(application, config);
        // Automatic tracking of user activity.
        YandexMetrica.enableActivityAutoTracking(application);
    }

}
