/*
 * Replaces the static event entry points of YandexMetrica and Adjust with Robolectric shadows that
 * record each call as a string in a shared list and then run the real SDK method, so the test sees
 * what the app sends while the SDKs still run. A custom runner makes both SDK classes
 * instrumentable, and a reflector interface per SDK reaches their unshadowed code.
 */
package pedometer.pacer.counter;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.yandex.metrica.YandexMetrica;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import pedometer.pacer.counter.utils.ExternalAnalyticsManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

/** Watches the SDKs' entry points (and calls through to them) to see the app's events reach them. */
@RunWith(AnalyticsTest.Runner.class)
@Config(shadows = {AnalyticsTest.MetricaProbe.class, AnalyticsTest.AdjustProbe.class})
public class AnalyticsTest extends AppTestBase {
    // Static so the static shadow methods can write to it; it outlives each test, so the test
    // clears it first.
    static final List<String> reported = new ArrayList<>();

    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> type) throws InitializationError {
            super(type);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // Robolectric applies shadows only to instrumented classes, and classes outside the
            // Android SDK are not instrumented unless added here, so without this the probes would
            // never run.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .addInstrumentedClass(YandexMetrica.class.getName()).addInstrumentedClass(Adjust.class.getName()).build();
        }
    }

    @Implements(value = YandexMetrica.class, isInAndroidSdk = false)
    public static class MetricaProbe {
        @Implementation
        protected static void reportEvent(String name, String json) {
            reported.add("appmetrica " + name + " " + json);
            // @Direct runs the original method body; calling YandexMetrica.reportEvent here
            // instead would re-enter this shadow.
            reflector(Metrica.class).reportEvent(name, json);
        }

        @Implementation
        protected static void reportEvent(String name, Map<String, Object> attributes) {
            // The map is recorded by its toString, so an empty map appears as "{}".
            reported.add("appmetrica " + name + " " + attributes);
            reflector(Metrica.class).reportEvent(name, attributes);
        }
    }

    @ForType(YandexMetrica.class)
    interface Metrica {
        @Static @Direct void reportEvent(String name, String json);

        @Static @Direct void reportEvent(String name, Map<String, Object> attributes);
    }

    @Implements(value = Adjust.class, isInAndroidSdk = false)
    public static class AdjustProbe {
        @Implementation
        protected static void trackEvent(AdjustEvent event) {
            reported.add("adjust " + event.getEventToken());
            reflector(AdjustSdk.class).trackEvent(event);
        }
    }

    @ForType(Adjust.class)
    interface AdjustSdk {
        @Static @Direct void trackEvent(AdjustEvent event);
    }

    @Test
    public void eventsReachAppMetricaAndAdjust() {
        reported.clear();
        launch();
        // Runs the main looper five seconds ahead so work the launch schedules with a delay has
        // run before the checks.
        advance(5000);
        // A null JSON string concatenates as "null", so this matches a name-only report;
        // reported.toString() is the failure message listing everything recorded.
        assertTrue(reported.toString(), reported.contains("appmetrica firststart null"));
        assertTrue(reported.toString(), reported.contains("adjust ym6tzq"));
        assertTrue(reported.toString(), reported.contains("appmetrica theme_light null"));
        assertTrue(reported.toString(), reported.contains("appmetrica firststart {\"gender\":\"impression\"}"));

        // Each overload of sendOnlyAppMetricsEvent must reach the matching probe overload, one
        // with a Map and one with a JSON string.
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent("premium", Collections.emptyMap());
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent("UI.button", "[{\"name\":\"start\"}]");
        assertTrue(reported.contains("appmetrica premium {}"));
        assertTrue(reported.contains("appmetrica UI.button [{\"name\":\"start\"}]"));
    }
}
