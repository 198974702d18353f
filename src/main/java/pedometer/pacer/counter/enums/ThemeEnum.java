/*
 * Maps each themed visual element of the app to three values, one per theme, and tracks which
 * theme is selected. Each constant stores an array indexed by theme number. getRes picks the entry
 * for the number the SharedPreferences wrapper currently holds, so its result follows the stored
 * choice rather than the LiveData. The static LiveData is created lazily by initLiveDataTheme and
 * seeded from the same store. themeChanged updates it and also writes the new number back to the
 * store. initLiveDataTheme must run before themeChanged; otherwise a theme change is neither saved
 * nor published.
 */
package pedometer.pacer.counter.enums;

import androidx.lifecycle.MutableLiveData;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;

/**
 * Every constant's array has exactly three entries, so 0, 1 and 2 are the only theme numbers
 * getRes can serve. Adding a theme means extending every array here. A number past the end of any
 * array makes getRes throw ArrayIndexOutOfBoundsException for that constant.
 */
public enum ThemeEnum {
    /**
     * Entries 0 and 1 are color resources while entry 2 is a gradient drawable, so under theme 2
     * the caller receives a drawable id. Code applying this value must check which kind it got
     * instead of always treating it as a color. The screen backgrounds down to
     * COLOR_BG_THEME_FRAGMENT share this split, except the splash.
     */
    COLOR_BG(new int[]{R.color.color_bg_theme_1,
            R.color.color_bg_theme_2,
            R.drawable.bg_gradient_theme_3}),
    COLOR_BG_MAIN_FRAGMENT(new int[]{R.color.color_bg_main_fragment_theme_1,
            R.color.color_bg_main_fragment_theme_2,
            R.drawable.bg_gradient_theme_3}),

    /**
     * All three entries name the same color, so the splash background stays the same whichever
     * theme is stored.
     */
    COLOR_BG_SPLASH(new int[]{R.color.color_bg_splash_theme_1,
            R.color.color_bg_splash_theme_1,
            R.color.color_bg_splash_theme_1}),


    COLOR_BG_TODAY_INFO_FRAGMENT(new int[]{R.color.color_bg_today_info_fragment_theme_1,
            R.color.color_bg_today_info_fragment_theme_2,
            R.drawable.bg_gradient_theme_3}),

    /**
     * Reuses the today-info resources rather than its own. Editing those colors or that gradient
     * therefore also changes this background, and vice versa.
     */
    COLOR_BG_GPS_FRAGMENT(new int[]{R.color.color_bg_today_info_fragment_theme_1,
            R.color.color_bg_today_info_fragment_theme_2,
            R.drawable.bg_gradient_theme_3}),

    COLOR_BG_SETTING_FRAGMENT(new int[]{R.color.color_bg_setting_fragment_theme_1,
            R.color.color_bg_setting_fragment_theme_2,
            R.drawable.bg_gradient_theme_3}),

    COLOR_BG_SETTING_PROFILE_FRAGMENT(new int[]{R.color.color_bg_setting_profile_fragment_theme_1,
            R.color.color_bg_setting_profile_fragment_theme_2,
            R.drawable.bg_gradient_theme_3}),

    COLOR_BG_REPORT_FRAGMENT(new int[]{R.color.color_bg_report_fragment_theme_1,
            R.color.color_bg_report_fragment_theme_2,
            R.drawable.bg_gradient_theme_3}),

    COLOR_BG_THEME_FRAGMENT(new int[]{R.color.color_bg_theme_fragment_theme_1,
            R.color.color_bg_theme_fragment_theme_2,
            R.drawable.bg_gradient_theme_3}),

