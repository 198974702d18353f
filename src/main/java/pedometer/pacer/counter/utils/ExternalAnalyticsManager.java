/*
 * Forwards named events to YandexMetrica, either as a parameter map or as a JSON string value,
 * without changing them.
 */
package pedometer.pacer.counter.utils;

import com.yandex.metrica.YandexMetrica;

import java.util.Map;

public class ExternalAnalyticsManager {
    public static void sendOnlyAppMetricsEvent(String eventName, Map<String, Object> params) {
        YandexMetrica.reportEvent(eventName, params);
    }

    public static void sendOnlyAppMetricsEvent(String eventName, String eventValueJson) {
        YandexMetrica.reportEvent(eventName, eventValueJson);
    }
}
