/*
 * Checks that the daily chart home-screen widget draws an image on its first update and replaces
 * that bitmap when step counter events arrive through the running step service. A shadow of
 * AppWidgetManager supplies the system's fan-out of a provider-wide update to each widget id.
 */
package pedometer.pacer.counter;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RemoteViews;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import pedometer.pacer.counter.services.PedometerForegroundService;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = DailyChartWidgetTest.WidgetHost.class)
public class DailyChartWidgetTest extends AppTestBase {

    /** The system's widget service: an update for a provider goes to each of its widgets. */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Looks up every id bound to the provider and reuses the per-id update, so views sent
            // by ComponentName reach the widgets the shadow tracks.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Test
    public void updateDrawsTodaysChartAndRedrawsOnEachStep() {
        addSensor(Sensor.TYPE_STEP_COUNTER);
        host(PedometerForegroundService.class);
        launchToMain();
        // The step service receives its start intent here; until now it was created but had not
        // run onStartCommand.
        deliverStarts();

        // the launcher places the widget, gives it its size, then the system asks for an update
        AppWidgetManager manager = AppWidgetManager.getInstance(app());
        ShadowAppWidgetManager widgets = shadowOf(manager);
        int id = widgets.createWidget(PedometerDailyChart.class, R.layout.pedometer_daily_chart);
        Bundle options = new Bundle();
        // Sets a max height of 120 before the first update, as the launcher reports a placed
        // widget's size.
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 120);
        manager.updateAppWidgetOptions(id, options);
        widgets.getAppWidgetProviderFor(id).onUpdate(app(), manager, new int[]{id});
        ImageView chart = widgets.getViewFor(id).findViewById(R.id.daily_chart);
        BitmapDrawable first = (BitmapDrawable) chart.getDrawable();
        assertNotNull(first);

        sendSensor(Sensor.TYPE_STEP_COUNTER, 500);
        sendSensor(Sensor.TYPE_STEP_COUNTER, 900);
        ImageView redrawn = widgets.getViewFor(id).findViewById(R.id.daily_chart);
        // Two cumulative readings, 500 then 900; the assertion needs only a different Bitmap
        // object in the view, not different pixels.
        assertNotSame(first.getBitmap(), ((BitmapDrawable) redrawn.getDrawable()).getBitmap());
    }
}
