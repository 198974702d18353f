/*
 * Shows four bar charts of steps, calories, distance and active minutes for the current week,
 * month or year, built from step records read from the database. initView reads colours and user
 * settings, wires the three period buttons, subscribes to theme changes and calls dataChanged,
 * which loads the records for the chosen period and hands them to resetGraphsData. resetGraphsData
 * draws each chart in turn, setting the shared field mGraphType before each call so the draw
 * method knows which metric, value formatter and axis maximum to use. The settings and theme
 * callbacks reread their values and redraw from the records already loaded, without querying
 * again.
 */
package pedometer.pacer.counter.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.db.HelperFactory;
import pedometer.pacer.counter.enums.NumeralSystemUnitsEnum;
import pedometer.pacer.counter.enums.ThemeEnum;
import pedometer.pacer.counter.interfaces.fragment.ISettingsChangedCallback;
import pedometer.pacer.counter.interfaces.service.IPedometerChangeDataCallback;
import pedometer.pacer.counter.models.HourStepsModel;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.ui.models.GraphFloatValueFormatter;
import pedometer.pacer.counter.ui.models.GraphIntValueFormatter;
import pedometer.pacer.counter.ui.models.GraphXAxisFormatter;
import pedometer.pacer.counter.utils.ConverterUtils;
import pedometer.pacer.counter.utils.DateTimeUtils;
import pedometer.pacer.counter.utils.metrics.YandexMetricaHelper;

/**
 * Acts as the pedometer data callback, the settings callback, the click listener for the period
 * buttons and the observer of the theme LiveData, so all four kinds of event end in a redraw of
 * the same charts.
 */