    /**
     * From here to the end of the list, each constant holds one kind of value in all three
     * positions. So unlike the backgrounds above, theme 2 does not switch these to a drawable.
     */
    COLOR_BG_BOTTOM_NAVIGATION(new int[]{R.color.color_bg_bottom_navigation_theme_1,
            R.color.color_bg_bottom_navigation_theme_2,
            R.color.color_bg_bottom_navigation_theme_3}),
    COLOR_BG_TOOL_BAR(new int[]{R.color.color_bg_tool_bar_theme_1,
            R.color.color_bg_tool_bar_theme_2,
            R.color.color_bg_tool_bar_theme_3}),
    COLOR_TITLE_TOOL_BAR(new int[]{R.color.color_title_tool_bar_theme_1,
            R.color.color_title_tool_bar_theme_2,
            R.color.color_title_tool_bar_theme_3}),
    COLOR_BG_STATUS_BAR(new int[]{R.color.color_statuc_bar_theme_1,
            R.color.color_statuc_bar_theme_2,
            R.color.color_statuc_bar_theme_3}),
    COLOR_NAVIGATION_ICON_TEXT(new int[]{R.color.bottom_navigation_colors_theme_1,
            R.color.bottom_navigation_colors_theme_2,
            R.color.bottom_navigation_colors_theme_3}),
    /**
     * A drawable id for every theme, so the result is never a color here, whichever theme number
     * is stored.
     */
    COLOR_BG_PROGRESS(new int[]{R.drawable.progress_bg_theme_theme_1,
            R.drawable.progress_bg_theme_theme_2,
            R.drawable.progress_bg_theme_theme_3}),
    COLOR_TEXT_BTN_START(new int[]{R.color.color_text_btn_start_theme_1,
            R.color.color_text_btn_start_theme_2,
            R.color.color_text_btn_start_theme_3}),
    COLOR_TEXT_BTN_STOP(new int[]{R.color.color_text_btn_stop_theme_1,
            R.color.color_text_btn_stop_theme_2,
            R.color.color_text_btn_stop_theme_3}),
    /**
     * Start and stop button backgrounds are separate drawables for each theme, independent of the
     * button text colors declared just above.
     */
    BG_BTN_START_GPS(new int[]{R.drawable.bg_btn_start_gps_theme_1,
            R.drawable.bg_btn_start_gps_theme_2,
            R.drawable.bg_btn_start_gps_theme_3}),
    BG_BTN_STOP_GPS(new int[]{R.drawable.bg_btn_stop_gps_theme_1,
            R.drawable.bg_btn_stop_gps_theme_2,
            R.drawable.bg_btn_stop_gps_theme_3})

    ,
    COLOR_LINE(new int[]{R.color.color_line_theme_1,
            R.color.color_line_theme_2,
            R.color.color_line_theme_3}),
    COLOR_ARROW(new int[]{R.color.color_arrow_theme_1,
            R.color.color_arrow_theme_2,
            R.color.color_arrow_theme_3}),
    BG_CARD_VIEW(new int[]{R.color.bg_card_view_theme_1,
            R.color.bg_card_view_theme_2,
            R.color.bg_card_view_theme_3}),

    BG_CARD_VIEW_REPORT(new int[]{R.color.bg_card_view_report_theme_1,
            R.color.bg_card_view_report_theme_2,
            R.color.bg_card_view_report_theme_3}),

    BG_CARD_VIEW_REPORT_ENABLE(new int[]{R.color.bg_card_view_report_enable_theme_1,
            R.color.bg_card_view_report_enable_theme_2,
            R.color.bg_card_view_report_enable_theme_3}),

    COLOR_TEXT_CIRCLE_PROGRESSBAR(new int[]{R.color.color_text_circle_progressbar_theme_1,
            R.color.color_text_circle_progressbar_theme_2,
            R.color.color_text_circle_progressbar_theme_3}),

    COLOR_EMPTY_LINE_CIRCLE_PROGRESSBAR(new int[]{R.color.color_empty_line_progressbar_theme_1,
            R.color.color_empty_line_progressbar_theme_2,
            R.color.color_empty_line_progressbar_theme_3}),

