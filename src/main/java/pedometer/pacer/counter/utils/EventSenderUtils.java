/*
 * Builds analytics events for screen navigation, local push notifications, buttons, selectors and
 * gender choice, and hands each one to ExternalAnalyticsManager, mostly as a JSON string made by
 * concatenation. The two navigation methods also store the latest from/to pair in shared static
 * fields, which each call overwrites. A separate path gathers app identifiers from string
 * resources into a map.
 */
package pedometer.pacer.counter.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import pedometer.pacer.counter.R;

@SuppressWarnings("unused")
public class EventSenderUtils {
    /**
     * Set here by the two navigation methods to the latest from/to pair, and null until one of
     * them runs.
     */
    public static String prevFragment, currentFragment;


    public static void sendEventOpenTo(String from, String to) {
        // A null name becomes the text null, so the built JSON still has a quoted key; ("home",
        // "settings") gives {"settings":{"home":"button"}}.
        from = (from == null) ? "null" : from;
        to = (to == null) ? "null" : to;

        String jsonEvent = "{\"" + to + "\":{\"" + from + "\":\"button\"}}";
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent("UI.open.to", jsonEvent);
        currentFragment = to;
        prevFragment = from;
    }

    public static void sendEventOpenFrom(String from, String to) {
        from = (from == null) ? "null" : from;
        to = (to == null) ? "null" : to;

        // Same shape as sendEventOpenTo but with from as the outer key: ("home", "settings") gives
        // {"home":{"settings":"button"}}.
        String jsonEvent = "{\"" + from + "\":{\"" + to + "\":\"button\"}}";
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent("UI.open.from", jsonEvent);
        currentFragment = to;
        prevFragment = from;
    }

    public static void sendEventLocalPushShow(int number, int stage, int time) {
        // Numbers become quoted keys and value: (2, 1, 30) gives {"2":{"1":"30"}}.
        String jsonEvent = "{\"" + number + "\":{\"" + stage + "\":\"" + time + "\"}}";
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent("push.impression", jsonEvent);
    }

    public static void sendEventLocalPushClick(int number, int stage) {
        String jsonEvent = "{\"" + number + "\":\"" + stage + "\"}";
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent("push.click", jsonEvent);
    }

    public static void sendEventGender(String event, String gender) {
        // Nothing is sent when either argument is null.
        if (gender != null && event != null) {
            String jsonArray = "{\"gender\":\"" + gender + "\"}";
            ExternalAnalyticsManager.sendOnlyAppMetricsEvent(event, jsonArray);
        }
    }

    public static void sendEventButton(String from, String to) {
        String jsonArray = "{\"" + from + "\":\"" + to + "\"}";
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent("UI.button", jsonArray);
    }

    public static void sendEventSelector(String counter, String from, String value, String sent) {
        // Sends only when value differs from sent; value must be non-null or equals throws.
        if (!value.equals(sent)) {
            String jsonArray = "{\"" + counter + "\":{\"" + from + "\":{\"" + value + "\":\"" + sent + "\"}}}";
            ExternalAnalyticsManager.sendOnlyAppMetricsEvent("UI.selector", jsonArray);
        }
    }

    public static void sendConversion(Context context) {
    }

    public static void loadAppwall(Context context) {
        sendEvent(context, "request_type", "appwall");
    }

    public static void sendEvent(Context context, String name, String value) {
        Map<String, String> analyticsParams = getAnalyticsParams(context);
        analyticsParams.put(name, value);
    }

    public static Map<String, String> getAnalyticsParams(Context context) {
        // Builds a new map on each call, so entries a caller adds do not carry into later calls.
        HashMap<String, String> params = new HashMap<>();
        params.put("aff", context.getResources().getString(R.string.affId));
        params.put("pub", context.getResources().getString(R.string.pubId));
        params.put("app", context.getResources().getString(R.string.appId));
        return params;
    }

    public static void sendEvent(String event, String name, String value) {
        Map<String, Object> params = new HashMap<>();
        params.put(name, value);
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent(event, params);
    }
}
