/*
 * Configures and fills MPAndroidChart line charts of step counts, either one week of daily values
 * or one day split into hourly points. customize applies styling and axis labels, and update then
 * builds one entry per x slot from HourStepsModel data, reusing the chart's first data set when
 * one exists. For daily charts the current clock hour decides where the plotted range starts and
 * where the view scrolls, and update returns an hourly average only for past days.
 */
package pedometer.pacer.counter.utils;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.models.HourStepsModel;

public final class ChartUtil {
    public static void customize(LineChart chart, boolean touchEnabled, boolean dragEnabled, boolean isWeekly, List<String> labels) {
        chart.setDrawGridBackground(false);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(touchEnabled);
        chart.setDragEnabled(dragEnabled);
        chart.getLegend().setEnabled(false);
        chart.animateXY(750, 750);


        YAxis secondaryAxis = chart.getAxisRight();
        secondaryAxis.setEnabled(false);


        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Weekly charts plot x values 0 through 6 and daily ones 0 through 24, and labels are
        // looked up by those x indices.
        if (isWeekly) {
            xAxis.setLabelCount(6);
            xAxis.setAxisMaximum(6.0f);
        } else {
            xAxis.setLabelCount(24);
            xAxis.setAxisMaximum(24.0f);
        }

        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#B3A4EB"));
        xAxis.setTextSize(8f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));


        YAxis yAxis = chart.getAxisLeft();
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setDrawGridLines(true);
        yAxis.setGridColor(Color.parseColor("#F0F2F7"));
        yAxis.setDrawAxisLine(false);
        yAxis.setTextColor(Color.parseColor("#B3A4EB"));

    }

    public static int update(LineChart chart, List<HourStepsModel> stepsList, boolean isWeekly, boolean isToday) {
        int total = 0;

        ArrayList<Entry> values = new ArrayList<>();
        int i = 0;
        int limit;
        // Seven slots for a week, 25 hour slots (0 to 24) for a day.
        if (isWeekly) {
            limit = 7;
        } else {
            limit = 25;
        }
        String hourFormat = "HH";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(hourFormat, Locale.getDefault());
        String formattedHour = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        int presentHour = Integer.valueOf(formattedHour);

        // For a daily chart, from 07:00 the first plotted hour becomes 7 and from 16:00 it becomes
        // 11; before 07:00 it stays 0.
        if (!isWeekly) {
            if (presentHour >= 7) i = 7;
            if (presentHour >= 16) i = 11;
        }

        chart.moveViewToX(10.5f);

        if (stepsList != null && !stepsList.isEmpty()) {

            if (!isWeekly) {
                // Past day: walks hours 0 to 24 while t points at the next list item, so the list
                // must be in ascending hour order. Example: items at hours 3 and 5 with 100 and
                // 300 steps give 100 at x=3 and 300 at x=5, zeros elsewhere, and total becomes 400
                // / 2 = 200.
                if (!isToday) {
                    int k = 0;
                    int t = 0;
                    int sum = 0;
                    for (; k < limit; k++) {
                        if (k == Integer.valueOf(new SimpleDateFormat(hourFormat, Locale.getDefault()).format(new Date(stepsList.get(t).getMillis())))) {
                            values.add(new Entry(k, stepsList.get(t).getSteps()));
                            sum += stepsList.get(t).getSteps();
                            int next = t + 1;
                            // Once the last entry has been charted, report the average per entry
                            if (next > stepsList.size() - 1) {
                                sum = sum / next;
                                total = sum;
                            } else {
                                t = next;
                            }
                        } else {
                            values.add(new Entry(k, 0));
                        }
                    }
                } else {
                    // Today: for each hour from the start hour chosen above up to 24, the first
                    // list item whose hour matches is plotted, otherwise zero; total stays 0 here.
                    for (; i < limit; i++) {
                        int j = -1;

                        for (int k = 0; k < stepsList.size(); k++) {
                            SimpleDateFormat sdf = new SimpleDateFormat(hourFormat, Locale.getDefault());
                            int h = Integer.valueOf(sdf.format(new Date(stepsList.get(k).getMillis())));
                            if (i == h) {
                                j = k;
                                break;
                            }
                        }
                        if (j != -1) {
                            values.add(new Entry(i, stepsList.get(j).getSteps()));

                        } else {
                            values.add(new Entry(i, 0));
                        }
                    }
                }

            } else {
                // Weekly: reads list positions 0 to 6 directly, so the list needs at least seven
                // items; null items plot as zero, and total stays 0.
                for (int k = 0; k < limit; k++) {
                    if (stepsList.isEmpty() || (stepsList.get(k) == null)) {
                        values.add(new Entry(k, 0));

                    } else {
                        values.add(new Entry(k, stepsList.get(k).getSteps()));

                    }
                }
            }
        } else {
            // With no data, zero entries still fill every slot from the start hour, so the line
            // keeps its extent.
            for (; i < limit; i++) {
                values.add(new Entry(i, 0));
            }
        }


        // An existing chart keeps its styled data set and only has its values swapped; both notify
        // calls make the data and the chart recompute their bounds before the redraw.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            LineDataSet dataSet = (LineDataSet) chart.getData().getDataSetByIndex(0);
            dataSet.setValues(values);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {

            // First fill: builds a smoothed, gradient-filled line without point circles; daily
            // charts show at most 12 hours at once, so the rest is reached by scrolling.
            LineDataSet dataSet = new LineDataSet(values, null);
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            dataSet.setCubicIntensity(.2f);

            dataSet.setDrawFilled(true);
            dataSet.setDrawCircles(false);

            dataSet.setLineWidth(1.8f);
            dataSet.setHighLightColor(Color.rgb(244, 117, 117));
            dataSet.setColor(Color.parseColor("#27ABFF"));
            dataSet.setFillDrawable(ContextCompat.getDrawable(chart.getContext(), R.drawable.gradient_chart_fill));


            dataSet.setDrawHorizontalHighlightIndicator(false);


            LineData lineData = new LineData(dataSet);
            lineData.setDrawValues(true);
            lineData.setValueFormatter(new LargeValueFormatter());
            lineData.setValueTextColor(Color.parseColor("#B3A4EB"));
            chart.setData(lineData);
            if (!isWeekly) {
                chart.setVisibleXRangeMaximum(12.0f);
            }

        }


        String hourFormat2 = "HH";
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(hourFormat2, Locale.getDefault());
        String formattedHour2 = simpleDateFormat2.format(new Date(System.currentTimeMillis()));
        int presentHour2 = Integer.valueOf(formattedHour2);
        // Scrolls the daily view to begin at hour 7 from 07:00 or at hour 11 from 16:00, matching
        // the start hour picked above.
        if (!isWeekly) {
            if (presentHour2 >= 7) {
                chart.moveViewToX(7);
            }
            if (presentHour2 >= 16) {
                chart.moveViewToX(11);
            }
        }


        chart.invalidate();
        return total;

    }


    /**
     * Shows point values as whole numbers by truncation, for example 152.7 becomes 152.
     */
    private static final class LargeValueFormatter extends ValueFormatter {
        @Override
        public String getFormattedValue(float value) {

            int v = (int) value;
            return String.valueOf(v);
        }


    }
}
