/*
 * Defines five kinds of progress goals, each holding a title string resource, an ascending list of
 * thresholds, and matching active and inactive icon arrays read from ThemeEnum. Callers pass a
 * current progress value to find which threshold comes next, or to choose the active or inactive
 * icon for one tier. The three arrays are read with one shared index, so each constant keeps them
 * the same length. Enum constants are single shared instances, so replacing or editing a threshold
 * array affects every caller.
 */
package pedometer.pacer.counter.enums;

import pedometer.pacer.counter.R;

public enum ProgressTaskEnum {
    /**
     * Index i of the thresholds and of both icon arrays describe the same tier, so these five
     * thresholds pair with five icons of each kind.
     */
    DAILY_TASK(R.string.title_item_daily_task, new int[]{10, 30, 60, 100, 150},
            new int[]{
                    ThemeEnum.IC_DAILY_TASK_ACTIVE_ONE_THEME.getRes(),
                    ThemeEnum.IC_DAILY_TASK_ACTIVE_TWO_THEME.getRes(),
                    ThemeEnum.IC_DAILY_TASK_ACTIVE_THREE_THEME.getRes(),
                    ThemeEnum.IC_DAILY_TASK_ACTIVE_FOUR_THEME.getRes(),
                    ThemeEnum.IC_DAILY_TASK_ACTIVE_FIVE_THEME.getRes()},
            new int[]{ThemeEnum.IC_DAILY_TASK_INACTIVE_ONE_THEME.getRes(),
                    ThemeEnum.IC_DAILY_TASK_INACTIVE_TWO_THEME.getRes(),
                    ThemeEnum.IC_DAILY_TASK_INACTIVE_THREE_THEME.getRes(),
                    ThemeEnum.IC_DAILY_TASK_INACTIVE_FOUR_THEME.getRes(),
                    ThemeEnum.IC_DAILY_TASK_INACTIVE_FIVE_THEME.getRes()}),
    STEP_TASK(R.string.title_item_step_task, new int[]{10000, 20000, 35000, 50000},
            new int[]{ThemeEnum.IC_STEP_TASK_ACTIVE_ONE_THEME.getRes(),
                    ThemeEnum.IC_STEP_TASK_ACTIVE_TWO_THEME.getRes(),
                    ThemeEnum.IC_STEP_TASK_ACTIVE_THREE_THEME.getRes(),
                    ThemeEnum.IC_STEP_TASK_ACTIVE_FOUR_THEME.getRes()},
            new int[]{ThemeEnum.IC_STEP_TASK_INACTIVE_ONE_THEME.getRes(),
                    ThemeEnum.IC_STEP_TASK_INACTIVE_TWO_THEME.getRes(),
                    ThemeEnum.IC_STEP_TASK_INACTIVE_THREE_THEME.getRes(),
                    ThemeEnum.IC_STEP_TASK_INACTIVE_FOUR_THEME.getRes()}),
    CALORIES_TASK(R.string.title_item_calories_task, new int[]{100, 300, 600},
            new int[]{ThemeEnum.IC_CALORIES_TASK_ACTIVE_ONE_THEME.getRes(),
                    ThemeEnum.IC_CALORIES_TASK_ACTIVE_TWO_THEME.getRes(),
                    ThemeEnum.IC_CALORIES_TASK_ACTIVE_THREE_THEME.getRes()},
            new int[]{ThemeEnum.IC_CALORIES_TASK_INACTIVE_ONE_THEME.getRes(),
                    ThemeEnum.IC_CALORIES_TASK_INACTIVE_TWO_THEME.getRes(),
                    ThemeEnum.IC_CALORIES_TASK_INACTIVE_THREE_THEME.getRes()}),
    DISTANCE_TASK(R.string.title_km_item_distance_task, new int[]{3, 6, 10, 15},
            new int[]{ThemeEnum.IC_DISTANCE_TASK_ACTIVE_ONE_THEME.getRes(),
                    ThemeEnum.IC_DISTANCE_TASK_ACTIVE_TWO_THEME.getRes(),
                    ThemeEnum.IC_DISTANCE_TASK_ACTIVE_THREE_THEME.getRes(),
                    ThemeEnum.IC_DISTANCE_TASK_ACTIVE_FOUR_THEME.getRes()},
            new int[]{ThemeEnum.IC_DISTANCE_TASK_INACTIVE_ONE_THEME.getRes(),
                    ThemeEnum.IC_DISTANCE_TASK_INACTIVE_TWO_THEME.getRes(),
                    ThemeEnum.IC_DISTANCE_TASK_INACTIVE_THREE_THEME.getRes(),
                    ThemeEnum.IC_DISTANCE_TASK_INACTIVE_FOUR_THEME.getRes()}),
    /**
     * A title of 0 means this constant has no title string; its eight thresholds double from 2000
     * to 256000.
     */
    STEP_LEVEL_TASK(0, new int[]{2000, 4000, 8000, 16000,
            32000, 64000, 128000, 256000},
            new int[]{
                    ThemeEnum.IC_LEVEL_ZERO_ACTIVE_THEME.getRes(),
                    ThemeEnum.IC_LEVEL_ONE_ACTIVE_THEME.getRes(),
                    ThemeEnum.IC_LEVEL_TWO_ACTIVE_THEME.getRes(),
                    ThemeEnum.IC_LEVEL_THREE_ACTIVE_THEME.getRes(),
                    ThemeEnum.IC_LEVEL_FOUR_ACTIVE_THEME.getRes(),
                    ThemeEnum.IC_LEVEL_FIVE_ACTIVE_THEME.getRes(),
                    ThemeEnum.IC_LEVEL_SIX_ACTIVE_THEME.getRes(),
                    ThemeEnum.IC_LEVEL_SEVEN_ACTIVE_THEME.getRes()},
            new int[]{ThemeEnum.IC_LEVEL_ZERO_INACTIVE_THEME.getRes(),
                    ThemeEnum.IC_LEVEL_ONE_INACTIVE_THEME.getRes(),
                    ThemeEnum.IC_LEVEL_TWO_INACTIVE_THEME.getRes(),
                    ThemeEnum.IC_LEVEL_THREE_INACTIVE_THEME.getRes(),
                    ThemeEnum.IC_LEVEL_FOUR_INACTIVE_THEME.getRes(),
                    ThemeEnum.IC_LEVEL_FIVE_INACTIVE_THEME.getRes(),
                    ThemeEnum.IC_LEVEL_SIX_INACTIVE_THEME.getRes(),
                    ThemeEnum.IC_LEVEL_SEVEN_INACTIVE_THEME.getRes()});