    COLOR_LINE_CIRCLE_PROGRESSBAR(new int[]{R.color.color_line_progressbar_theme_1,
            R.color.color_line_progressbar_theme_2,
            R.color.color_line_progressbar_theme_3}),

    COLOR_TITLE_SETTING_STEP(new int[]{R.color.color_title_setting_step_theme_1,
            R.color.color_title_setting_step_theme_2,
            R.color.color_title_setting_step_theme_3}),

    COLOR_TITLE(new int[]{R.color.color_title_theme_1,
            R.color.color_title_theme_2,
            R.color.color_title_theme_3}),

    COLOR_DESCRIPTION(new int[]{R.color.color_description_theme_1,
            R.color.color_description_theme_2,
            R.color.color_description_theme_3}),

    COLOR_BTN_SKIP(new int[]{R.color.color_btn_skip_theme_1,
            R.color.color_btn_skip_theme_2,
            R.color.color_btn_skip_theme_3}),

    COLOR_TITLE_WEIGHT_GROWTH(new int[]{R.color.color_title_weight_growth_theme_1,
            R.color.color_title_weight_growth_theme_2,
            R.color.color_title_weight_growth_theme_3}),

    /**
     * The dialog constants from here through COLOR_BTN_DIALOG_NEGATIVE repeat one resource in all
     * three slots. Dialogs therefore look the same under every theme, even though callers still go
     * through getRes.
     */
    COLOR_POINT_DIALOG(new int[]{R.color.color_point,
            R.color.color_point,
            R.color.color_point}),

    COLOR_TEXT(new int[]{R.color.text_color,
            R.color.text_color,
            R.color.text_color}),

    COLOR_BTN_DIALOG_POSITIVE(new int[]{R.color.color_button_dialog,
            R.color.color_button_dialog,
            R.color.color_button_dialog}),

    COLOR_BTN_DIALOG_NEGATIVE(new int[]{R.color.color_btn_dialog_negative,
            R.color.color_btn_dialog_negative,
            R.color.color_btn_dialog_negative}),

    COLOR_TITLE_CHECK_THEME(new int[]{R.color.color_title_check_theme_1,
            R.color.color_title_check_theme_1,
            R.color.color_title_check_theme_3}),

    COLOR_TITLE_NOT_CHECK_THEME(new int[]{R.color.color_title_not_check_theme_1,
            R.color.color_title_not_check_theme_2,
            R.color.color_title_not_check_theme_3}),

    COLOR_BACK_ICON(new int[]{R.color.color_ic_back_theme_1,
            R.color.color_ic_back_theme_2,
            R.color.color_ic_back_theme_3}),

    COLOR_IC_BTN_TOOLBAR(new int[]{R.color.color_ic_bth_toolbar_theme_1,
            R.color.color_ic_bth_toolbar_theme_2,
            R.color.color_ic_bth_toolbar_theme_3}),

    /**
     * Unlike the other constants, these are plain numbers, not resource ids. getRes returns 5 for
     * theme 0 and 0 for themes 1 and 2. The caller must use the result as a number directly rather
     * than resolve it through Resources.
     */
    CARD_VIEW_ELEVATION(new int[]{5,
            0,
            0}),

    /**
     * One drawable in every slot, so this background does not change with the theme.
     */
    COLOR_BUTTON_SET_THEME(new int[]{R.drawable.button_select_back_drawable,
            R.drawable.button_select_back_drawable,
            R.drawable.button_select_back_drawable}),

    COLOR_TITLE_PROGRESS_FRAGMENT(new int[]{R.color.color_title_progress_fragment_theme_1,
            R.color.color_title_progress_fragment_theme_2,
            R.color.color_title_progress_fragment_theme_3}),

    COLOR_TITLE_BLOCK_TASK_PROGRESS_FRAGMENT(new int[]{R.color.color_title_block_task_theme_1,
            R.color.color_title_block_task_theme_2,
            R.color.color_title_block_task_theme_3}),

