/*
 * Walks the back button through the splash, theme preview, level and main screens, checking each
 * destination and that only back on the main screen finishes the activity.
 */
package pedometer.pacer.counter;

import android.os.Bundle;

import org.junit.Test;

import pedometer.pacer.counter.enums.FragmentEnum;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.ui.fragments.LevelFragment;
import pedometer.pacer.counter.ui.fragments.MainFragment;
import pedometer.pacer.counter.ui.fragments.SplashFragment;
import pedometer.pacer.counter.ui.fragments.ThemeFragment;
import pedometer.pacer.counter.ui.views.CustomViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BackNavigationTest extends AppTestBase {

    private void back() {
        activity.onBackPressed();
        idle();
    }

    @Test
    public void eachScreenGoesWhereItsBackSaysAndOnlyMainFinishes() {
        SharedPreferences.setIsInputDataEntered(true);
        SharedPreferences.setLocationDialogShowed(true);
        launch();
        // Back during the splash is ignored: the splash stays and the activity keeps running.
        back();
        assertTrue(shown() instanceof SplashFragment);
        assertFalse(activity.isFinishing());

        advance(5000);
        // Back from the preview must land on ThemeFragment; an empty Bundle is passed as the
        // preview's arguments.
        activity.switchFragment(FragmentEnum.THEME_FRAGMENT_PREVIEW, new Bundle());
        idle();
        back();
        assertTrue(shown() instanceof ThemeFragment);
        // Opened from the theme screen, yet back from level goes to the main screen on pager page
        // 3, not to the theme screen.
        activity.switchFragment(FragmentEnum.LEVEL_FRAGMENT);
        idle();
        assertTrue(shown() instanceof LevelFragment);
        back();
        assertTrue(shown() instanceof MainFragment);
        assertEquals(3, ((CustomViewPager) view(R.id.view_pager)).getCurrentItem());
        assertFalse(activity.isFinishing());

        back();
        assertTrue(activity.isFinishing());
    }
}
