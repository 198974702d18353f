/*
 * Fills the hour-steps table directly and checks how the report and progress tabs turn those rows
 * into bar charts, task counters, level numbers and icons. row writes one HourStepsModel per call
 * (hour start, steps, active milliseconds). toPage launches to the main screen and selects a
 * bottom-navigation item, so rows must be written before toPage for the first load to see them.
 * bars and label read a BarChart's first data set and its x-axis formatter.
 */
package pedometer.pacer.counter;

import android.hardware.Sensor;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import pedometer.pacer.counter.db.HelperFactory;
import pedometer.pacer.counter.enums.ProgressTaskEnum;
import pedometer.pacer.counter.models.HourStepsModel;
import pedometer.pacer.counter.services.PedometerForegroundService;
import pedometer.pacer.counter.ui.fragments.LevelFragment;
import pedometer.pacer.counter.ui.fragments.MainFragment;
import pedometer.pacer.counter.ui.views.CustomViewPager;
import pedometer.pacer.counter.utils.DateTimeUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportProgressTest extends AppTestBase {
    /**
     * An hour (3600000) and a day (86400000) in milliseconds, added to week, month and year starts
     * to place rows.
     */
    private static final long HOUR = 3600000L, DAY = 24 * HOUR;

    private void row(long hourMillis, int steps, long activeMillis) throws Exception {
        // Each call creates a new row, so two calls for the same hour give two rows whose steps
        // the screens add together.
        HelperFactory.getHelper().getHourStepsDao().create(new HourStepsModel(hourMillis, steps, activeMillis));
    }

    private void toPage(int item) {
        launchToMain();
        ((BottomNavigationView) view(R.id.bottom_navigation)).setSelectedItemId(item);
        idle();
    }

    private BarDataSet bars(int chartId) {
        // Index 0: each chart read here holds a single data set.
        return ((BarChart) view(chartId)).getData().getDataSetByIndex(0);
    }

    private String label(int chartId, int index) {
        return ((BarChart) view(chartId)).getXAxis().getValueFormatter().getFormattedValue(index);
    }


    @Test
    public void reportsSumTheStoredHoursPerDayAndPerMonth() throws Exception {
        HelperFactory.setHelper(app());
        // Index 0 of the week range is the start of the week's first day, so the rows land at
        // 10:00 and 12:00 on day one and at 09:00 on day three.
        long week = DateTimeUtils.getCurrentStartEndWeekMillis()[0];
        row(week + 10 * HOUR, 1000, 20 * 60000L);
        row(week + 12 * HOUR, 500, 10 * 60000L);
        row(week + 2 * DAY + 9 * HOUR, 3000, 45 * 60000L);
        toPage(R.id.navigation_item_report);

        BarDataSet steps = bars(R.id.step_graph_view);
        assertEquals(7, steps.getEntryCount());
        // Day one adds its two rows, 1000 + 500 = 1500, and day two has no rows and shows 0.
        assertEquals(1500, steps.getEntryForIndex(0).getY(), 0);
        assertEquals(0, steps.getEntryForIndex(1).getY(), 0);
        assertEquals(3000, steps.getEntryForIndex(2).getY(), 0);
        assertEquals(new SimpleDateFormat("EEE").format(week + 2 * DAY), label(R.id.step_graph_view, 2));
        // The week axis tops out at 6000, not at the 3000 peak. 6000 is the default daily target,
        // since 7 steps leave 5993 in the step-counting tests.
        assertEquals(6000, ((BarChart) view(R.id.step_graph_view)).getAxisLeft().getAxisMaximum(), 0);
        // Active time is charted in minutes: 20 + 10 = 30 for day one.
        assertEquals(30, bars(R.id.time_graph_view).getEntryForIndex(0).getY(), 0);
        assertEquals(1.0f, bars(R.id.distance_graph_view).getEntryForIndex(0).getY(), 0.001);
        // Calorie values go through the data set's own formatter, which gives one decimal.
        assertEquals("26.3", bars(R.id.calories_graph_view).getValueFormatter().getFormattedValue(bars(R.id.calories_graph_view).getEntryForIndex(0).getY()));
        // Step values are formatted as whole numbers, with no decimal part.
        assertEquals("1500", bars(R.id.step_graph_view).getValueFormatter().getFormattedValue(1500f));
        advance(1000);
        saveScreen("report-week");

        click(R.id.btn_month);
        long[] month = DateTimeUtils.getCurrentStartEndMonthMillis();
        // Index 2 of the month range is taken as the month's number of days, one bar per day.
        assertEquals(month[2], bars(R.id.step_graph_view).getEntryCount());

        click(R.id.btn_year);
        BarDataSet year = bars(R.id.step_graph_view);
        assertEquals(12, year.getEntryCount());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(week + 2 * DAY);
        int monthOfRow = calendar.get(Calendar.MONTH);
        // The check is >= 3000 and not equality, because the week can start in the previous month,
        // so the month of day three may or may not also hold day one's 1500.
        assertTrue(year.getEntryForIndex(monthOfRow).getY() >= 3000);
        assertEquals(new SimpleDateFormat("MMM").format(calendar.getTime()), label(R.id.step_graph_view, monthOfRow));
        // monthly step totals scale the axis as the other year charts do, not the daily target
        float top = 0;
        for (int i = 0; i < 12; i++) top = Math.max(top, year.getEntryForIndex(i).getY());
        // For example, a top month of 4500 gives an axis maximum of 5175.
        assertEquals(top * 1.15f, ((BarChart) view(R.id.step_graph_view)).getAxisLeft().getAxisMaximum(), 0.01);
    }

    @Test
    public void progressBlocksCountTodayAndTheYearAndOpenTheLevel() throws Exception {
        HelperFactory.setHelper(app());
        long[] year = DateTimeUtils.getCurrentStartEndYearMillis();
        long now = DateTimeUtils.getHourMillis(System.currentTimeMillis());
        // If a day of the year has passed, the 20000-step row goes on the year's first day at
        // 10:00, so it counts for the year but not for today.
        if (now - year[0] >= DAY) row(year[0] + 10 * HOUR, 20000, 0);
        else row(now, 20000, 0);
        row(now, 3000, 0);
        toPage(R.id.navigation_item_result);

        // With the default target of 6000 the daily thresholds are 1200 apart, so today's 3000
        // passes 1200 and 2400 but not 3600.
        assertEquals("2", text(R.id.current_daily_task));
        assertEquals("5", text(R.id.max_daily_task));
        assertEquals("23000", text(R.id.current_progress));
        // the maximum 2000 doubles until it passes the year's steps
        assertEquals("32000", text(R.id.max_progress));
        // 2000 → 4000 → 8000 → 16000 → 32000 is four doublings, and the title reads Level 4.
        assertEquals("Level 4", text(R.id.title_progress));
        assertEquals("2", text(R.id.current_step_task));
        assertEquals("2", text(R.id.current_calories_task));
        assertEquals("4", text(R.id.current_distance_task));

        click(R.id.block_progress);
        assertTrue(shown() instanceof LevelFragment);
        assertEquals("23000", text(R.id.current_step));
        assertEquals("32000", text(R.id.max_step));
        // The level screen repeats the block's numbers: 23000 of 32000, level 4.
        assertEquals("4", text(R.id.title_level));
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof MainFragment);
        // Back from the level screen returns to pager index 3, the progress tab it was opened
        // from.
        assertEquals(3, ((CustomViewPager) view(R.id.view_pager)).getCurrentItem());
    }

    /** Reopens the progress tab, which reloads its data, and tells whether each daily icon shows as reached. */
    private String dailyIconsReached() {
        ((BottomNavigationView) view(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_item_main);
        ((BottomNavigationView) view(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_item_result);
        idle();
        RecyclerView daily = view(R.id.recycler_daily_task);
        StringBuilder reached = new StringBuilder();
        // Only the laid-out children are read, so the string has one character per visible row,
        // five in these tests.
        for (int i = 0; i < daily.getChildCount(); i++) {
            ImageView icon = daily.getChildAt(i).findViewById(R.id.icon_task);
            // getCreatedFromResId gives the drawable resource the icon was loaded from. getIcon(i,
            // Integer.MAX_VALUE) stands for the reached form of icon i, since the largest int
            // passes any threshold.
            int shown = shadowOf(icon.getDrawable()).getCreatedFromResId();
            reached.append(shown == ProgressTaskEnum.DAILY_TASK.getIcon(i, Integer.MAX_VALUE) ? '+' : '-');
        }
        return reached.toString();
    }

    @Test
    public void dailyIconsFollowAJumpPastTheLastThresholdAndANewTarget() throws Exception {
        HelperFactory.setHelper(app());
        long now = DateTimeUtils.getHourMillis(System.currentTimeMillis());
        row(now, 500, 0);
        toPage(R.id.navigation_item_result);
        // 500 steps against the default 6000 target pass no threshold, the first being 1200.
        assertEquals("-----", dailyIconsReached());

        // a target of 1000 makes the thresholds 200 to 1000, then the day reaches 700
        ((BottomNavigationView) view(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_item_profile);
        click(R.id.target_step_count_layout);
        ((RadioButton) dialog().findViewById(1000)).performClick();
        // 500 of 1000 passes 200 and 400 but not 600.
        assertEquals("++---", dailyIconsReached());
        row(now, 200, 0);
        // A second row for the same hour adds 200, and 700 passes 600.
        assertEquals("+++--", dailyIconsReached());

        // one update takes the day past every threshold
        row(now, 5000, 0);
        // 5700 passes all five thresholds, including the last at 1000.
        assertEquals("+++++", dailyIconsReached());
    }

    @Test
    public void levelIconsFollowAJumpPastTheLastLevel() throws Exception {
        HelperFactory.setHelper(app());
        long now = DateTimeUtils.getHourMillis(System.currentTimeMillis());
        row(now, 200000, 0);
        addSensor(Sensor.TYPE_STEP_COUNTER);
        // The service is hosted and started so that a sensor event can make the open level list
        // redraw.
        host(PedometerForegroundService.class);
        toPage(R.id.navigation_item_result);
        deliverStarts();
        click(R.id.block_progress);
        RecyclerView levels = view(R.id.recycler_level_step);
        // Child 7 is the last level row. At 200000 steps its icon is the one getIcon returns for 7
        // and 0.
        ImageView last = levels.getChildAt(7).findViewById(R.id.icon_level);
        assertEquals(ProgressTaskEnum.STEP_LEVEL_TASK.getIcon(7, 0), shadowOf(last.getDrawable()).getCreatedFromResId());

        // one update takes the year past the last level
        row(now, 100000, 0);
        // The sensor event makes the running service notify its listeners, so the open level
        // screen redraws without being reopened.
        sendSensor(Sensor.TYPE_STEP_COUNTER, 1);
        idle();
        // The child is looked up again after the redraw, because the list may rebind or replace
        // its row views.
        last = levels.getChildAt(7).findViewById(R.id.icon_level);
        assertEquals(ProgressTaskEnum.STEP_LEVEL_TASK.getIcon(7, 300000), shadowOf(last.getDrawable()).getCreatedFromResId());
    }
}
