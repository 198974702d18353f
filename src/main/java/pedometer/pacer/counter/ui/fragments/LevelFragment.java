/*
 * Shows yearly step progress toward a target that doubles, plus the user's step level with icons
 * and a grid of level badges. initView registers the fragment with the pedometer service, wires
 * the views, and calls dataChanged once. After that, the service calls dataChanged when it reports
 * a change, and the theme LiveData calls onChanged to recolor the views. onDestroyView unregisters
 * from the service, so callbacks stop reaching views that are gone. dataChanged sums this year's
 * steps from the database, persists any raised target, and refreshes the level icons and adapter
 * only when the level position changes.
 */
package pedometer.pacer.counter.ui.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pedometer.pacer.counter.PedometerApplication;
import pedometer.pacer.counter.R;
import pedometer.pacer.counter.db.HelperFactory;
import pedometer.pacer.counter.db.dao.HourStepsDao;
import pedometer.pacer.counter.enums.FragmentEnum;
import pedometer.pacer.counter.enums.ProgressTaskEnum;
import pedometer.pacer.counter.enums.ThemeEnum;
import pedometer.pacer.counter.interfaces.service.IPedometerChangeDataCallback;
import pedometer.pacer.counter.models.HourStepsModel;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.ui.adapters.LevelStepRecyclerAdapter;
import pedometer.pacer.counter.utils.DateTimeUtils;
import pedometer.pacer.counter.utils.metrics.YandexMetricaHelper;

public final class LevelFragment extends BaseFragment implements View.OnClickListener, IPedometerChangeDataCallback, Observer<Integer> {

    private Toolbar mToolBar;
    private ProgressBar mStepProgressBar;
    private TextView mCurrentProgress;
    private TextView mMaxProgress;
    private TextView mCurrentStep;
    private TextView mMaxStep;
    private TextView mTitleProgress;
    private TextView mTitleLevel;
    private ImageView mIcCurrentLevel;
    private ImageView mIcNextLevel;
    private RecyclerView mRecyclerLevelStep;
    private LevelStepRecyclerAdapter mLevelStepAdapter;

