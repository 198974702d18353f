/*
 * Shows today's and this year's step progress: a level progress bar plus four horizontal task
 * lists for daily, step, calorie and distance tasks. initView loads settings from
 * SharedPreferences, builds each block, subscribes to the theme LiveData and then calls
 * dataChanged once to fill in the values. dataChanged sums hourly step records from the database
 * for the day and for the year. It passes those totals, and the calories and distance derived from
 * them, to the adapters and counters, and doubles the stored progress maximum until it covers the
 * year total. Cached settings let dataChanged notice a changed target, step length, weight or unit
 * system and rebuild the daily thresholds, which are written back into the shared DAILY_TASK enum
 * constant.
 */
package pedometer.pacer.counter.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.db.HelperFactory;
import pedometer.pacer.counter.enums.FragmentEnum;
import pedometer.pacer.counter.enums.NumeralSystemUnitsEnum;
import pedometer.pacer.counter.enums.ProgressTaskEnum;
import pedometer.pacer.counter.enums.ThemeEnum;
import pedometer.pacer.counter.interfaces.service.IPedometerChangeDataCallback;
import pedometer.pacer.counter.models.HourStepsModel;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.ui.adapters.ProgressRecyclerAdapter;
import pedometer.pacer.counter.utils.ConverterUtils;
import pedometer.pacer.counter.utils.DateTimeUtils;

