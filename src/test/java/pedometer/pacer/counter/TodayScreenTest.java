/*
 * Checks the today page against hour rows written straight into the database before launch. With
 * 4000 steps, it checks the distance in km or miles, the calories and the steps left to the
 * target. It also checks that the achievement card and the theme and close buttons open their
 * screens.
 */
package pedometer.pacer.counter;


import org.junit.Test;

import pedometer.pacer.counter.db.HelperFactory;
import pedometer.pacer.counter.enums.NumeralSystemUnitsEnum;
import pedometer.pacer.counter.models.HourStepsModel;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.ui.fragments.MainFragment;
import pedometer.pacer.counter.ui.fragments.SubscriptionFragment;
import pedometer.pacer.counter.ui.fragments.ThemeFragment;
import pedometer.pacer.counter.ui.views.CustomViewPager;
import pedometer.pacer.counter.utils.DateTimeUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TodayScreenTest extends AppTestBase {

    /** Today's rows: 2500 steps in one hour and 1500 in the hour before, 4000 in all. */
    private void storeTodaySteps() throws Exception {
        HelperFactory.setHelper(app());
        long hour = DateTimeUtils.getHourMillis(System.currentTimeMillis());
        // Kept within today: in the day's first hour the earlier row falls on the day start, which
        // is the same hour as the first row.
        long before = Math.max(hour - 3600000L, DateTimeUtils.getStartEndDayMillis(hour)[0]);
        HelperFactory.getHelper().getHourStepsDao().create(new HourStepsModel(hour, 2500, 0L));
        HelperFactory.getHelper().getHourStepsDao().create(new HourStepsModel(before, 1500, 0L));
    }


    @Test
    public void showsTheDayAgainstTheTargetInKilometres() throws Exception {
        storeTodaySteps();
        launchToMain();
        // Expected values for 4000 steps: 2.8 km is 0.7 m a step, 70 calories is 0.0175 a step,
        // and 2000 left means a 6000 target.
        assertEquals("2.8", text(R.id.distance));
        assertEquals("km", text(R.id.distance_units));
        assertEquals(String.format("%.1f", 70.0), text(R.id.calories));
        assertEquals("Steps left: 2000", text(R.id.result_achievement));
        saveScreen("today-with-steps");
    }

    @Test
    public void imperialUnitsShowMiles() throws Exception {
        storeTodaySteps();
        SharedPreferences.setSystemUnitIndex(NumeralSystemUnitsEnum.IMPERIAL_UNITS);
        launchToMain();
        // The same 2.8 km shown as 1.7 miles (2.8 / 1.609 ≈ 1.74).
        assertEquals("1.7", text(R.id.distance));
        assertEquals("mi", text(R.id.distance_units));
    }

    @Test
    public void cardThemeAndCloseButtonsOpenTheirScreens() throws Exception {
        storeTodaySteps();
        launchToMain();
        click(R.id.card_view_achievement);
        assertEquals(3, ((CustomViewPager) view(R.id.view_pager)).getCurrentItem());
        click(R.id.btn_theme);
        assertTrue(shown() instanceof ThemeFragment);
        // Back from the theme screen must return to the main fragment.
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof MainFragment);
        click(R.id.btn_close);
        assertTrue(shown() instanceof SubscriptionFragment);
    }
}
