/*
 * Checks that picking a theme through the theme list and its preview recolours the main screen,
 * status bar, today page and profile page, and that the choice survives a process restart. Colours
 * are compared as ints read from resources and from ColorDrawable backgrounds.
 */
package pedometer.pacer.counter;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.ui.fragments.MainFragment;
import pedometer.pacer.counter.ui.fragments.ThemeFragment;
import pedometer.pacer.counter.ui.fragments.ThemePreviewFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ThemeTest extends AppTestBase {

    private int color(int colorRes) {
        return app().getResources().getColor(colorRes);
    }

    private int background(View view) {
        // Assumes the background is a ColorDrawable; any other drawable fails the test with a
        // ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private View todayPage() {
        return ((View) view(R.id.step_progress_bar).getParent());
    }

    @Test
    public void appliedThemeRecoloursTheScreensAndStaysAfterRestart() throws Exception {
        launchToMain();
        assertEquals(color(R.color.color_bg_today_info_fragment_theme_1), background(todayPage()));
        click(R.id.btn_theme);
        assertTrue(shown() instanceof ThemeFragment);
        click(R.id.btn_theme_1);
        assertTrue(shown() instanceof ThemePreviewFragment);
        assertNotNull(((android.widget.ImageView) view(R.id.ic_preview_theme)).getDrawable());
        click(R.id.set_theme);

        // The stored number 1 goes with the _theme_2 colours below, and the untouched default with
        // _theme_1, so theme numbers run one below the resource suffixes.
        assertEquals(1, SharedPreferences.getCurrentNumberTheme());
        assertTrue(shown() instanceof MainFragment);
        assertEquals(color(R.color.color_bg_theme_2), background(view(R.id.root)));
        assertEquals(color(R.color.color_statuc_bar_theme_2), activity.getWindow().getStatusBarColor());
        assertEquals(color(R.color.color_bg_today_info_fragment_theme_2), background(todayPage()));
        ((BottomNavigationView) view(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_item_profile);
        advance(1000);
        // The profile page's background is read from the grandparent of its settings button.
        assertEquals(color(R.color.color_bg_setting_fragment_theme_2), background((View) view(R.id.setting_profile_btn).getParent().getParent()));

        // A full teardown and process restart, so the theme can come only from what was stored.
        controller.pause().stop().destroy();
        restartProcess();
        launchToMain();
        assertEquals(color(R.color.color_bg_today_info_fragment_theme_2), background(todayPage()));
    }
}
