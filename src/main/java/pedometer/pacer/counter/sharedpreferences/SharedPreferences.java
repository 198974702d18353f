/*
 * Persists the pedometer app's user profile, settings, counters and flags in one private Android
 * preferences file, through static getters and setters. init must run first with a Context: it
 * opens the file once and keeps it in a static field that every other method reads, so calling any
 * accessor before init throws a NullPointerException. Getters supply a default when their key is
 * missing, and setters write through an editor and apply(), which updates the in-memory values at
 * once and writes to disk in the background. Several setters read the current value and store a
 * derived one (launch count, level progress, ad count), and enum choices are stored as ordinals.
 */
package pedometer.pacer.counter.sharedpreferences;

import android.content.Context;

import pedometer.pacer.counter.enums.NumeralSystemUnitsEnum;
import pedometer.pacer.counter.enums.SexEnum;

public class SharedPreferences {
    /**
     * Shared handle used by every accessor; it stays null until init runs, and later init calls
     * keep the first handle.
     */
    private static android.content.SharedPreferences mSharedPreferences;

    /**
     * Name of the preferences file opened in init; changing it starts from an empty file, so every
     * getter falls back to its default.
     */
    private final static String PREFERENCES_NAME = "SharedPreferences";

    private final static String NEED_TO_SEND_MAIN_SCREEN_SHOWN = "NEED_TO_SEND_MAIN_SCREEN_SHOWN";

    /**
     * SharedPreferences keys
     */
    private static final String IS_MALE_FIELD = "is_male";
    /**
     * The string values below are the keys under which values are stored, so renaming one makes
     * earlier saved values unreachable and its getter returns the default.
     */
    private static final String WEIGHT_FIELD = "weight";
    private static final String GROWTH_FIELD = "growth";
    private static final String STEP_LENGTH_FIELD = "step_length";
    private static final String SYSTEM_UNIT_INDEX_FIELD = "system_unit_index";
    private static final String TARGET_STEP_COUNT_FIELD = "target_step_count";
    private static final String IS_NOTIFICATION_SERVICE_SHOW_FIELD = "service_notification";
    private static final String IS_CALCULATE_STEP_LENGTH_FIELD = "calculate_step_length";
    private static final String SETTINGS_DIALOG_SHOWN_FIELD = "dialog_autoloading_is_shown";
    private static final String INPUT_DATA_ENTERED = "input_dara_entered";
    private static final String IS_PEDOMETER_SERVICE_RUNNING_FIELD = "service_state";
    private static final String LAUNCH_COUNT_FIELD = "launch_count";
    private static final String EVENT_STUB = "EVENT_STUB";
    private static final String CURRENT_PROGRESS_STEP_MAX = "CURRENT PROGRESS_STEP_MAX";
    private static final String CURRENT_LEVEL_PROGRESS = "CURRENT_LEVEL_PROGRESS";
    private static final String EVENT_HUNDRED_COUNT_STEP_ALL = "EVENT_HUNDRED_COUNT_STEP_ALL";
    private static final String EVENT_THOUSAND_COUNT_STEP_ALL = "EVENT_THOUSAND_COUNT_STEP_ALL";
    private static final String TIME_SHOW_FULLSCREEN = "TIME_SHOW_FULLSCREEN";
    private static final String CURRENT_NUMBER_THEME = "CURRENT_NUMBER_THEME";
    private static final String AD_SHOW_COUNT = "AD_SHOW_COUNT";
    private static final String IS_SUBSCRIBE = "IS_SUBSCRIBE";
    private static final String APP_FIRST_START_TIME = "APP_FIRST_START_TIME";
    private static final String CURRENT_COUNT_DAY = "CURRENT_COUNT_DAY";
    private static final String IS_FIRST_OPEN = "IS_FIRST_OPEN";
    private static final String KEY_DATE_PAUSE_PEDOMETER = "KEY_DATE_PAUSE_PEDOMETER";
    private static final String KEY_TOKEN = "KEY_TOKEN";
    private static final String SENSITIVITY_VALUE_POSITION = "SENSITIVITY_VALUE_POSITION";
    private static final String IS_RATE_US = "IS_RATE_US";
    private static final String IS_DIALOG_LOCATION_SHOWED = "IS_DIALOG_LOCATION_SHOWED";