    COLOR_VALUE_BLOCK_TASK_PROGRESS_FRAGMENT(new int[]{R.color.color_value_block_task_theme_1,
            R.color.color_value_block_task_theme_2,
            R.color.color_value_block_task_theme_3}),

    COLOR_TITLE_PROGRESS_LEVEL_FRAGMENT(new int[]{R.color.color_title_progress_level_fragment_theme_1,
            R.color.color_title_progress_level_fragment_theme_2,
            R.color.color_title_progress_level_fragment_theme_3}),

    /**
     * Every slot uses the theme-1 color, so this title keeps one color across all themes.
     */
    COLOR_TITLE_LEVEL_FRAGMENT(new int[]{R.color.color_title_level_fragment_theme_1,
            R.color.color_title_level_fragment_theme_1,
            R.color.color_title_level_fragment_theme_1}),

    // DAY TASK ICON
    IC_DAILY_TASK_ACTIVE_ONE_THEME(new int[]{R.drawable.ic_daily_task_ac_one_theme_0,
            R.drawable.ic_daily_task_ac_one_theme_0,
            R.drawable.ic_daily_task_ac_one_theme_0}),

    /**
     * The active daily-task icons, one through five, use the theme-0 drawable in all three slots,
     * so an active icon looks the same in every theme.
     */
    IC_DAILY_TASK_ACTIVE_TWO_THEME(new int[]{R.drawable.ic_daily_task_ac_two_theme_0,
            R.drawable.ic_daily_task_ac_two_theme_0,
            R.drawable.ic_daily_task_ac_two_theme_0}),

    IC_DAILY_TASK_ACTIVE_THREE_THEME(new int[]{R.drawable.ic_daily_task_ac_three_theme_0,
            R.drawable.ic_daily_task_ac_three_theme_0,
            R.drawable.ic_daily_task_ac_three_theme_0}),

    IC_DAILY_TASK_ACTIVE_FOUR_THEME(new int[]{R.drawable.ic_daily_task_ac_four_theme_0,
            R.drawable.ic_daily_task_ac_four_theme_0,
            R.drawable.ic_daily_task_ac_four_theme_0}),

    IC_DAILY_TASK_ACTIVE_FIVE_THEME(new int[]{R.drawable.ic_daily_task_ac_five_theme_0,
            R.drawable.ic_daily_task_ac_five_theme_0,
            R.drawable.ic_daily_task_ac_five_theme_0}),

    /**
     * Inactive icons differ by theme: theme 0 gets the _theme_0 drawable, while themes 1 and 2
     * share the _theme_1 drawable. For example, with 2 stored,
     * IC_DAILY_TASK_INACTIVE_ONE_THEME.getRes() returns R.drawable.ic_daily_task_in_one_theme_1.
     */
    IC_DAILY_TASK_INACTIVE_ONE_THEME(new int[]{R.drawable.ic_daily_task_in_one_theme_0,
            R.drawable.ic_daily_task_in_one_theme_1,
            R.drawable.ic_daily_task_in_one_theme_1}),

    IC_DAILY_TASK_INACTIVE_TWO_THEME(new int[]{R.drawable.ic_daily_task_in_two_theme_0,
            R.drawable.ic_daily_task_in_two_theme_1,
            R.drawable.ic_daily_task_in_two_theme_1}),

    IC_DAILY_TASK_INACTIVE_THREE_THEME(new int[]{R.drawable.ic_daily_task_in_three_theme_0,
            R.drawable.ic_daily_task_in_three_theme_1,
            R.drawable.ic_daily_task_in_three_theme_1}),

    IC_DAILY_TASK_INACTIVE_FOUR_THEME(new int[]{R.drawable.ic_daily_task_in_four_theme_0,
            R.drawable.ic_daily_task_in_four_theme_1,
            R.drawable.ic_daily_task_in_four_theme_1}),

