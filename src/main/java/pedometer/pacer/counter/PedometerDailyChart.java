/*
 * Renders today's hourly step chart into app widgets as a bitmap. Each update builds an offscreen
 * line chart with hour labels and, only while the pedometer service is bound, registers a service
 * listener. The listener reloads the current day's hour records and pushes a fresh bitmap to every
 * instance of this widget. The chart is then measured and laid out so that an initial bitmap can
 * be drawn for the given widget id.
 */
package pedometer.pacer.counter;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;

import pedometer.pacer.counter.db.HelperFactory;
import pedometer.pacer.counter.utils.ChartUtil;

// Implementation of App Widget functionality.
public class PedometerDailyChart extends AppWidgetProvider {

    /**
     * Any exception, including ones from chart setup or the service listener registration, is
     * caught and printed, so a failing widget update never reaches the system.
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {

        try {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.pedometer_daily_chart);
            Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);

            LineChart chart = new LineChart(context);
            // One axis label per hour of the day, from index 0 ("0:00") through 23 ("23:00").
            ChartUtil.customize(chart, false, false, false, new ArrayList<String>() {{
                add("0:00");
                add("1:00");
                add("2:00");
                add("3:00");
                add("4:00");
                add("5:00");
                add("6:00");
                add("7:00");
                add("8:00");
                add("9:00");
                add("10:00");
                add("11:00");
                add("12:00");
                add("13:00");
                add("14:00");
                add("15:00");
                add("16:00");
                add("17:00");
                add("18:00");
                add("19:00");
                add("20:00");
                add("21:00");
                add("22:00");
                add("23:00");
            }});

            // If the service is not bound, nothing is registered and the widget is left unchanged.
            if (PedometerApplication.sPedometerService != null) {
                PedometerApplication.sPedometerService.setServiceListener(() -> {
                    try {
                        HelperFactory.setHelper(context);
                        // When the hour-steps DAO is null, null is passed on as the chart data
                        // instead of querying.
                        ChartUtil.update(chart, HelperFactory.getHelper().getHourStepsDao() != null ? HelperFactory.getHelper().getHourStepsDao().getCurrentDayModels() : null, false, true);
                        views.setImageViewBitmap(R.id.daily_chart, chart.getChartBitmap());
                        // Updates by ComponentName, so every placed instance of this widget gets
                        // the same views.
                        appWidgetManager.updateAppWidget(new ComponentName(context, PedometerDailyChart.class), views);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                // Width is the full screen width in pixels; height converts the widget's maximum
                // height option from dp to pixels, e.g. 110 dp at density 2.0 gives 220 px.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(Resources.getSystem().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT), context.getResources().getDisplayMetrics());
                int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                chart.measure(widthSpec, heightSpec);
                chart.layout(0, 0, chart.getMeasuredWidth(), chart.getMeasuredHeight());

                // A missing height option reads as 0, giving a zero-height chart; the bitmap is
                // then skipped, but the views are still pushed.
                if (chart.getHeight() > 0 && chart.getWidth() > 0) {
                    views.setImageViewBitmap(R.id.daily_chart, chart.getChartBitmap());
                }

                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }
}