    /**
     * Fields are not final, and the threshold array can be swapped through setListProgressData.
     */
    private int mTitleRes;
    private int[] mListProgressData;
    private int[] mActiveIcons;
    private int[] mInactiveIcons;

    ProgressTaskEnum(int title, int[] progressData, int[] activeIcon, int[] inactiveIcon) {
        this.mTitleRes = title;
        this.mListProgressData = progressData;
        this.mActiveIcons = activeIcon;
        this.mInactiveIcons = inactiveIcon;
    }

    // Index of the first threshold not yet reached, capped at the last index.
    public int getPositionCurrentProgressMax(int currentProgress) {
        // Example with DAILY_TASK and progress 45: 45 is not below 10 or 30 but is below 60, so
        // the result is 2.
        for (int i = 0; i < mListProgressData.length; i++) {
            if (currentProgress < mListProgressData[i]) {
                return i;
            }
        }
        // With every threshold reached, such as DAILY_TASK at 200, the result stays at 4, a valid
        // array index.
        return mListProgressData.length - 1;
    }

    public int getIcon(int position, int currentProgress) {
        // Reaching a threshold exactly counts as done: STEP_TASK, position 0, progress 10000 gives
        // the active icon. A position outside 0 to length minus 1 throws
        // ArrayIndexOutOfBoundsException.
        return currentProgress >= mListProgressData[position] ?
                mActiveIcons[position] : mInactiveIcons[position];
    }

    // Index of the first threshold not yet reached, or the array length once all are reached.
    public int getPosition(int currentProgress) {
        // Only progress strictly above the last threshold exits here. Progress equal to it, such
        // as CALORIES_TASK at 600, finds no match in the loop and also returns 3 from the final
        // line.
        if (mListProgressData[mListProgressData.length - 1] < currentProgress) {
            return mListProgressData.length;
        }
        for (int i = 0; i < mListProgressData.length; i++) {
            if (currentProgress < mListProgressData[i]) {
                return i;
            }
        }
        // The result ranges from 0 to the array length, so once all tiers are reached it cannot be
        // used to index the icon arrays.
        return mListProgressData.length;
    }

    /**
     * These getters return the internal arrays themselves, so edits by a caller change the
     * constant for all users.
     */
    public int[] getActiveIcons() {
        return mActiveIcons;
    }

    public int[] getInactiveIcons() {
        return mInactiveIcons;
    }

    public int[] getListProgressData() {
        return mListProgressData;
    }

    /**
     * getIcon reads thresholds and icons with one position, so an array longer than the icon
     * arrays can index past them.
     */
    public void setListProgressData(int[] listProgressData) {
        this.mListProgressData = listProgressData;
    }

    public int getTitleRes() {
        return mTitleRes;
    }
}