public final class ProgressFragment extends BaseFragment implements View.OnClickListener,
            IPedometerChangeDataCallback, Observer<Integer> {

    /**
     * Snapshot of the settings used for the last calculation; dataChanged compares these four
     * fields with SharedPreferences to decide whether the thresholds and adapters must be rebuilt.
     */
    private float mStepLength;
    private float mWeight;
    private int   mStepTarget;
    private NumeralSystemUnitsEnum mNumeralSystemUnitsEnum;

    private TextView mCurrentProgress;
    private TextView mMaxProgress;
    private TextView mTitleProgress;
    private TextView mCurrentDailyTask;
    private TextView mMaxDailyTask;
    private TextView mCurrentStepTask;
    private TextView mMaxStepTask;
    private TextView mCurrentCaloriesTask;
    private TextView mMaxCaloriesTask;
    private TextView mCurrentDistanceTask;
    private TextView mMaxDistanceTask;

    private ProgressBar mStepProgressBar;
    /**
     * Stays null until initBlockDailyTask runs, so updateDataProgressDaily does nothing if it is
     * called earlier.
     */
    private ProgressTaskEnum progressTaskDailyEnum;

    private RecyclerView mRecyclerDailyTask;
    private ProgressRecyclerAdapter mRecyclerDailyAdapter;
    private RecyclerView mRecyclerStepTask;
    private ProgressRecyclerAdapter mRecyclerStepAdapter;
    private RecyclerView mRecyclerCaloriesTask;
    private ProgressRecyclerAdapter mRecyclerCaloriesAdapter;
    private RecyclerView mRecyclerDistanceTask;
    private ProgressRecyclerAdapter mRecyclerDistanceAdapter;

    @Override
    protected void initView(final LayoutInflater inflater, final ViewGroup container,
                            final Bundle savedInstanceState) {
        // The preference snapshot is taken here, so the dataChanged call at the end of this method
        // normally finds nothing changed and skips the rebuild branch.
        mRootView = inflater.inflate(R.layout.fragment_progress, container, false);
        mStepLength = SharedPreferences.getStepLength();
        mWeight = SharedPreferences.getWeight();
        mStepTarget = SharedPreferences.getTargetStepCount();
        mNumeralSystemUnitsEnum = SharedPreferences.getSystemUnitIndex();

        mTitleProgress = findViewById(R.id.title_progress);
        mTitleProgress.setText(String.format(getString(R.string.title_progress_level),
                SharedPreferences.getCurrentLevelProgress()));
        mCurrentProgress = findViewById(R.id.current_progress);
        mMaxProgress = findViewById(R.id.max_progress);
        mStepProgressBar = findViewById(R.id.step_progress_bar);

        findViewById(R.id.block_progress).setOnClickListener(this);
        initBlockDailyTask();
        initBlockStepTask();
        initBlockCaloriesTask();
        initBlockDistanceTask();
        // The fragment is both lifecycle owner and observer, so onChanged reapplies the colours
        // each time the theme LiveData emits while the fragment is active.
        ThemeEnum.getLiveDataTheme().observe(this, this);
        // Must run after all four init blocks, because dataChanged uses every adapter and
        // current-value TextView without a null check outside its first branch.
        dataChanged();
    }

    private void initBlockDailyTask() {
        // Assigned before updateDataProgressDaily, which returns early while this field is null;
        // the adapter below is then built from the recalculated thresholds.
        progressTaskDailyEnum = ProgressTaskEnum.DAILY_TASK;
        updateDataProgressDaily();
        mRecyclerDailyAdapter = new ProgressRecyclerAdapter(getContext(),
                progressTaskDailyEnum);
        mRecyclerDailyTask = findViewById(R.id.recycler_daily_task);
        mRecyclerDailyTask.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false));
        mRecyclerDailyTask.setAdapter(mRecyclerDailyAdapter);
        mMaxDailyTask = findViewById(R.id.max_daily_task);
        // The maximum shown is the number of thresholds in the enum, not the largest threshold
        // value.
        mMaxDailyTask.setText(String.valueOf(ProgressTaskEnum.DAILY_TASK.getListProgressData().length));
        mCurrentDailyTask = findViewById(R.id.current_daily_task);
    }

    private void initBlockStepTask() {
        mRecyclerStepAdapter = new ProgressRecyclerAdapter(getContext(),
                ProgressTaskEnum.STEP_TASK);
        mRecyclerStepTask = findViewById(R.id.recycler_step_task);
        mRecyclerStepTask.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false));
        mRecyclerStepTask.setAdapter(mRecyclerStepAdapter);
        mMaxStepTask = findViewById(R.id.max_step_task);
        mMaxStepTask.setText(String.valueOf(ProgressTaskEnum.STEP_TASK.getListProgressData().length));
        mCurrentStepTask = findViewById(R.id.current_step_task);
    }

    private void initBlockCaloriesTask() {
        mRecyclerCaloriesAdapter = new ProgressRecyclerAdapter(getContext(),
                ProgressTaskEnum.CALORIES_TASK);
        mRecyclerCaloriesTask = findViewById(R.id.recycler_calories_task);
        mRecyclerCaloriesTask.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false));
        mRecyclerCaloriesTask.setAdapter(mRecyclerCaloriesAdapter);
        mMaxCaloriesTask = findViewById(R.id.max_calories_task);
        mMaxCaloriesTask.setText(String.valueOf(ProgressTaskEnum.CALORIES_TASK.getListProgressData().length));
        mCurrentCaloriesTask = findViewById(R.id.current_calories_task);
    }

    private void initBlockDistanceTask() {
        mRecyclerDistanceAdapter = new ProgressRecyclerAdapter(getContext(),
                ProgressTaskEnum.DISTANCE_TASK);
        mRecyclerDistanceTask = findViewById(R.id.recycler_distance_task);
        mRecyclerDistanceTask.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false));
        mRecyclerDistanceTask.setAdapter(mRecyclerDistanceAdapter);
        mMaxDistanceTask = findViewById(R.id.max_distance_task);
        mMaxDistanceTask.setText(String.valueOf(ProgressTaskEnum.DISTANCE_TASK.getListProgressData().length));
        mCurrentDistanceTask = findViewById(R.id.current_distance_task);
    }

    /**
     * Replaces the daily thresholds with evenly spaced steps up to the target, keeping the same
     * count: target 10000 with 4 entries gives 2500, 5000, 7500, 10000. Integer division drops the
     * remainder, so target 10003 also ends at 10000, and a target smaller than the count gives all
     * zeros. The array is stored in the DAILY_TASK constant, so every other user of that constant
     * sees the new values.
     */
    public void updateDataProgressDaily() {
        if (progressTaskDailyEnum == null) {
            return;
        }
        final int length = progressTaskDailyEnum.getListProgressData().length;
        final int[] thresholds = new int[progressTaskDailyEnum.getListProgressData().length];
        final int offset = mStepTarget / length;
        int index = 0;
        while (index < length) {
            thresholds[index] = offset * (index + 1);
            ++index;
        }
        progressTaskDailyEnum.setListProgressData(thresholds);
    }

    @Override
    public void onClick(final View view)  {
        // Only the progress block has this listener, so any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.block_progress:
                switchFragment(FragmentEnum.LEVEL_FRAGMENT);
                break;
        }
    }

    @Override
    public void onChanged(final Integer o) {
        // Views that are not held in fields are looked up again on each call; they all come from
        // the layout inflated in initView.
        mRootView.setBackgroundResource(ThemeEnum.COLOR_BG_REPORT_FRAGMENT.getRes());
        findViewById(R.id.dividing_line_0).setBackgroundResource(ThemeEnum.COLOR_LINE.getRes());
        ((TextView)findViewById(R.id.text_dividing)).setTextColor(getResources().getColor(
                ThemeEnum.COLOR_TITLE_PROGRESS_FRAGMENT.getRes()));
        mTitleProgress.setTextColor(getResources().getColor(
                ThemeEnum.COLOR_TITLE_PROGRESS_FRAGMENT.getRes()));
        mCurrentProgress.setTextColor(getResources().getColor(
                ThemeEnum.COLOR_TITLE_PROGRESS_FRAGMENT.getRes()));
        mMaxProgress.setTextColor(getResources().getColor(
                ThemeEnum.COLOR_TITLE_PROGRESS_FRAGMENT.getRes()));

        ((TextView) findViewById(R.id.title_daily_tasks)).setTextColor(getResources().getColor(
                ThemeEnum.COLOR_TITLE_BLOCK_TASK_PROGRESS_FRAGMENT.getRes()));
        ((TextView) findViewById(R.id.title_step_tasks)).setTextColor(getResources().getColor(
                ThemeEnum.COLOR_TITLE_BLOCK_TASK_PROGRESS_FRAGMENT.getRes()));
        ((TextView) findViewById(R.id.title_calories_tasks)).setTextColor(getResources().getColor(
                ThemeEnum.COLOR_TITLE_BLOCK_TASK_PROGRESS_FRAGMENT.getRes()));
        ((TextView) findViewById(R.id.title_distance_tasks)).setTextColor(getResources().getColor(
                ThemeEnum.COLOR_TITLE_BLOCK_TASK_PROGRESS_FRAGMENT.getRes()));

        ((TextView)findViewById(R.id.dividing_daily_task)).setTextColor(getResources().getColor(
                ThemeEnum.COLOR_VALUE_BLOCK_TASK_PROGRESS_FRAGMENT.getRes()));
        ((TextView)findViewById(R.id.dividing_step_task)).setTextColor(getResources().getColor(
                ThemeEnum.COLOR_VALUE_BLOCK_TASK_PROGRESS_FRAGMENT.getRes()));
        ((TextView)findViewById(R.id.dividing_calories_task)).setTextColor(getResources().getColor(
                ThemeEnum.COLOR_VALUE_BLOCK_TASK_PROGRESS_FRAGMENT.getRes()));
        ((TextView)findViewById(R.id.dividing_distance_task)).setTextColor(getResources().getColor(
                ThemeEnum.COLOR_VALUE_BLOCK_TASK_PROGRESS_FRAGMENT.getRes()));

        mCurrentDailyTask.setTextColor(getResources().getColor(
                ThemeEnum.COLOR_VALUE_BLOCK_TASK_PROGRESS_FRAGMENT.getRes()));
        mCurrentStepTask.setTextColor(getResources().getColor(
                ThemeEnum.COLOR_VALUE_BLOCK_TASK_PROGRESS_FRAGMENT.getRes()));
        mCurrentCaloriesTask.setTextColor(getResources().getColor(
                ThemeEnum.COLOR_VALUE_BLOCK_TASK_PROGRESS_FRAGMENT.getRes()));
        mCurrentDistanceTask.setTextColor(getResources().getColor(
                ThemeEnum.COLOR_VALUE_BLOCK_TASK_PROGRESS_FRAGMENT.getRes()));
        mMaxDailyTask.setTextColor(getResources().getColor(
                ThemeEnum.COLOR_VALUE_BLOCK_TASK_PROGRESS_FRAGMENT.getRes()));
        mMaxStepTask.setTextColor(getResources().getColor(
                ThemeEnum.COLOR_VALUE_BLOCK_TASK_PROGRESS_FRAGMENT.getRes()));
        mMaxCaloriesTask.setTextColor(getResources().getColor(
                ThemeEnum.COLOR_VALUE_BLOCK_TASK_PROGRESS_FRAGMENT.getRes()));
        mMaxDistanceTask.setTextColor(getResources().getColor(
                ThemeEnum.COLOR_VALUE_BLOCK_TASK_PROGRESS_FRAGMENT.getRes()));

        // The drawable is replaced rather than recoloured, so the bar takes the theme's progress
        // background.
        mStepProgressBar.setProgressDrawable(getResources().getDrawable(
                ThemeEnum.COLOR_BG_PROGRESS.getRes()));

    }

    @Override
    public void dataChanged() {
        // Rebuilds only when a setting really changed and the adapters already exist. A new step
        // target changes the daily thresholds; step length, weight and units change the calorie
        // and distance figures computed further down.
        if ((mStepTarget != SharedPreferences.getTargetStepCount()
                || mStepLength != SharedPreferences.getStepLength()
                || mWeight != SharedPreferences.getWeight()
                || mNumeralSystemUnitsEnum != SharedPreferences.getSystemUnitIndex())
                && mRecyclerDailyAdapter != null && mRecyclerDistanceAdapter != null) {
            mStepLength = SharedPreferences.getStepLength();
            mWeight = SharedPreferences.getWeight();
            mStepTarget = SharedPreferences.getTargetStepCount();
            mNumeralSystemUnitsEnum = SharedPreferences.getSystemUnitIndex();
            updateDataProgressDaily();
            // The daily adapter gets the recalculated enum again so that it uses the new
            // thresholds.
            mRecyclerDailyAdapter.setProgressTaskEnum(progressTaskDailyEnum);
            mRecyclerDistanceAdapter.notifyDataSetChanged();
        }
        // The returned pair is the start and end of the current day in milliseconds, used as the
        // range for the hourly step query.
        final long[] daily = DateTimeUtils.getCurrentStartEndDayMillis();
        final List<HourStepsModel> dailySteps = HelperFactory.getHelper().getHourStepsDao()
                .getModelFromMillis(daily[0], daily[1]);
        int daySteps = 0;
        // Today's total is the plain sum of every hourly record in the range; with no records it
        // stays 0.
        for (final HourStepsModel model : dailySteps) {
            daySteps += model.getSteps();
        }
        mRecyclerDailyAdapter.updateData(daySteps);
        // The counter shows the position of today's total among the DAILY_TASK thresholds,
        // computed by the enum, and the adapter highlights the same total.
        mCurrentDailyTask.setText(String.valueOf(
                ProgressTaskEnum.DAILY_TASK.getPosition(daySteps)));

        final long[] currentStartEndYearMillis = DateTimeUtils.getCurrentStartEndYearMillis();
        final List<HourStepsModel> modelFromYear = HelperFactory.getHelper().getHourStepsDao()
                .getModelFromMillis(currentStartEndYearMillis[0], currentStartEndYearMillis[1]);
        // The year's hourly records are regrouped by getDailyModelList with a count of 12 over the
        // year range, and the year total is the sum of the regrouped entries.
        final List<HourStepsModel> monthlyList = HourStepsModel.getDailyModelList(modelFromYear,
                currentStartEndYearMillis, 12);
        int yearSteps = 0;
        for (final HourStepsModel model : monthlyList) {
            yearSteps += model.getSteps();
        }
        mCurrentProgress.setText(String.valueOf(yearSteps));

        int currentProgressStep = SharedPreferences.getCurrentProgressStepMax();
        // Doubles the stored maximum until it reaches the count. With a maximum of 10000 and
        // 25000 steps, it becomes 20000, then 40000. A stored maximum of 0 stays 0.
        while (yearSteps > currentProgressStep && currentProgressStep > 0) {
            // The doubled value is stored and then read back, so the loop condition and the
            // displayed maximum use exactly what SharedPreferences holds.
            SharedPreferences.setCurrentProgressStepMax((
                    currentProgressStep = currentProgressStep * 2));

            currentProgressStep = SharedPreferences.getCurrentProgressStepMax();
            // The level title is refreshed on each doubling, because raising the maximum can
            // change the stored level.
            mTitleProgress.setText(String.format(getString(R.string.title_progress_level),
                    SharedPreferences.getCurrentLevelProgress()));
        }

        mMaxProgress.setText(String.valueOf(currentProgressStep));
        // The maximum is set before the progress, so the bar scales the year total against the
        // maximum after doubling, which is at least the total when that maximum is positive.
        mStepProgressBar.setMax(currentProgressStep);
        mStepProgressBar.setProgress(yearSteps);
        mRecyclerStepAdapter.updateData(yearSteps);
        mCurrentStepTask.setText(String.valueOf(
                ProgressTaskEnum.STEP_TASK.getPosition(yearSteps)));

        // Calories come from the year total together with the cached step length and weight; the
        // result is cut to an int for both the adapter and the task position.
        final float calories = ConverterUtils.getCalories(yearSteps, mStepLength, mWeight);
        mRecyclerCaloriesAdapter.updateData((int) calories);
        mCurrentCaloriesTask.setText(String.valueOf(
                ProgressTaskEnum.CALORIES_TASK.getPosition((int) calories)));

        // Step length is taken as centimetres, so distance is steps times length converted to
        // kilometres: 25000 steps at 70 cm gives 1,750,000 cm, which is 17.5 km.
        final float distance = (float) ConverterUtils.convertLength(
                ConverterUtils.LengthUnits.CENTIMETER, ConverterUtils.LengthUnits.KILOMETER,
                yearSteps * mStepLength, false);
        // The floor and the int cast give the same whole number for a non-negative distance, so
        // 17.5 km becomes 17 in both the list and the counter.
        mRecyclerDistanceAdapter.updateData((int) Math.floor(distance));
        mCurrentDistanceTask.setText(String.valueOf(
                ProgressTaskEnum.DISTANCE_TASK.getPosition((int) distance)));
    }
}
