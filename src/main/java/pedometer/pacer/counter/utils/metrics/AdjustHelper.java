/*
 * Wraps the Adjust SDK for the app. initAdjustSdk configures and starts the SDK from an
 * Application and app token, and sendEvent reports an Event built by an EventRepository
 * implementation, such as AdjustEventRepositoryImpl.
 */
package pedometer.pacer.counter.utils.metrics;

import android.app.Application;
import android.os.Build;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;

public final class AdjustHelper {

    private AdjustHelper() {

    }


    public static void sendEvent(Event event) {
        // Only the token reaches the SDK; eventName is not part of the tracked event.
        AdjustEvent adjEvent = new AdjustEvent(event.eventToken);

        Adjust.trackEvent(adjEvent);
    }

    /**
     * Инициализация SDK
     */
    public static void initAdjustSdk(Application application, String adjustToken) {
        // Below API 21 the method returns before any configuration, so the SDK is never started on
        // those devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        // The production environment is fixed here, so every build reports into production data,
        // with verbose SDK logging set just below.
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;

        AdjustConfig config = new AdjustConfig(application, adjustToken, environment);
        config.setLogLevel(LogLevel.VERBOSE);

        Adjust.initSdk(config);
    }

    public interface EventRepository {
        Event getAppOpened();

        Event getAppOpenedBetween24and48Hours();

        Event getAppOpenedBetween48and72Hours();

        Event getAppOpenedBetween72and96Hours();

        Event getAppOpenedAfter96Hours();

        Event getMainScreenShown();

        Event getRateUsShown();

        Event getDarkThemeUsed();

        Event getLightThemeUsed();

        Event getRewardedAdShown();

        Event getInterstitialAdShown();

        Event getAppOpenAdShown();
    }

    /**
     * Mutable holder: the fields are public and also have setters, so either route can change the
     * name or token after construction.
     */
    public static class Event {
        public Event(String eventName, String eventToken) {
            this.eventName = eventName;
            this.eventToken = eventToken;
        }

        public String eventName;
        public String eventToken;

        public String getEventToken() {
            return eventToken;
        }

        public void setEventToken(String eventToken) {
            this.eventToken = eventToken;
        }

        public String getEventName() {
            return eventName;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }
    }
}