    IC_DAILY_TASK_INACTIVE_FIVE_THEME(new int[]{R.drawable.ic_daily_task_in_five_theme_0,
            R.drawable.ic_daily_task_in_five_theme_1,
            R.drawable.ic_daily_task_in_five_theme_1}),
    // DAY TASK ICON

    // STEP TASK ICON
    IC_STEP_TASK_ACTIVE_ONE_THEME(new int[]{R.drawable.ic_step_task_ac_one_theme_0,
            R.drawable.ic_step_task_ac_one_theme_0,
            R.drawable.ic_step_task_ac_one_theme_0}),

    /**
     * Step-task icons follow the daily-task layout with four steps instead of five. Active
     * drawables are shared by all themes.
     */
    IC_STEP_TASK_ACTIVE_TWO_THEME(new int[]{R.drawable.ic_step_task_ac_two_theme_0,
            R.drawable.ic_step_task_ac_two_theme_0,
            R.drawable.ic_step_task_ac_two_theme_0}),

    IC_STEP_TASK_ACTIVE_THREE_THEME(new int[]{R.drawable.ic_step_task_ac_three_theme_0,
            R.drawable.ic_step_task_ac_three_theme_0,
            R.drawable.ic_step_task_ac_three_theme_0}),

    IC_STEP_TASK_ACTIVE_FOUR_THEME(new int[]{R.drawable.ic_step_task_ac_four_theme_0,
            R.drawable.ic_step_task_ac_four_theme_0,
            R.drawable.ic_step_task_ac_four_theme_0}),

    /**
     * As with the daily icons, inactive step icons use _theme_0 for theme 0 and _theme_1 for both
     * themes 1 and 2.
     */
    IC_STEP_TASK_INACTIVE_ONE_THEME(new int[]{R.drawable.ic_step_task_in_one_theme_0,
            R.drawable.ic_step_task_in_one_theme_1,
            R.drawable.ic_step_task_in_one_theme_1}),

    IC_STEP_TASK_INACTIVE_TWO_THEME(new int[]{R.drawable.ic_step_task_in_two_theme_0,
            R.drawable.ic_step_task_in_two_theme_1,
            R.drawable.ic_step_task_in_two_theme_1}),

    IC_STEP_TASK_INACTIVE_THREE_THEME(new int[]{R.drawable.ic_step_task_in_three_theme_0,
            R.drawable.ic_step_task_in_three_theme_1,
            R.drawable.ic_step_task_in_three_theme_1}),

    IC_STEP_TASK_INACTIVE_FOUR_THEME(new int[]{R.drawable.ic_step_task_in_four_theme_0,
            R.drawable.ic_step_task_in_four_theme_1,
            R.drawable.ic_step_task_in_four_theme_1}),
    // STEP TASK ICON

    // CALORIES TASK ICON
    IC_CALORIES_TASK_ACTIVE_ONE_THEME(new int[]{R.drawable.ic_calories_task_ac_one_theme_0,
            R.drawable.ic_calories_task_ac_one_theme_0,
            R.drawable.ic_calories_task_ac_one_theme_0}),

    /**
     * Calories icons come in three steps, with active drawables fixed across themes.
     */
    IC_CALORIES_TASK_ACTIVE_TWO_THEME(new int[]{R.drawable.ic_calories_task_ac_two_theme_0,
            R.drawable.ic_calories_task_ac_two_theme_0,
            R.drawable.ic_calories_task_ac_two_theme_0}),

    IC_CALORIES_TASK_ACTIVE_THREE_THEME(new int[]{R.drawable.ic_calories_task_ac_three_theme_0,
            R.drawable.ic_calories_task_ac_three_theme_0,
            R.drawable.ic_calories_task_ac_three_theme_0}),

