/*
 * Maps each app screen to a fragment class and, for some screens, a title string resource. Callers
 * pick a constant, call getFragment to get a fresh fragment with optional arguments, and call
 * getTitleRes for the title to show.
 */
package pedometer.pacer.counter.enums;

import android.os.Bundle;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.ui.fragments.BaseFragment;
import pedometer.pacer.counter.ui.fragments.GpsTrackerFragment;
import pedometer.pacer.counter.ui.fragments.GpsTrackerHistoryFragment;
import pedometer.pacer.counter.ui.fragments.LevelFragment;
import pedometer.pacer.counter.ui.fragments.MainFragment;
import pedometer.pacer.counter.ui.fragments.MyProfileFragment;
import pedometer.pacer.counter.ui.fragments.ProgressFragment;
import pedometer.pacer.counter.ui.fragments.ReportFragment;
import pedometer.pacer.counter.ui.fragments.SettingProfileFragment;
import pedometer.pacer.counter.ui.fragments.SettingsFragment;
import pedometer.pacer.counter.ui.fragments.SexFragment;
import pedometer.pacer.counter.ui.fragments.SplashFragment;
import pedometer.pacer.counter.ui.fragments.SubscriptionFragment;
import pedometer.pacer.counter.ui.fragments.ThemeFragment;
import pedometer.pacer.counter.ui.fragments.ThemePreviewFragment;
import pedometer.pacer.counter.ui.fragments.TodayInfoFragment;

/**
 * Seven constants carry a title resource; THEME_FRAGMENT_PREVIEW, LEVEL_FRAGMENT and the last six
 * are built by the empty constructor, so their title field keeps the int default of 0.
 */
public enum FragmentEnum {
    TODAY_INFO_FRAGMENT(R.string.title_fragment_today),
    GPS_TRACKER_FRAGMENT(R.string.navigation_item_gps),
    REPORT_FRAGMENT(R.string.title_fragment_report),
    PROGRESS_FRAGMENT(R.string.title_progress_fragment),
    SETTINGS_FRAGMENT(R.string.title_fragment_settings),
    THEME_FRAGMENT(R.string.theme_chooser),
    THEME_FRAGMENT_PREVIEW,
    LEVEL_FRAGMENT,
    GPS_TRACKER_HISTORY_FRAGMENT(R.string.title_fragment_gps_tracker_history),
    SPLASH_FRAGMENT,
    SEX_FRAGMENT,
    MY_PROFILE_FRAGMENT,
    SETTING_PROFILE_FRAGMENT,
    SUBSCRIPTION_FRAGMENT,
    MAIN_FRAGMENT;

    private int mFragmentTitle;

    /**
     * Stores the title string resource shown for the screen.
     */
    FragmentEnum(int resId) {
        mFragmentTitle = resId;
    }

    FragmentEnum() {}

    /**
     * Builds a new instance on every call, so two calls never share a fragment. Every current
     * constant has a case, so fragment is set for all of them; a constant added without a case
     * would make this return null.
     */
    public BaseFragment getFragment(Bundle arguments) {
        BaseFragment fragment = null;

        switch (this) {
            case TODAY_INFO_FRAGMENT:
                fragment = new TodayInfoFragment();

                break;
            case GPS_TRACKER_FRAGMENT:
                fragment = new GpsTrackerFragment();

                break;
            case REPORT_FRAGMENT:
                fragment = new ReportFragment();

                break;
            case PROGRESS_FRAGMENT:
                fragment = new ProgressFragment();

                break;
            case SETTINGS_FRAGMENT:
                fragment = new SettingsFragment();

                break;
            case THEME_FRAGMENT:
                fragment = new ThemeFragment();

                break;
            case THEME_FRAGMENT_PREVIEW:
                fragment = new ThemePreviewFragment();

                break;
            case LEVEL_FRAGMENT:
                fragment = new LevelFragment();

                break;
            case GPS_TRACKER_HISTORY_FRAGMENT:
                fragment = new GpsTrackerHistoryFragment();

                break;
            case SPLASH_FRAGMENT:
                fragment = new SplashFragment();

                break;
            case SEX_FRAGMENT:
                fragment = new SexFragment();

                break;
            case MY_PROFILE_FRAGMENT:
                fragment = new MyProfileFragment();

                break;
            case SETTING_PROFILE_FRAGMENT:
                fragment = new SettingProfileFragment();
                break;
            case SUBSCRIPTION_FRAGMENT:
                fragment = new SubscriptionFragment();

                break;
            case MAIN_FRAGMENT:
                fragment = new MainFragment();

                break;
        }

        // Arguments are attached only when given; a null bundle leaves the fragment without
        // arguments set here.
        if (fragment != null && arguments != null) {
            fragment.setArguments(arguments);
        }

        return fragment;
    }

    /**
     * Returns 0 for constants without a title, which is not a valid resource id, so callers should
     * check for it before looking the string up.
     */
    public int getTitleRes() {
        return mFragmentTitle;
    }

}