    /**
     * Defaults returned when a key has never been written; each is passed as the second argument
     * of the matching getter.
     */
    private final static boolean IS_MALE_FIELD_DEFAULT = true;
    private final static float WEIGHT_FIELD_DEFAULT = 50.0f;
    private final static float GROWTH_FIELD_DEFAULT = 150.0f;
    private final static float STEP_LENGTH_FIELD_DEFAULT = 70.0f;
    private final static int TARGET_STEP_COUNT_FIELD_DEFAULT = 6000;
    private final static boolean NOTIFICATION_SERVICE_SHOW_DEFAULT_FIELD = true;
    private final static boolean IS_CALCULATE_STEP_LENGTH_DEFAULT_FIELD = true;
    private final static boolean SETTINGS_DIALOG_SHOWN_DEFAULT_FIELD = false;
    private final static boolean INPUT_DATA_ENTERED_DEFAULT_FIELD = false;
    private final static boolean PEDOMETER_SERVICE_STATE_DEFAULT_FIELD = true;
    private final static int LAUNCH_COUNT_FIELD_DEFAULT = 0;

    /**
     * Only the first call opens the file; a later call with another Context is ignored because the
     * handle is already set.
     */
    public static void init(Context context) {
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
    }

    public static int getSensitivityPositionValue() {
        // Returns position 5 until a value has been saved.
        return mSharedPreferences.getInt(SENSITIVITY_VALUE_POSITION, 5);
    }