    /**
     * Inactive calories icons split the same way: theme 0 uses _theme_0, and themes 1 and 2 use
     * _theme_1.
     */
    IC_CALORIES_TASK_INACTIVE_ONE_THEME(new int[]{R.drawable.ic_calories_task_in_one_theme_0,
            R.drawable.ic_calories_task_in_one_theme_1,
            R.drawable.ic_calories_task_in_one_theme_1}),

    IC_CALORIES_TASK_INACTIVE_TWO_THEME(new int[]{R.drawable.ic_calories_task_in_two_theme_0,
            R.drawable.ic_calories_task_in_two_theme_1,
            R.drawable.ic_calories_task_in_two_theme_1}),

    IC_CALORIES_TASK_INACTIVE_THREE_THEME(new int[]{R.drawable.ic_calories_task_in_three_theme_0,
            R.drawable.ic_calories_task_in_three_theme_1,
            R.drawable.ic_calories_task_in_three_theme_1}),
    // CALORIES TASK ICON

    // DISTANCE TASK ICON
    IC_DISTANCE_TASK_ACTIVE_ONE_THEME(new int[]{R.drawable.ic_distance_task_ac_one_theme_0,
            R.drawable.ic_distance_task_ac_one_theme_0,
            R.drawable.ic_distance_task_ac_one_theme_0}),

    /**
     * Distance icons come in four steps, again with one active drawable per step for every theme.
     */
    IC_DISTANCE_TASK_ACTIVE_TWO_THEME(new int[]{R.drawable.ic_distance_task_ac_two_theme_0,
            R.drawable.ic_distance_task_ac_two_theme_0,
            R.drawable.ic_distance_task_ac_two_theme_0}),

    IC_DISTANCE_TASK_ACTIVE_THREE_THEME(new int[]{R.drawable.ic_distance_task_ac_three_theme_0,
            R.drawable.ic_distance_task_ac_three_theme_0,
            R.drawable.ic_distance_task_ac_three_theme_0}),

    IC_DISTANCE_TASK_ACTIVE_FOUR_THEME(new int[]{R.drawable.ic_distance_task_ac_four_theme_0,
            R.drawable.ic_distance_task_ac_four_theme_0,
            R.drawable.ic_distance_task_ac_four_theme_0}),

    /**
     * Inactive distance icons switch to the _theme_1 drawable for both themes 1 and 2.
     */
    IC_DISTANCE_TASK_INACTIVE_ONE_THEME(new int[]{R.drawable.ic_distance_task_in_one_theme_0,
            R.drawable.ic_distance_task_in_one_theme_1,
            R.drawable.ic_distance_task_in_one_theme_1}),

    IC_DISTANCE_TASK_INACTIVE_TWO_THEME(new int[]{R.drawable.ic_distance_task_in_two_theme_0,
            R.drawable.ic_distance_task_in_two_theme_1,
            R.drawable.ic_distance_task_in_two_theme_1}),

    IC_DISTANCE_TASK_INACTIVE_THREE_THEME(new int[]{R.drawable.ic_distance_task_in_three_theme_0,
            R.drawable.ic_distance_task_in_three_theme_1,
            R.drawable.ic_distance_task_in_three_theme_1}),

    IC_DISTANCE_TASK_INACTIVE_FOUR_THEME(new int[]{R.drawable.ic_distance_task_in_four_theme_0,
            R.drawable.ic_distance_task_in_four_theme_1,
            R.drawable.ic_distance_task_in_four_theme_1}),
    // DISTANCE TASK ICON

    // LEVEL ICON
    IC_LEVEL_ZERO_ACTIVE_THEME(new int[]{R.drawable.ic_level_0_ac_theme_0,
            R.drawable.ic_level_0_ac_theme_0,
            R.drawable.ic_level_0_ac_theme_0}),

    /**
     * Level icons run from zero to seven. Both the active and inactive sets repeat the theme-0
     * drawable in every slot, so level icons never vary with the theme.
     */
    IC_LEVEL_ONE_ACTIVE_THEME(new int[]{R.drawable.ic_level_1_ac_theme_0,
            R.drawable.ic_level_1_ac_theme_0,
            R.drawable.ic_level_1_ac_theme_0}),