    /**
     * Last level position applied to the icons. It starts at -1 so the first dataChanged differs
     * from any non-negative position and sets up the icons and adapter.
     */
    private int mCurrentPosition = -1;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_level, container, false);

        // The service may not exist yet; in that case only the initial dataChanged below fills the
        // screen.
        if (PedometerApplication.getPedometerService() != null) {
            PedometerApplication.getPedometerService().setServiceListener(this);
        }

        mToolBar = findViewById(R.id.toolbar);

        if (mToolBar != null) {
            mToolBar.setTitle(getResources().getString(R.string.title_level_fragment));
            mToolBar.setNavigationOnClickListener(v -> onBackPressed());
        }

        mStepProgressBar = findViewById(R.id.step_progress_bar);
        mCurrentProgress = findViewById(R.id.current_progress);
        mMaxProgress = findViewById(R.id.max_progress);
        mCurrentStep = findViewById(R.id.current_step);
        mMaxStep = findViewById(R.id.max_step);
        mTitleProgress = findViewById(R.id.title_progress);
        mTitleLevel = findViewById(R.id.title_level);
        mIcCurrentLevel = findViewById(R.id.ic_current_level);
        mIcNextLevel = findViewById(R.id.ic_next_level);
        mRecyclerLevelStep = findViewById(R.id.recycler_level_step);

        // Four level badges per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        mRecyclerLevelStep.setLayoutManager(layoutManager);
        mLevelStepAdapter = new LevelStepRecyclerAdapter(getContext(), ProgressTaskEnum.STEP_LEVEL_TASK);
        mRecyclerLevelStep.setAdapter(mLevelStepAdapter);

        ThemeEnum.getLiveDataTheme().observe(this, this);

        // Runs only after every view and the adapter are assigned, since dataChanged writes to all
        // of them.
        dataChanged();

        YandexMetricaHelper.sendEvent("screen", "achievments", "user_lvl", "impression");
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the views are released, so the service does not call dataChanged on a
        // destroyed view.
        if (PedometerApplication.getPedometerService() != null) {
            PedometerApplication.getPedometerService().removeServiceListener(this);
        }

        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putInt(MainFragment.PAGE_KEY, FragmentEnum.PROGRESS_FRAGMENT.ordinal());
        switchFragment(FragmentEnum.MAIN_FRAGMENT, bundle);
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onChanged(Integer code) {
        // Every themed color is re-applied on each theme change. The views looked up by id inline
        // here are not cached in fields.
        mRootView.setBackgroundResource(ThemeEnum.COLOR_BG_REPORT_FRAGMENT.getRes());
        if (mToolBar != null) {
            mToolBar.setTitleTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_TOOL_BAR.getRes()));
            mToolBar.setBackgroundResource(ThemeEnum.COLOR_BG_TOOL_BAR.getRes());
            getResources().getDrawable(R.drawable.ic_back).setColorFilter(getResources().getColor(ThemeEnum.COLOR_BACK_ICON.getRes()), PorterDuff.Mode.SRC_IN);
            mToolBar.setNavigationIcon(R.drawable.ic_back);
        }

        mStepProgressBar.setProgressDrawable(getResources().getDrawable(ThemeEnum.COLOR_BG_PROGRESS.getRes()));

        ((TextView) findViewById(R.id.text_dividing)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_PROGRESS_LEVEL_FRAGMENT.getRes()));
        mTitleProgress.setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_PROGRESS_LEVEL_FRAGMENT.getRes()));
        mCurrentProgress.setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_PROGRESS_LEVEL_FRAGMENT.getRes()));
        mMaxProgress.setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_PROGRESS_LEVEL_FRAGMENT.getRes()));

        ((TextView) findViewById(R.id.text_dividing_step)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_LEVEL_FRAGMENT.getRes()));
        mCurrentStep.setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_LEVEL_FRAGMENT.getRes()));
        mMaxStep.setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_LEVEL_FRAGMENT.getRes()));
        mTitleLevel.setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_LEVEL_FRAGMENT.getRes()));

        ((CardView) findViewById(R.id.card_view_progress_level)).setCardBackgroundColor(getResources().getColor(ThemeEnum.BG_CARD_VIEW.getRes()));
        ((CardView) findViewById(R.id.card_view_progress_level)).setCardElevation(ThemeEnum.CARD_VIEW_ELEVATION.getRes());

        ((CardView) findViewById(R.id.card_view_progress)).setCardBackgroundColor(getResources().getColor(ThemeEnum.BG_CARD_VIEW.getRes()));
        ((CardView) findViewById(R.id.card_view_progress)).setCardElevation(ThemeEnum.CARD_VIEW_ELEVATION.getRes());
    }

    @Override
    public void dataChanged() {
        final long[] year = DateTimeUtils.getCurrentStartEndYearMillis();
        //get hourStepsModel from database
        final HourStepsDao hourStepsDao = HelperFactory.getHelper().getHourStepsDao();

        int realSteps = 0;

        // Rows come from the span year[0] to year[1] for the current year. The list built from
        // them is summed, so realSteps is this year's step total.
        final List<HourStepsModel> list = hourStepsDao.getModelFromMillis(year[0], year[1]);
        final List<HourStepsModel> dailyModelList = HourStepsModel.getDailyModelList(list, year, 12);
        for (final HourStepsModel model : dailyModelList) {
            realSteps += model.getSteps();
        }

        mCurrentProgress.setText(String.valueOf(realSteps));
        mCurrentStep.setText(String.valueOf(realSteps));

        // The target doubles until it reaches the step count. With a target of 10000 and 25000
        // steps, it becomes 20000, then 40000. A stored target of 0 stays 0.
        int maxProgress = SharedPreferences.getCurrentProgressStepMax();
        // Each doubled target is written to SharedPreferences and read back, so a raised target
        // persists across calls and this loop never lowers it.
        while (realSteps > maxProgress && maxProgress > 0) {
            SharedPreferences.setCurrentProgressStepMax(maxProgress * 2);
            maxProgress = SharedPreferences.getCurrentProgressStepMax();
        }

        mMaxProgress.setText(String.valueOf(maxProgress));
        mMaxStep.setText(String.valueOf(maxProgress));

        // Max is set before progress so the bar measures the step count against the new target.
        mStepProgressBar.setMax(maxProgress);
        mStepProgressBar.setProgress(realSteps);

        // Recomputes the level only when its position changed, so icon loads and adapter updates
        // are skipped while steps stay within the same level.
        if (mCurrentPosition != ProgressTaskEnum.STEP_LEVEL_TASK.getPosition(realSteps)) {
            mCurrentPosition = ProgressTaskEnum.STEP_LEVEL_TASK.getPosition(realSteps);
            mTitleLevel.setText(String.valueOf(mCurrentPosition));
            // Clamps positions above the icon count to the last index, but a position equal to the
            // count is kept. With 10 icons, 12 becomes 9 and 10 stays 10. Because the clamped
            // value is what gets stored, a raw position above the count never matches it again,
            // and this block reruns on every call.
            mCurrentPosition = mCurrentPosition > ProgressTaskEnum.STEP_LEVEL_TASK.getActiveIcons().length ? ProgressTaskEnum.STEP_LEVEL_TASK.getActiveIcons().length - 1 : mCurrentPosition;
            // This replaces the text just set, so the title shows the stored level rather than the
            // computed position.
            mTitleLevel.setText(String.valueOf(SharedPreferences.getCurrentLevelProgress()));

            // With 10 icons, position 3 shows active[2] as current and inactive[3] as next.
            // Position 10 takes the inner else branch and shows active[9] as both current and
            // next.
            if (mCurrentPosition > 0) {
                mIcCurrentLevel.setImageResource(ProgressTaskEnum.STEP_LEVEL_TASK.getActiveIcons()[mCurrentPosition - 1]);
                if (mCurrentPosition < ProgressTaskEnum.STEP_LEVEL_TASK.getActiveIcons().length) {
                    mIcNextLevel.setImageResource(ProgressTaskEnum.STEP_LEVEL_TASK.getInactiveIcons()[mCurrentPosition]);
                } else {
                    mIcNextLevel.setImageResource(ProgressTaskEnum.STEP_LEVEL_TASK.getActiveIcons()[ProgressTaskEnum.STEP_LEVEL_TASK.getActiveIcons().length - 1]);
                }
            } else {
                // Position 0 leaves the current-level icon unchanged and shows the first inactive
                // icon as next.
                mIcNextLevel.setImageResource(ProgressTaskEnum.STEP_LEVEL_TASK.getInactiveIcons()[mCurrentPosition]);
            }

            // The badge grid is refreshed with the step total only inside this block.
            mLevelStepAdapter.updateData(realSteps);
        }
    }
}