    public static void setSensitivityPositionValue(int sensitivityPositionValue) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(SENSITIVITY_VALUE_POSITION, sensitivityPositionValue);
        editor.apply();
    }

    public static String getToken() {
        // A missing token comes back as the four-letter text "null", not a Java null, so callers
        // must compare against that string.
        return mSharedPreferences.getString(KEY_TOKEN, "null");
    }

    public static void setToken(String token) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_TOKEN, token);
        editor.apply();
    }

    public static long getDatePausePedometer() {
        // Zero is returned when no pause time has been stored.
        return mSharedPreferences.getLong(KEY_DATE_PAUSE_PEDOMETER, 0);
    }

    public static void setDatePausePedometer(long datePausePedometer) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(KEY_DATE_PAUSE_PEDOMETER, datePausePedometer);
        editor.apply();
    }

    public static boolean isFirstOpen() {
        // Reads false until setFirstOpen has run; this class has no way to set the flag back to
        // false.
        return mSharedPreferences.getBoolean(IS_FIRST_OPEN, false);
    }

    public static void setFirstOpen() {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(IS_FIRST_OPEN, true);
        editor.apply();
    }

    public static int getCurrentCountDay() {
        return mSharedPreferences.getInt(CURRENT_COUNT_DAY, 0);
    }

    public static void setCurrentCountDay(int currentCountDay) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(CURRENT_COUNT_DAY, currentCountDay);
        editor.apply();
    }

    public static int getEventHundredCountStepAll() {
        return mSharedPreferences.getInt(EVENT_HUNDRED_COUNT_STEP_ALL, 0);
    }

    public static void setEventHundredCountStepAll(int eventHundredCountStepAll) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(EVENT_HUNDRED_COUNT_STEP_ALL, eventHundredCountStepAll);
        editor.apply();
    }

    public static int getEventThousandCountStepAll() {
        return mSharedPreferences.getInt(EVENT_THOUSAND_COUNT_STEP_ALL, 0);
    }

    public static void setEventThousandCountStepAll(int eventThousandCountStepAll) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(EVENT_THOUSAND_COUNT_STEP_ALL, eventThousandCountStepAll);
        editor.apply();
    }

    public static long getTimeShowFullscreen() {
        // With nothing stored, the result is two hours after the current time (2 * 60 * 60 * 1000
        // = 7,200,000 ms), so the value moves forward on every call until a time is saved.
        return mSharedPreferences.getLong(TIME_SHOW_FULLSCREEN, System.currentTimeMillis() + 2 * 60 * 60 * 1000);
    }

    /**
     * Stores a fixed time two hours after now rather than taking an argument; a read right
     * afterwards returns that same stored instant.
     */
    public static void setTimeShowFullscreen() {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(TIME_SHOW_FULLSCREEN, System.currentTimeMillis() + 2 * 60 * 60 * 1000);
        editor.apply();
    }

    public static int getCurrentNumberTheme() {
        return mSharedPreferences.getInt(CURRENT_NUMBER_THEME, 0);
    }

    public static void setCurrentNumberTheme(int currentNumberTheme) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(CURRENT_NUMBER_THEME, currentNumberTheme);
        editor.apply();
    }

    public static boolean getIsSubscribe() {
        return mSharedPreferences.getBoolean(IS_SUBSCRIBE, false);
    }

    public static void setIsSubscribe(boolean isSubscribe) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(IS_SUBSCRIBE, isSubscribe);
        editor.apply();
    }

    public static int getAdShowCount() {
        // A missing count reads as 1, not 0.
        return mSharedPreferences.getInt(AD_SHOW_COUNT, 1);
    }

    /**
     * The argument is added to the stored count rather than replacing it: with nothing stored,
     * setAdShowCount(1) reads the default 1 and saves 2.
     */
    public static void setAdShowCount(int adShowCount) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(AD_SHOW_COUNT, (getAdShowCount()+adShowCount));
        editor.apply();
    }

    public static int getCurrentProgressStepMax() {
        // Defaults to 2000 until a maximum has been saved.
        return mSharedPreferences.getInt(CURRENT_PROGRESS_STEP_MAX, 2000);
    }

    /**
     * Saving a new maximum also bumps the level progress counter by one, even if the value is
     * unchanged: from level 0, setCurrentProgressStepMax(4000) leaves the maximum at 4000 and the
     * level at 1.
     */
    public static void setCurrentProgressStepMax(int currentProgressStepMax) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(CURRENT_PROGRESS_STEP_MAX, currentProgressStepMax);
        editor.apply();

        setCurrentLevelProgress();
    }

    /**
     * Increments rather than sets: it reads the current level (0 when missing) and stores it plus
     * one.
     */
    public static void setCurrentLevelProgress() {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(CURRENT_LEVEL_PROGRESS, getCurrentLevelProgress() + 1);
        editor.apply();
    }

    public static int getCurrentLevelProgress() {
        return mSharedPreferences.getInt(CURRENT_LEVEL_PROGRESS, 0);
    }

    /**
     * Read-modify-write on the launch counter: with nothing stored, the default 0 is read and 1 is
     * saved.
     */
    public static void setUpLaunchCount() {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(LAUNCH_COUNT_FIELD, getLaunchCount() + 1);
        editor.apply();
    }

    public static int getLaunchCount() {
        return mSharedPreferences.getInt(LAUNCH_COUNT_FIELD, LAUNCH_COUNT_FIELD_DEFAULT);
    }

    public static void setIsPedometerServiceRunning(boolean value) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(IS_PEDOMETER_SERVICE_RUNNING_FIELD, value);
        editor.apply();
    }

    /**
     * Reports true when the flag has never been written.
     */
    public static boolean isPedometerServiceRunning() {
        return mSharedPreferences.getBoolean(IS_PEDOMETER_SERVICE_RUNNING_FIELD,
                PEDOMETER_SERVICE_STATE_DEFAULT_FIELD);
    }

    /**
     * The stored int is used as an index into SexEnum.values(), with 0 when the key is missing. If
     * the key holds a boolean instead, getInt throws ClassCastException and the catch reads it as
     * a boolean, mapping true to MALE and false to FEMALE; an out-of-range index also lands in the
     * catch.
     */
    public static SexEnum getSex() {
        try {
            return SexEnum.values()[mSharedPreferences.getInt(IS_MALE_FIELD, 0)];
        } catch (Exception e) {
            return mSharedPreferences.getBoolean(IS_MALE_FIELD, false) ? SexEnum.MALE : SexEnum.FEMALE;
        }
    }

    /**
     * Writes the ordinal as an int, so reordering the SexEnum constants changes how earlier saved
     * values are read.
     */
    public static void setSex(SexEnum value) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(IS_MALE_FIELD, value.ordinal());
        editor.apply();
    }

    public static float getWeight() {
        return mSharedPreferences.getFloat(WEIGHT_FIELD, WEIGHT_FIELD_DEFAULT);
    }

    public static void setWeight(float weight) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putFloat(WEIGHT_FIELD, weight);
        editor.apply();
    }

    /**
     * Rounds to the nearest tenth first so float error cannot drop a digit; with no saved weight
     * the 50.0 default gives {50, 0}.
     */
    public static int[] getWeightArray() {
        int[] resultPair = new int[2];
        float weight = mSharedPreferences.getFloat(WEIGHT_FIELD, WEIGHT_FIELD_DEFAULT);
        // Splits the weight, rounded to tenths, into whole units and the first decimal digit, e.g.
        // 72.5 gives {72, 5}, and 72.2, stored as 72.19999, gives {72, 2}.
        int tenths = Math.round(weight * 10);
        resultPair[0] = tenths / 10;
        resultPair[1] = tenths % 10;
        return resultPair;
    }

    public static float getGrowth() {
        return mSharedPreferences.getFloat(GROWTH_FIELD, GROWTH_FIELD_DEFAULT);
    }

    public static void setGrowth(float growth) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putFloat(GROWTH_FIELD, growth);
        editor.apply();
    }

    public static float getStepLength() {
        return mSharedPreferences.getFloat(STEP_LENGTH_FIELD, STEP_LENGTH_FIELD_DEFAULT);
    }

    public static void setStepLength(float stepLength) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putFloat(STEP_LENGTH_FIELD, stepLength);
        editor.apply();
    }

    /**
     * The whole stored length goes in the first slot and the second slot is always 0, so the
     * default gives {70.0, 0.0}.
     */
    public static float[] getStepLengthArray() {
        float[] resultPair = new float[2];
        float stepLength = mSharedPreferences.getFloat(STEP_LENGTH_FIELD, STEP_LENGTH_FIELD_DEFAULT);
        resultPair[0] = stepLength;
        resultPair[1] = 0;
        return resultPair;
    }

    public static int getTargetStepCount() {
        return mSharedPreferences.getInt(TARGET_STEP_COUNT_FIELD, TARGET_STEP_COUNT_FIELD_DEFAULT);
    }

    public static void setTargetStepCount(int targetStepCount) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(TARGET_STEP_COUNT_FIELD, targetStepCount);
        editor.apply();
    }

    /**
     * The stored ordinal indexes NumeralSystemUnitsEnum.values(), defaulting to the ordinal of
     * METER_UNITS; a stored number outside the enum's range throws ArrayIndexOutOfBoundsException.
     */
    public static NumeralSystemUnitsEnum getSystemUnitIndex() {
        return NumeralSystemUnitsEnum.values()[mSharedPreferences.getInt(SYSTEM_UNIT_INDEX_FIELD,
                NumeralSystemUnitsEnum.METER_UNITS.ordinal())];
    }

    /**
     * Stored by ordinal, so the enum's constant order must stay stable for saved values to read
     * back the same unit.
     */
    public static void setSystemUnitIndex(NumeralSystemUnitsEnum value) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(SYSTEM_UNIT_INDEX_FIELD, value.ordinal());
        editor.apply();
    }

    public static void setIsServiceNotificationShow(boolean value) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(IS_NOTIFICATION_SERVICE_SHOW_FIELD, value);
        editor.apply();
    }

    public static boolean isServiceNotificationShow() {
        // Defaults to true, so the notification setting reads as on until it is explicitly turned
        // off.
        return mSharedPreferences.getBoolean(IS_NOTIFICATION_SERVICE_SHOW_FIELD, NOTIFICATION_SERVICE_SHOW_DEFAULT_FIELD);
    }

    public static void setIsCalculatedStepLength(boolean value) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(IS_CALCULATE_STEP_LENGTH_FIELD, value);
        editor.apply();
    }

    public static boolean isCalculatedStepLength() {
        // Defaults to true until set otherwise.
        return mSharedPreferences.getBoolean(IS_CALCULATE_STEP_LENGTH_FIELD, IS_CALCULATE_STEP_LENGTH_DEFAULT_FIELD);
    }

    public static void setIsSettingDialogShown(boolean value) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(SETTINGS_DIALOG_SHOWN_FIELD, value);
        editor.apply();
    }

    public static boolean isSettingDialogShown() {
        // Reads false until setIsSettingDialogShown(true) has been saved.
        return mSharedPreferences.getBoolean(SETTINGS_DIALOG_SHOWN_FIELD, SETTINGS_DIALOG_SHOWN_DEFAULT_FIELD);
    }

    public static void setIsInputDataEntered(boolean value) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(INPUT_DATA_ENTERED, value);
        editor.apply();
    }

    public static boolean isInputDataEntered() {
        // Defaults to false until the profile input is marked as entered.
        return mSharedPreferences.getBoolean(INPUT_DATA_ENTERED, INPUT_DATA_ENTERED_DEFAULT_FIELD);
    }

    /**
     * Uses the literal key "week", which getStartWeek reads back with a default of 0.
     */
    public static void setWeek(long value) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong("week", value).apply();
    }

    public static long getStartWeek() {
        return mSharedPreferences.getLong("week", 0);
    }

    /**
     * Reads an int under its own literal key, returning 0 when nothing has been saved; setCoins
     * writes the same key.
     */
    public static int getCoins() {
        return mSharedPreferences.getInt("x_refresh_rate", 0);
    }

    public static void setCoins(int value) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt("x_refresh_rate", value).apply();
    }

    public static String getEvent() {
        // Returns an empty string when no event has been saved.
        return mSharedPreferences.getString(EVENT_STUB, "");
    }

    public static void setEvent(String event) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(EVENT_STUB, event).apply();
    }

    /**
     * Writes the array length under PURCHASED_THEME_SIZE and each element under PURCHASED_THEME_
     * plus its index, which is the layout getPurchasedThemeArray reads. putBoolean takes a
     * primitive, so a null element throws NullPointerException while unboxing.
     */
    public static void savePurchasedThemeArray(Boolean[] dataArrayBoolean) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt("PURCHASED_THEME_SIZE", dataArrayBoolean.length).apply();
        for (int i = 0; i < dataArrayBoolean.length; i++) {
            editor.putBoolean("PURCHASED_THEME_" + i, dataArrayBoolean[i]).apply();
        }
    }

    /**
     * Reads only indices below the stored size, so keys left from a longer earlier array are
     * ignored.
     */
    public static Boolean[] getPurchasedThemeArray() {
        int size = mSharedPreferences.getInt("PURCHASED_THEME_SIZE", 0);
        Boolean[] dataArrayBoolean = new Boolean[size];
        for (int i = 0; i < size; i++) {
            dataArrayBoolean[i] = mSharedPreferences.getBoolean("PURCHASED_THEME_" + i, false);
        }
        // A size of 0, whether never saved or saved from an empty array, yields the default
        // three-element array {true, true, false} in place of an empty one.
        if(size == 0) {
            dataArrayBoolean = new Boolean[3];
            dataArrayBoolean[0] = true;
            dataArrayBoolean[1] = true;
            dataArrayBoolean[2] = false;
        }
        return dataArrayBoolean;
    }

    public static boolean isRateUs() {
        // False until setRateUs stores a value.
        return mSharedPreferences.getBoolean(IS_RATE_US, false);
    }

    public static void setRateUs(boolean value) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(IS_RATE_US, value).apply();
    }

    public static boolean isLocationDialogShowed() {
        // False until setLocationDialogShowed stores a value.
        return mSharedPreferences.getBoolean(IS_DIALOG_LOCATION_SHOWED, false);
    }

    public static void setLocationDialogShowed(boolean value) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(IS_DIALOG_LOCATION_SHOWED, value).apply();
    }

    public static long getAppFirstStartTime() {
        return mSharedPreferences.getLong(APP_FIRST_START_TIME, 0L);
    }

    /**
     * Writes the current time only while the stored value is still 0, so repeated calls keep the
     * time of the first run.
     */
    public static void initAppFirstStartTime() {
        if (getAppFirstStartTime() == 0L) {
            android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putLong(APP_FIRST_START_TIME, System.currentTimeMillis()).apply();
        }
    }

    public static boolean getNeedToSendMainScreenShown() {
        // Defaults to true, so the flag is set until something stores false.
        return mSharedPreferences.getBoolean(NEED_TO_SEND_MAIN_SCREEN_SHOWN, true);
    }

    public static void setNeedToSendMainScreenShown(boolean needToSendMainScreenShown) {
        android.content.SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(NEED_TO_SEND_MAIN_SCREEN_SHOWN, needToSendMainScreenShown).apply();
    }
}