    IC_LEVEL_TWO_ACTIVE_THEME(new int[]{R.drawable.ic_level_2_ac_theme_0,
            R.drawable.ic_level_2_ac_theme_0,
            R.drawable.ic_level_2_ac_theme_0}),

    IC_LEVEL_THREE_ACTIVE_THEME(new int[]{R.drawable.ic_level_3_ac_theme_0,
            R.drawable.ic_level_3_ac_theme_0,
            R.drawable.ic_level_3_ac_theme_0}),

    IC_LEVEL_FOUR_ACTIVE_THEME(new int[]{R.drawable.ic_level_4_ac_theme_0,
            R.drawable.ic_level_4_ac_theme_0,
            R.drawable.ic_level_4_ac_theme_0}),

    IC_LEVEL_FIVE_ACTIVE_THEME(new int[]{R.drawable.ic_level_5_ac_theme_0,
            R.drawable.ic_level_5_ac_theme_0,
            R.drawable.ic_level_5_ac_theme_0}),

    IC_LEVEL_SIX_ACTIVE_THEME(new int[]{R.drawable.ic_level_6_ac_theme_0,
            R.drawable.ic_level_6_ac_theme_0,
            R.drawable.ic_level_6_ac_theme_0}),

    IC_LEVEL_SEVEN_ACTIVE_THEME(new int[]{R.drawable.ic_level_7_ac_theme_0,
            R.drawable.ic_level_7_ac_theme_0,
            R.drawable.ic_level_7_ac_theme_0}),

    /**
     * The inactive level set mirrors the active one, with the same eight levels and the same
     * single drawable per level across all themes.
     */
    IC_LEVEL_ZERO_INACTIVE_THEME(new int[]{R.drawable.ic_level_0_in_theme_0,
            R.drawable.ic_level_0_in_theme_0,
            R.drawable.ic_level_0_in_theme_0}),

    IC_LEVEL_ONE_INACTIVE_THEME(new int[]{R.drawable.ic_level_1_in_theme_0,
            R.drawable.ic_level_1_in_theme_0,
            R.drawable.ic_level_1_in_theme_0}),

    IC_LEVEL_TWO_INACTIVE_THEME(new int[]{R.drawable.ic_level_2_in_theme_0,
            R.drawable.ic_level_2_in_theme_0,
            R.drawable.ic_level_2_in_theme_0}),

    IC_LEVEL_THREE_INACTIVE_THEME(new int[]{R.drawable.ic_level_3_in_theme_0,
            R.drawable.ic_level_3_in_theme_0,
            R.drawable.ic_level_3_in_theme_0}),

    IC_LEVEL_FOUR_INACTIVE_THEME(new int[]{R.drawable.ic_level_4_in_theme_0,
            R.drawable.ic_level_4_in_theme_0,
            R.drawable.ic_level_4_in_theme_0}),

    IC_LEVEL_FIVE_INACTIVE_THEME(new int[]{R.drawable.ic_level_5_in_theme_0,
            R.drawable.ic_level_5_in_theme_0,
            R.drawable.ic_level_5_in_theme_0}),

    IC_LEVEL_SIX_INACTIVE_THEME(new int[]{R.drawable.ic_level_6_in_theme_0,
            R.drawable.ic_level_6_in_theme_0,
            R.drawable.ic_level_6_in_theme_0}),

    IC_LEVEL_SEVEN_INACTIVE_THEME(new int[]{R.drawable.ic_level_7_in_theme_0,
            R.drawable.ic_level_7_in_theme_0,
            R.drawable.ic_level_7_in_theme_0}),
    // LEVEL ICON


