/*
 * Stores step counts and step time per hour as ORMLite rows in hoursStepsTable, with models built
 * in code given Integer.MIN_VALUE as id. addSteps extends the model for the current hour or starts
 * a new one once the hour changes. getDailyModel sums hours into one total, and getDailyModelList
 * turns time-ordered hour rows into one summed model per day of a range.
 */
package pedometer.pacer.counter.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import pedometer.pacer.counter.utils.DateTimeUtils;

@DatabaseTable(tableName = "hoursStepsTable")
public class HourStepsModel {

    @DatabaseField(generatedId = true)
    private long mId;

    @DatabaseField()
    private int mStepsCount;

    @DatabaseField()
    private long mStepsTime;

    /**
     * Hour start from DateTimeUtils.getHourMillis for hourly rows, or the day start for models
     * built by getDailyModelList.
     */
    @DatabaseField()
    private long mMillis;

    public HourStepsModel() {
        mId = Integer.MIN_VALUE;
    }

    public HourStepsModel(long id, long millis, int steps) {
        mId = id;
        mMillis = millis;
        mStepsCount = steps;
    }

    public HourStepsModel(long millis, int steps, long stepsTime) {
        mId = Integer.MIN_VALUE;
        mMillis = millis;
        mStepsCount = steps;
        mStepsTime = stepsTime;
    }

    public HourStepsModel(int steps, long stepsTime) {
        mId = Integer.MIN_VALUE;
        mStepsCount = steps;
        mStepsTime = stepsTime;
    }

    /**
     * Reads the wall clock: if hourStepsModel is null or holds another hour, returns a new model
     * with only these steps; otherwise it adds to and returns the same object. Example: at 10:40,
     * a 10:00 model with 120 steps plus 5 gives that object with 125, while at 11:02 it gives a
     * new model with 5.
     */
    public static HourStepsModel addSteps(HourStepsModel hourStepsModel, int steps, long stepsTime) {
        long currentHour = DateTimeUtils.getHourMillis(System.currentTimeMillis());
        HourStepsModel stepsModel = null;
        if (hourStepsModel == null || currentHour != hourStepsModel.mMillis) {
            stepsModel = new HourStepsModel(currentHour, steps, stepsTime);
        } else {
            stepsModel = hourStepsModel;
            stepsModel.addSteps(steps);
            stepsModel.addStepsTime(stepsTime);
        }
        return stepsModel;
    }

    /**
     * Returns an empty model for null or empty input; either way mMillis stays 0, so callers stamp
     * the time themselves.
     */
    public static HourStepsModel getDailyModel(List<HourStepsModel> daySteps) {
        if (daySteps == null || daySteps.size() == 0) {
            return new HourStepsModel();
        }
        int stepsCount = 0;
        long stepsTime = 0L;
        for (HourStepsModel item : daySteps) {
            stepsCount += item.mStepsCount;
            stepsTime += item.mStepsTime;
        }
        return new HourStepsModel(stepsCount, stepsTime);
    }

    /**
     * Walks days[0] to days[1] inclusive in 86400000 ms steps; daysCount only sizes the list. For
     * each day it sums the first contiguous run of hours inside that day. Example: hours D 08:00,
     * D 09:00 and D+1 07:00 give D the run 0..1 and D+1 the single row 2.
     */
    public static List<HourStepsModel> getDailyModelList(List<HourStepsModel> hours, long[] days, int daysCount) {
        List<HourStepsModel> result = new ArrayList<>(daysCount - 1);
        if (hours != null && hours.size() > 0) {
            int start, end;
            HourStepsModel oneDaySteps;
            for (long day = days[0]; day <= days[1]; day += 86400000L) {
                start = Integer.MIN_VALUE;
                end = Integer.MIN_VALUE;
                for (int i = 0; i < hours.size() && end == Integer.MIN_VALUE; i++) {
                    if (hours.get(i).getMillis() >= day &&
                            hours.get(i).getMillis() < (day + 86400000L)) {
                        if (start == Integer.MIN_VALUE) {
                            start = i;
                        } else {
                            // A run reaching the list's last element closes here; a one-element
                            // run at the end leaves end unset and uses the single-hour branch.
                            if (i == hours.size() - 1) {
                                end = i;
                            }
                        }
                    } else {
                        // The first non-matching row after a run closes it, so later rows for the
                        // same day are not counted.
                        if (start != Integer.MIN_VALUE) {
                            end = i - 1;
                        }
                    }
                }

                if (end != Integer.MIN_VALUE) {
                    oneDaySteps = getDailyModel(hours.subList(start, end + 1));
                } else {
                    // A single matching hour is summed into a new model, so setting mMillis below
                    // leaves that element of hours unchanged.
                    if (start != Integer.MIN_VALUE) {
                        oneDaySteps = getDailyModel(hours.subList(start, start + 1));
                    } else
                        oneDaySteps = new HourStepsModel();
                }
                // Stamps the day start, since getDailyModel leaves mMillis at 0.
                oneDaySteps.mMillis = day;
                result.add(oneDaySteps);
            }
        } else {
            // No recorded hours: one empty model per day of the range
            HourStepsModel oneDaySteps;
            for (long day = days[0]; day <= days[1]; day += 86400000L) {
                oneDaySteps = new HourStepsModel();
                oneDaySteps.mMillis = day;
                result.add(oneDaySteps);
            }
        }
        return result;
    }

    public void addStepsTime(long stepsTime) {
        this.mStepsTime += stepsTime;
    }

    public void addSteps(int steps) {
        this.mStepsCount += steps;
    }

    public long getId() {
        return mId;
    }

    public int getSteps() {
        return mStepsCount;
    }

    public long getStepsTime() {
        return mStepsTime;
    }

    public long getMillis() {
        return mMillis;
    }

    @Override
    public String toString() {
        return "HourStepsModel{" +
                "mId=" + mId +
                ", mMillis=" + mMillis +
                ", mStepsCount=" + mStepsCount +
                ", mStepsTime=" + mStepsTime +
                '}';
    }
}