public class ReportFragment extends BaseFragment implements IPedometerChangeDataCallback,
        ISettingsChangedCallback, View.OnClickListener, Observer<Integer> {

    /**
     * Each record's getStepsTime() is divided by this value to get the time bar value, in float,
     * so partial minutes are kept.
     */
    public final static long MILLIS_IN_MINUTE = 60000;
    /**
     * Step length and weight come from preferences and feed the calories and distance sums;
     * distance treats steps times step length as centimetres.
     */
    private float mWeight;
    private float mStepLength;
    /**
     * Fixed top of the step chart's Y axis in week and month views; the year view ignores it and
     * uses headroom over the largest bar instead.
     */
    private int mStepTarget;
    /**
     * Reread on every data or settings change; IMPERIAL_UNITS selects miles and any other value
     * selects kilometres.
     */
    private NumeralSystemUnitsEnum mNumeralSystemUnitsEnum;
    private BarChart mStepGraphView;
    private BarChart mCaloriesGraphView;
    private BarChart mDistanceGraphView;
    private BarChart mTimeGraphView;
    /**
     * Records for the selected period, replaced on each dataChanged call; while null,
     * resetGraphsData draws nothing.
     */
    private List<HourStepsModel> mStepModelList;
    /**
     * Selected period, one of the DateType values; starts as WEEK in initView and is changed only
     * by the buttons.
     */
    private int mDateType;
    /**
     * Metric currently being drawn, one of the GraphType values; it is only meaningful right after
     * resetGraphsData sets it for the next draw call.
     */
    private int mGraphType;
    /**
     * Chart colours are kept so that onChanged can tell whether a theme switch changed them and a
     * redraw is needed.
     */
    private int mTextColor;
    private int mBarColor;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_report, container, false);
        // Colours are read before the first dataChanged call because every chart draw applies
        // them.
        mTextColor = getResources().getColor(ThemeEnum.COLOR_TITLE.getRes());
        mBarColor = getResources().getColor(ThemeEnum.COLOR_TEXT_BTN_START.getRes());
        mStepLength = SharedPreferences.getStepLength();
        mWeight = SharedPreferences.getWeight();
        mStepTarget = SharedPreferences.getTargetStepCount();
        mStepGraphView = findViewById(R.id.step_graph_view);
        mCaloriesGraphView = findViewById(R.id.calories_graph_view);
        mDistanceGraphView = findViewById(R.id.distance_graph_view);
        mTimeGraphView = findViewById(R.id.time_graph_view);
        // Touch is off on all four charts, so they only display values and cannot be zoomed or
        // dragged.
        mStepGraphView.setTouchEnabled(false);
        mCaloriesGraphView.setTouchEnabled(false);
        mDistanceGraphView.setTouchEnabled(false);
        mTimeGraphView.setTouchEnabled(false);
        findViewById(R.id.btn_week).setOnClickListener(this);
        findViewById(R.id.btn_month).setOnClickListener(this);
        findViewById(R.id.btn_year).setOnClickListener(this);
        // Week is the default period; the button highlight is painted only by controllerColorBtn,
        // which runs on a click or a theme change.
        mDateType = DateType.WEEK;
        //Theme Switch
        ThemeEnum.getLiveDataTheme().observe(this, this);
        // First load and draw, using the week default set above.
        dataChanged();
    }

    @Override
    public void dataChanged() {
        // The unit system is reread here, so distance bars follow the current setting whenever
        // data changes.
        mNumeralSystemUnitsEnum = SharedPreferences.getSystemUnitIndex();
        switch (mDateType) {
            case DateType.WEEK: {
                // Element 0 is the period start and element 1 its end; both bound the database
                // query and are passed on with the bucket count, here 7.
                long[] weekMillis = DateTimeUtils.getCurrentStartEndWeekMillis();
                // Records between start and end are fetched and passed with the range and the
                // count to getDailyModelList, whose result replaces the stored list.
                mStepModelList = HourStepsModel.getDailyModelList
                        (HelperFactory.getHelper().getHourStepsDao().getModelFromMillis
                                (weekMillis[0], weekMillis[1]), weekMillis, 7);
                break;
            }
            case DateType.MONTH: {
                // For a month the third element is also read, cast to int and used as the number
                // of buckets here and as the divisor in resetGraphsData.
                long[] monthMillis = DateTimeUtils.getCurrentStartEndMonthMillis();
                mStepModelList = HourStepsModel.getDailyModelList
                        (HelperFactory.getHelper().getHourStepsDao().getModelFromMillis
                                (monthMillis[0], monthMillis[1]), monthMillis, (int) monthMillis[2]);
                break;
            }
            case DateType.YEAR: {
                // The year range is passed with a count of 12; setYearGraphData later groups by
                // calendar month rather than by equal-width buckets.
                long[] yearMillis = DateTimeUtils.getCurrentStartEndYearMillis();
                mStepModelList = HourStepsModel.getDailyModelList
                        (HelperFactory.getHelper().getHourStepsDao().getModelFromMillis
                                (yearMillis[0], yearMillis[1]), yearMillis, 12);
                break;
            }
        }
        // Redraws all four charts from the newly loaded list.
        resetGraphsData();
    }

    @Override
    public void onClick(View v) {
        // Each button sets the period, highlights its own card, sends an analytics event whose
        // last value names the period, and then falls through to the reload after the switch.
        switch (v.getId()) {
            case R.id.btn_week: {
                mDateType = DateType.WEEK;
                controllerColorBtn(true, false, false);
                YandexMetricaHelper.sendEvent(
                        "screen",
                        "statistic",
                        "week"
                );
                break;
            }
            case R.id.btn_month: {
                mDateType = DateType.MONTH;
                controllerColorBtn(false, true, false);
                YandexMetricaHelper.sendEvent(
                        "screen",
                        "statistic",
                        "month"
                );
                break;
            }
            case R.id.btn_year: {
                mDateType = DateType.YEAR;
                controllerColorBtn(false, false, true);
                YandexMetricaHelper.sendEvent(
                        "screen",
                        "statistic",
                        "year"
                );
                break;
            }
        }
        // Reload runs for any clicked view; a view ID that matches no case reloads the current
        // period unchanged.
        dataChanged();
    }

    private void resetGraphsData() {
        // With no list the charts keep whatever they last showed.
        if (mStepModelList != null) {
            if (mDateType == DateType.YEAR) {
                // Pattern "MMM" gives the short month name in the default locale, used for the
                // twelve year labels.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM");
                // mGraphType must be set before each call, because the draw methods read it, not a
                // parameter, to pick the metric.
                mGraphType = GraphType.STEP_GRAPH;
                setYearGraphData(mStepGraphView, mStepModelList, simpleDateFormat);
                mGraphType = GraphType.CALORIES_GRAPH;
                setYearGraphData(mCaloriesGraphView, mStepModelList, simpleDateFormat);
                mGraphType = GraphType.DISTANCE_GRAPH;
                setYearGraphData(mDistanceGraphView, mStepModelList, simpleDateFormat);
                mGraphType = GraphType.TIME_GRAPH;
                setYearGraphData(mTimeGraphView, mStepModelList, simpleDateFormat);
            } else {
                // An empty array and a zero width mean that a period matching neither case below
                // is stopped by the guard, so nothing is drawn.
                long[] millis = new long[]{};
                long bucketMillis = 0;
                // This default-pattern formatter is only kept when neither case matches, and then
                // the guard skips drawing anyway.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
                switch (mDateType) {
                    case DateType.WEEK: {
                        millis = DateTimeUtils.getCurrentStartEndWeekMillis();
                        // This is the width of one bar bucket. One hour is added to the end before
                        // dividing. For example, if the end is the
                        // start of the last hour of the week, (end + 3,600,000 - start) / 7 =
                        // 86,400,000 ms, which is one day.
                        bucketMillis = ((millis[1] + 3600000L) - millis[0]) / 7;
                        simpleDateFormat = new SimpleDateFormat("EEE");
                        break;
                    }
                    case DateType.MONTH: {
                        millis = DateTimeUtils.getCurrentStartEndMonthMillis();
                        // Same width formula as the week, divided by the month's day count; for a
                        // 30-day month whose end is the start of its last hour, the width is one
                        // day and the loop makes 30 bars.
                        bucketMillis = ((millis[1] + 3600000L) - millis[0]) / millis[2];
                        // Pattern "d MMM" labels each bar with its day and short month name.
                        simpleDateFormat = new SimpleDateFormat("d MMM");
                        break;
                    }
                }
                // Both checks are needed: without a positive width the bucket loop in setGraphData
                // would never advance.
                if (millis.length > 0 && bucketMillis > 0) {
                    mGraphType = GraphType.STEP_GRAPH;
                    setGraphData(mStepGraphView, mStepModelList, millis, bucketMillis, simpleDateFormat);
                    mGraphType = GraphType.CALORIES_GRAPH;
                    setGraphData(mCaloriesGraphView, mStepModelList, millis, bucketMillis, simpleDateFormat);
                    mGraphType = GraphType.DISTANCE_GRAPH;
                    setGraphData(mDistanceGraphView, mStepModelList, millis, bucketMillis, simpleDateFormat);
                    mGraphType = GraphType.TIME_GRAPH;
                    setGraphData(mTimeGraphView, mStepModelList, millis, bucketMillis, simpleDateFormat);
                }
            }
        }
    }

    /**
     * Builds one bar per calendar month of the current year. Each bar sums the records whose
     * millis fall in that month. Every metric gets 15% headroom over the largest month.
     */
    private void setYearGraphData(BarChart barChart, List<HourStepsModel> hourStepsModels, SimpleDateFormat simpleDateFormat) {
        // Entries and labels are filled in step, so entry index n is shown with label n by the
        // X-axis formatter.
        List<BarEntry> entries = new ArrayList<>();
        List<String> stringsLabels = new ArrayList<>();
        // Steps and time use the int formatter; calories and distance switch to the float
        // formatter just below.
        ValueFormatter valueFormatter = new GraphIntValueFormatter();
        float maxValue = 0;
        switch (mGraphType) {
            case GraphType.CALORIES_GRAPH:
            case GraphType.DISTANCE_GRAPH: {
                valueFormatter = new GraphFloatValueFormatter();
            }
        }
        // An empty or null list leaves no entries, and the chart is drawn empty with a Y maximum
        // of 1.
        if (hourStepsModels != null && !hourStepsModels.isEmpty()) {
            int countData = 0;
            // The calendar starts at the current time, so the months built are those of the
            // current year; minutes, seconds and millis are cleared once and the loop never sets
            // them again.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            for (int i = 0; i < 12; i++) {
                float value = 0;
                // Hour and day are reset each pass before the month is changed, so the start is
                // midnight on the 1st of month i, even though the previous pass left the day on a
                // month end.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.MONTH, i);
                long startDayMillis = calendar.getTimeInMillis();
                // The end is 23:00 on the month's last day, with minutes cleared, so a record
                // stamped after 23:00 on that day falls outside every month.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                long endDayMillis = calendar.getTimeInMillis();
                for (HourStepsModel hourStepsModel : hourStepsModels) {
                    // Both bounds are inclusive, unlike the half-open buckets of setGraphData.
                    if (hourStepsModel.getMillis() >= startDayMillis
                            && hourStepsModel.getMillis() <= endDayMillis) {
                        switch (mGraphType) {
                            case GraphType.STEP_GRAPH: {
                                value += hourStepsModel.getSteps();
                                break;
                            }
                            case GraphType.TIME_GRAPH: {
                                // Float division keeps partial minutes; for example, 90,000 ms
                                // adds 1.5 to the bar.
                                value += (float) hourStepsModel.getStepsTime() / MILLIS_IN_MINUTE;
                                break;
                            }
                            case GraphType.CALORIES_GRAPH: {
                                // Calories are computed per record from its steps, step length and
                                // weight, then summed into the month's bar.
                                value += ConverterUtils.getCalories(hourStepsModel.getSteps(), mStepLength, mWeight);
                                break;
                            }
                            case GraphType.DISTANCE_GRAPH: {
                                // Steps times step length in centimetres is converted to miles or
                                // kilometres per record and summed.
                                switch (mNumeralSystemUnitsEnum) {
                                    case IMPERIAL_UNITS: {
                                        value += ConverterUtils.convertLength(
                                                ConverterUtils.LengthUnits.CENTIMETER,
                                                ConverterUtils.LengthUnits.MILE,
                                                hourStepsModel.getSteps() * mStepLength,
                                                true);
                                        break;
                                    }
                                    default: {
                                        value += ConverterUtils.convertLength(
                                                ConverterUtils.LengthUnits.CENTIMETER,
                                                ConverterUtils.LengthUnits.KILOMETER,
                                                hourStepsModel.getSteps() * mStepLength,
                                                true);
                                    }
                                }
                            }
                        }
                        // The check runs after each matching record, so maxValue ends as the
                        // largest monthly total.
                        if (value > maxValue) {
                            maxValue = value;
                        }
                    }
                }
                // Each month adds one label from its start and one entry, even a month with no
                // records, so there are always 12 bars when the list is not empty.
                stringsLabels.add(simpleDateFormat.format(startDayMillis));
                entries.add(new BarEntry(countData, value));
                countData++;
            }
        }
        // The data set gets no label; the legend that would show it is turned off below.
        BarDataSet barDataSet = new BarDataSet(entries, null);
        barDataSet.setValueFormatter(valueFormatter);
        barDataSet.setColor(mBarColor);
        barDataSet.setValueTextColor(mTextColor);
        BarData barData = new BarData(barDataSet);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // The X axis maps each entry index to the label list built above.
        xAxis.setValueFormatter(new GraphXAxisFormatter(stringsLabels));
        xAxis.setGridColor(mTextColor);
        xAxis.setTextColor(mTextColor);
        // Both Y axes are hidden, but the left axis still sets the range through its minimum and
        // maximum.
        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisLeft().setEnabled(false);
        YAxis yAxis = barChart.getAxisLeft();
        yAxis.setAxisMinimum(0f);
        // Bars get 15% headroom; for example, a largest month of 1,000 steps gives a top of 1,150,
        // and all-zero data gets a top of 1 so the range is not empty.
        if (maxValue > 0) {
            yAxis.setAxisMaximum(maxValue * 1.15f);
        } else {
            yAxis.setAxisMaximum(1);
        }
        yAxis.setDrawLabels(false);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(false);
        // Description and legend are removed so only the bars, their values and the X labels show.
        barChart.setDescription(null);
        barChart.getLegend().setEnabled(false);
        barChart.setData(barData);
        barChart.setFitBars(true);
        // invalidate makes the chart redraw with the new data.
        barChart.invalidate();
    }

    /**
     * Builds one bar per bucket of width bucketMillis, starting at millis[0]. The loop runs while
     * the bucket start is at most millis[1]. For a week whose end is the start of its last hour,
     * this gives starts at day 0 through day 6, which is 7 bars.
     */
    private void setGraphData(BarChart barChart, List<HourStepsModel> hourStepsModels, long[] millis
            , long bucketMillis, SimpleDateFormat simpleDateFormat) {
        List<BarEntry> entries = new ArrayList<>();
        List<String> stringsLabels = new ArrayList<>();
        // As in the year view, only calories and distance use the float formatter.
        ValueFormatter valueFormatter = new GraphIntValueFormatter();
        float maxValue = 0;
        switch (mGraphType) {
            case GraphType.CALORIES_GRAPH:
            case GraphType.DISTANCE_GRAPH: {
                valueFormatter = new GraphFloatValueFormatter();
            }
        }
        // Empty or null input skips the loop and draws an empty chart with a Y maximum of 1 for
        // every metric but steps, which uses the target.
        if (hourStepsModels != null && hourStepsModels.size() > 0) {
            int countData = 0;
            // bucketMillis must be positive, or this loop never ends. resetGraphsData() checks
            // this before calling.
            for (long i = millis[0]; i <= millis[1]; i += bucketMillis) {
                float value = 0;
                for (HourStepsModel hourStepsModel : hourStepsModels) {
                    // Buckets are half-open, [i, i + bucketMillis), so a record on a boundary
                    // counts only in the later bucket.
                    if (i <= hourStepsModel.getMillis() && (i + bucketMillis) > hourStepsModel.getMillis()) {
                        switch (mGraphType) {
                            case GraphType.STEP_GRAPH: {
                                value += hourStepsModel.getSteps();
                                break;
                            }
                            case GraphType.TIME_GRAPH: {
                                // Active time is summed in minutes, keeping fractions, as in the
                                // year view.
                                value += (float) hourStepsModel.getStepsTime() / MILLIS_IN_MINUTE;
                                break;
                            }
                            case GraphType.CALORIES_GRAPH: {
                                value += ConverterUtils.getCalories(hourStepsModel.getSteps(), mStepLength, mWeight);
                                break;
                            }
                            case GraphType.DISTANCE_GRAPH: {
                                // Distance follows the same centimetre-to-mile or
                                // centimetre-to-kilometre conversion as the year view.
                                switch (mNumeralSystemUnitsEnum) {
                                    case IMPERIAL_UNITS: {
                                        value += ConverterUtils.convertLength(
                                                ConverterUtils.LengthUnits.CENTIMETER,
                                                ConverterUtils.LengthUnits.MILE,
                                                hourStepsModel.getSteps() * mStepLength,
                                                true);
                                        break;
                                    }
                                    default: {
                                        value += ConverterUtils.convertLength(
                                                ConverterUtils.LengthUnits.CENTIMETER,
                                                ConverterUtils.LengthUnits.KILOMETER,
                                                hourStepsModel.getSteps() * mStepLength,
                                                true);
                                    }
                                }
                            }
                        }
                        // maxValue ends as the largest bucket total and sets the Y maximum for
                        // every chart but the step chart.
                        if (value > maxValue) {
                            maxValue = value;
                        }
                    }
                }
                // Each label is the bucket start formatted with the chosen pattern, for example a
                // weekday name for a week or "5 Mar" for a month; a YEAR period never reaches this
                // method.
                switch (mDateType) {
                    case DateType.WEEK: {
                        stringsLabels.add(simpleDateFormat.format(i));
                        break;
                    }
                    case DateType.MONTH: {
                        stringsLabels.add(simpleDateFormat.format(i));
                        break;
                    }
                }
                // One entry is added per bucket, even when no record falls in it.
                entries.add(new BarEntry(countData, value));
                countData++;
            }
        }
        BarDataSet barDataSet = new BarDataSet(entries, null);
        barDataSet.setValueFormatter(valueFormatter);
        barDataSet.setColor(mBarColor);
        barDataSet.setValueTextColor(mTextColor);
        BarData barData = new BarData(barDataSet);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new GraphXAxisFormatter(stringsLabels));
        xAxis.setGridColor(mTextColor);
        xAxis.setTextColor(mTextColor);
        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisLeft().setEnabled(false);
        YAxis yAxis = barChart.getAxisLeft();
        yAxis.setAxisMinimum(0f);
        // The step chart's top is the daily step target, for example 10,000, so bars are read
        // against the goal; the other charts scale to 115% of their largest bar.
        switch (mGraphType) {
            case GraphType.STEP_GRAPH: {
                yAxis.setAxisMaximum(mStepTarget);
                break;
            }
            default: {
                if (maxValue > 0) {
                    yAxis.setAxisMaximum(maxValue * 1.15f);
                } else {
                    yAxis.setAxisMaximum(1);
                }
            }
        }
        yAxis.setDrawLabels(false);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(false);
        barChart.setDescription(null);
        barChart.getLegend().setEnabled(false);
        barChart.setData(barData);
        barChart.setFitBars(true);
        barChart.invalidate();
    }

    /**
     * Rereads the unit system, step target, step length and weight and redraws.
     */
    @Override
    public void onSettingsChanged() {
        // Records are not reloaded, since these settings only change how existing records are
        // converted and scaled.
        mNumeralSystemUnitsEnum = SharedPreferences.getSystemUnitIndex();
        mStepTarget = SharedPreferences.getTargetStepCount();
        mStepLength = SharedPreferences.getStepLength();
        mWeight = SharedPreferences.getWeight();
        // A redraw applies the new units, step target, step length and weight to all four charts.
        resetGraphsData();
    }

    /**
     * Reapplies theme colours to the toolbar, cards, buttons, titles and dividers, and redraws the
     * charts in the theme's bar and axis colours.
     */
    @Override
    public void onChanged(@Nullable Integer themeEnum) {

        //Update ToolBar
        findViewById(R.id.toolbar).setBackgroundResource(ThemeEnum.COLOR_BG_TOOL_BAR.getRes());

        //Background
        mRootView.setBackgroundResource(ThemeEnum.COLOR_BG_REPORT_FRAGMENT.getRes());

        //Card View Steps
        ((CardView) mRootView.findViewById(R.id.card_view_block_step)).setCardBackgroundColor(getResources().getColor(ThemeEnum.BG_CARD_VIEW.getRes()));
        ((CardView) mRootView.findViewById(R.id.card_view_block_step)).setCardElevation(ThemeEnum.CARD_VIEW_ELEVATION.getRes());

        //Card View Calories
        ((CardView) mRootView.findViewById(R.id.card_view_block_calories)).setCardBackgroundColor(getResources().getColor(ThemeEnum.BG_CARD_VIEW.getRes()));
        ((CardView) mRootView.findViewById(R.id.card_view_block_calories)).setCardElevation(ThemeEnum.CARD_VIEW_ELEVATION.getRes());

        //Card View Distance
        ((CardView) mRootView.findViewById(R.id.card_view_block_distance)).setCardBackgroundColor(getResources().getColor(ThemeEnum.BG_CARD_VIEW.getRes()));
        ((CardView) mRootView.findViewById(R.id.card_view_block_distance)).setCardElevation(ThemeEnum.CARD_VIEW_ELEVATION.getRes());

        //Card View Time
        ((CardView) mRootView.findViewById(R.id.card_view_block_time)).setCardBackgroundColor(getResources().getColor(ThemeEnum.BG_CARD_VIEW.getRes()));
        ((CardView) mRootView.findViewById(R.id.card_view_block_time)).setCardElevation(ThemeEnum.CARD_VIEW_ELEVATION.getRes());

        // Controller Color Buttons
        controllerColorBtn(mDateType == DateType.WEEK, mDateType == DateType.MONTH, mDateType == DateType.YEAR);

        //Charts: redrawn only when the theme's colours differ from those initView drew them in
        int textColor = getResources().getColor(ThemeEnum.COLOR_TITLE.getRes());
        // Both colours are compared with the stored ones, and the charts are rebuilt only when one
        // differs, because a chart redraw is the costly part of a theme change.
        int barColor = getResources().getColor(ThemeEnum.COLOR_TEXT_BTN_START.getRes());
        if (textColor != mTextColor || barColor != mBarColor) {
            mTextColor = textColor;
            mBarColor = barColor;
            // The stored colours are updated before the redraw, so both draw methods pick up the
            // new ones.
            resetGraphsData();
        }

        //Title
        ((TextView) mRootView.findViewById(R.id.title_distance_graph)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE.getRes()));
        ((TextView) mRootView.findViewById(R.id.title_step_graph)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE.getRes()));
        ((TextView) mRootView.findViewById(R.id.title_time_graph)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE.getRes()));
        ((TextView) mRootView.findViewById(R.id.title_calories_graph)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE.getRes()));

        //Line blocks
        mRootView.findViewById(R.id.dividing_line_step).setBackgroundColor(getResources().getColor(ThemeEnum.COLOR_LINE.getRes()));
        // Every divider takes the theme's line colour, as the step divider above does.
        mRootView.findViewById(R.id.dividing_line_distance).setBackgroundColor(getResources().getColor(ThemeEnum.COLOR_LINE.getRes()));
        mRootView.findViewById(R.id.dividing_line_time).setBackgroundColor(getResources().getColor(ThemeEnum.COLOR_LINE.getRes()));
        mRootView.findViewById(R.id.dividing_line_calories).setBackgroundColor(getResources().getColor(ThemeEnum.COLOR_LINE.getRes()));
    }
    /**
     * The chosen period's card gets the highlight colour and the other two get the plain report
     * colour; from onClick exactly one flag is true, and from onChanged the flags are derived from
     * mDateType.
     */
    private void controllerColorBtn(boolean week, boolean month, boolean year) {
        ((CardView) mRootView.findViewById(R.id.btn_week)).setCardBackgroundColor(getResources().getColor(week ? ThemeEnum.BG_CARD_VIEW_REPORT_ENABLE.getRes() : ThemeEnum.BG_CARD_VIEW_REPORT.getRes()));
        ((CardView) mRootView.findViewById(R.id.btn_month)).setCardBackgroundColor(getResources().getColor(month ? ThemeEnum.BG_CARD_VIEW_REPORT_ENABLE.getRes() : ThemeEnum.BG_CARD_VIEW_REPORT.getRes()));
        ((CardView) mRootView.findViewById(R.id.btn_year)).setCardBackgroundColor(getResources().getColor(year ? ThemeEnum.BG_CARD_VIEW_REPORT_ENABLE.getRes() : ThemeEnum.BG_CARD_VIEW_REPORT.getRes()));
    }

    /**
     * Source-retained int constants for mGraphType; the draw methods switch on them to pick the
     * metric, formatter and axis maximum.
     */
    @IntDef({GraphType.STEP_GRAPH, GraphType.CALORIES_GRAPH, GraphType.TIME_GRAPH, GraphType.DISTANCE_GRAPH})
    @Retention(RetentionPolicy.SOURCE)
    @interface GraphType {
        int STEP_GRAPH = 0;
        int CALORIES_GRAPH = 1;
        int TIME_GRAPH = 2;
        int DISTANCE_GRAPH = 3;
    }

    /**
     * Source-retained int constants for mDateType; WEEK and MONTH use equal-width buckets and YEAR
     * uses calendar months.
     */
    @IntDef({DateType.WEEK, DateType.MONTH, DateType.YEAR})
    @Retention(RetentionPolicy.SOURCE)
    @interface DateType {
        int WEEK = 0;
        int MONTH = 1;
        int YEAR = 2;
    }
}