    // subscription
    BG_SUBSCRIPTION_FRAGMENT(new int[]{R.drawable.bg_gradient_subscription_fragment,
            R.drawable.bg_gradient_subscription_fragment,
            R.drawable.bg_gradient_subscription_fragment}),

    /**
     * Subscription screen colors are identical in all three slots, so this screen keeps one look
     * whatever theme is stored.
     */
    COLOR_TITLE_SUBSCRIPTION_ONE(new int[]{R.color.color_title_subscription_one,
            R.color.color_title_subscription_one,
            R.color.color_title_subscription_one}),

    COLOR_TITLE_SUBSCRIPTION_TWO(new int[]{R.color.color_title_subscription_two,
            R.color.color_title_subscription_two,
            R.color.color_title_subscription_two}),

    COLOR_DESCRIPTION_SUBSCRIPTION(new int[]{R.color.color_description_subscription,
            R.color.color_description_subscription,
            R.color.color_description_subscription}),

    COLOR_MONEY_SUBSCRIPTION(new int[]{R.color.color_money_subscription,
            R.color.color_money_subscription,
            R.color.color_money_subscription}),

    /**
     * The same gradient drawable fills every slot, so the button background is fixed across
     * themes.
     */
    BG_BTN_RPO_VERSION(new int[]{R.drawable.bg_btn_subscribe_gradient_theme_1,
            R.drawable.bg_btn_subscribe_gradient_theme_1,
            R.drawable.bg_btn_subscribe_gradient_theme_1});


    // subscription

    private static MutableLiveData<Integer> mThemeLiveData;
    /**
     * Holds three values, the same count as each constant's resource array. It is public, static
     * and final, but its array elements can still be written by any caller.
     */
    public static final int[] COINS_THEME = new int[]{0, 0, 100};

    /**
     * Keeps the array reference as given, without copying. Each constant passes its own fresh
     * array literal, so no two constants share one array.
     */
    private ThemeEnum(int[] idResource) {
        this.mIdResource = idResource;
    }

    /**
     * Declared after the constructor, which Java allows. It is read only by getRes within this
     * enum.
     */
    private int[] mIdResource;


    /**
     * Creates the holder only on the first call. Later calls keep the existing object and its
     * value, so observers already attached stay connected. The initial value is the stored theme
     * number, so a new observer sees the saved theme at once. LiveData.setValue must be called on
     * the main thread, so this method must be too.
     */
    public static void initLiveDataTheme() {
        if (mThemeLiveData == null) {
            mThemeLiveData = new MutableLiveData<>();
            mThemeLiveData.setValue(SharedPreferences.getCurrentNumberTheme());
        }
    }

    /**
     * Returns null until initLiveDataTheme has run, so callers that observe the theme must ensure
     * that call happened first.
     */
    public static MutableLiveData<Integer> getLiveDataTheme() {
        return mThemeLiveData;
    }


    /**
     * Does nothing at all while the LiveData is null: the number is neither stored nor published.
     * A theme picked before initLiveDataTheme runs is lost. Because it calls setValue, it must run
     * on the main thread. The number is not range-checked here; a value other than 0, 1 or 2 is
     * still stored and published, and makes later getRes calls throw.
     */
    public static void themeChanged(int number) {
        if (mThemeLiveData != null) {
            // The number is saved before it is published. Observers notified by setValue that call
            // getRes, which reads the stored number, can then pick up the new theme rather than
            // the old one.
            SharedPreferences.setCurrentNumberTheme(number);
            mThemeLiveData.setValue(number);

        }

    }

    /**
     * Reads the stored theme number on every call instead of caching it or reading the LiveData,
     * so the result follows the latest number written through themeChanged. For example, with 1
     * stored, COLOR_BG.getRes() returns R.color.color_bg_theme_2, and CARD_VIEW_ELEVATION.getRes()
     * returns 0. A stored number outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    public int getRes() {
        return mIdResource[SharedPreferences.getCurrentNumberTheme()];
    }


}
