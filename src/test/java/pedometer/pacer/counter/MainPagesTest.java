/*
 * Drives the main screen's pager in a launched activity and checks which fragment class sits on
 * its current page. currentPage asks the pager's adapter for the item at the current index, so
 * every test first reaches MainFragment through toMain and compares classes after an idle() call.
 * The cases cover selection through the bottom navigation, a horizontal drag that must leave the
 * pager where it was, and a page index passed in a Bundle under MainFragment.PAGE_KEY.
 */
package pedometer.pacer.counter;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

import pedometer.pacer.counter.enums.FragmentEnum;
import pedometer.pacer.counter.ui.fragments.GpsTrackerFragment;
import pedometer.pacer.counter.ui.fragments.MainFragment;
import pedometer.pacer.counter.ui.fragments.ProgressFragment;
import pedometer.pacer.counter.ui.fragments.ReportFragment;
import pedometer.pacer.counter.ui.fragments.SettingsFragment;
import pedometer.pacer.counter.ui.fragments.TodayInfoFragment;
import pedometer.pacer.counter.ui.views.CustomViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainPagesTest extends AppTestBase {

    private CustomViewPager pager() {
        return view(R.id.view_pager);
    }

    private Class<?> currentPage() {
        CustomViewPager pager = pager();
        // Only the class of the returned fragment is compared, so the result does not depend on
        // whether the adapter hands back the instance on screen. The cast holds only while the
        // pager's adapter is a FragmentStatePagerAdapter.
        return ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getClass();
    }

    private void toMain() {
        launchToMain();
        // Every test starts here, and the assertion stops a run at once if launch lands anywhere
        // but MainFragment.
        assertTrue(shown() instanceof MainFragment);
    }

    @Test
    public void bottomNavigationShowsEachPage() {
        toMain();
        BottomNavigationView nav = view(R.id.bottom_navigation);
        // items and pages are parallel arrays: selecting items[i] must show pages[i], so index 1
        // pairs the report item with ReportFragment. The main item comes last, which leaves the
        // loop back on the today page.
        int[] items = {R.id.navigation_item_gps, R.id.navigation_item_report, R.id.navigation_item_result,
                R.id.navigation_item_profile, R.id.navigation_item_main};
        Class<?>[] pages = {GpsTrackerFragment.class, ReportFragment.class, ProgressFragment.class,
                SettingsFragment.class, TodayInfoFragment.class};
        for (int i = 0; i < items.length; i++) {
            nav.setSelectedItemId(items[i]);
            idle();
            assertEquals(pages[i], currentPage());
        }
    }

    @Test
    public void swipingDoesNotChangePage() {
        toMain();
        CustomViewPager pager = pager();
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 300, 0));
        // The drag starts at x=500 and moves left in steps of 50 (450, 400, ..., 0), ten move
        // events at y=300 with times from t+50 up to t+500. The expected index 0 means a drag of
        // this length must not change the page.
        for (int x = 450; x >= 0; x -= 50) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 500 - x, MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 0, 300, 0));
        idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void pageArgumentOpensThatPage() {
        toMain();
        Bundle bundle = new Bundle();
        // The page is given as the enum ordinal, so the test passes only if MainFragment maps
        // REPORT_FRAGMENT's ordinal to the report page.
        bundle.putInt(MainFragment.PAGE_KEY, FragmentEnum.REPORT_FRAGMENT.ordinal());
        // The switch is made while MainFragment is already shown, so the argument must be read on
        // this later switch and not only at first launch.
        activity.switchFragment(FragmentEnum.MAIN_FRAGMENT, bundle);
        idle();
        assertEquals(ReportFragment.class, currentPage());
    }
}
