package pedometer.pacer.counter.utils;

import java.util.Calendar;

@SuppressWarnings("unused")
public class DateTimeUtils {

    /**
     * Truncate time in milliseconds to the whole hour
     *
     * @param timeInMillis
     * @return time in milliseconds with hours rounding
     */

    public static long getHourMillis(long timeInMillis) {
        // Floors to a multiple of 3,600,000 on the raw epoch count, so hour boundaries are UTC
        // ones regardless of the default time zone. Java's % keeps the sign, so a negative input
        // moves toward zero instead: -1 gives 0.
        return timeInMillis - timeInMillis % (1000 * 60 * 60);
    }

    /**
     * Get time indexes by time in millis (without milliseconds and bigger time params)
     *
     * @param timeInMillis
     * @return time indexes array : { Seconds : [0, 60], Minutes : [0 , 60], Hours : [0, 24]}
     */
    public static int[] getTimeArrayFromMillis(long timeInMillis) {
        // Counts from the epoch in UTC. 3,723,000 ms gives {3, 2, 1}, that is 1 hour, 2 minutes
        // and 3 seconds. Hours range from 0 to 23, minutes and seconds from 0 to 59.
        int[] result = new int[3];
        result[2] = (int) ((timeInMillis / (1000 * 3600)) % 24);
        result[1] = (int) ((timeInMillis / (1000 * 60)) % 60);
        result[0] = (int) (timeInMillis / (1000)) % 60;
        return result;
    }

    /**
     * Get current start and end of every day values in milliseconds
     *
     * @return start and end milliseconds time
     */
    public static long[] getCurrentStartEndDayMillis() {
        return getStartEndDayMillis(System.currentTimeMillis());
    }

    /**
     * Get current start and end of every day values in milliseconds
     *
     * @param time is reference value for extract start and end values
     * @return start and end milliseconds time
     */
    public static long[] getStartEndDayMillis(long time) {

        long[] result = new long[2];

        // parse time value
        Calendar calendar = Calendar.getInstance();
        // Calendar uses the default time zone and locale, so both bounds are local day bounds.
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // set start day hour
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        // In zones whose offset is a whole number of hours, local midnight already falls on an
        // epoch hour, so getHourMillis leaves it unchanged.
        time = calendar.getTimeInMillis();
        result[0] = getHourMillis(time);

        // set end day hour
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        // The end value is 23:00:00.000 of the same day, the start of the last hour, not the final
        // millisecond.
        time = calendar.getTimeInMillis();
        result[1] = getHourMillis(time);

        return result;
    }

    /**
     * Get current start and end of every month values in milliseconds
     *
     * @return start and end milliseconds time
     * and count of days in month
     */
    public static long[] getCurrentStartEndMonthMillis() {
        return getStartEndMonthMillis(System.currentTimeMillis());
    }

    /**
     * Get current start and end of every month values in milliseconds
     *
     * @param time is reference value for extract start and end values
     * @return start and end milliseconds time
     * and count of days in month
     */
    public static long[] getStartEndMonthMillis(long time) {

        // Three slots: month start, the start of the last hour of the last day, and the day count
        // stored as a long.
        long[] result = new long[3];

        // parse time value
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // get count of days in month
        result[2] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // parse values of current and result
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // result[2] was read before DAY_OF_MONTH changed, so it comes from the input's month: a
        // leap-year February gives 29.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        time = calendar.getTimeInMillis();
        result[0] = getHourMillis(time);

        // get last day of current month
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Again 23:00 on the last day, not the month's final millisecond.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        time = calendar.getTimeInMillis();
        result[1] = getHourMillis(time);

        return result;
    }

    /**
     * Get current start and end of every year values in milliseconds
     *
     * @return start and end milliseconds time
     */
    public static long[] getCurrentStartEndYearMillis() {
        return getStartEndYearMillis(System.currentTimeMillis());
    }

    /**
     * Get current start and end of every year values in milliseconds
     *
     * @param time is reference value for extract start and end values
     * @return start and end milliseconds time
     */
    public static long[] getStartEndYearMillis(long time) {

        long[] result = new long[2];

        // parse time value
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // set first month and day for input year
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        time = calendar.getTimeInMillis();
        // Unlike the other range methods, the start is stored without getHourMillis.
        result[0] = time;

        // set last month and day for input year
        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        // The maximum is read after MONTH is set to December, so the last day is the 31st.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        time = calendar.getTimeInMillis();
        result[1] = getHourMillis(time);

        return result;
    }

    /**
     * Get current start and end of every week values in milliseconds
     *
     * @return start and end week milliseconds time in world format
     */
    public static long[] getCurrentStartEndWeekMillis() {

        long[] result = new long[2];

        // parse time value
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);


        // The first day of the week follows the default locale and differs between locales. This
        // method works on the current moment only.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        long time = calendar.getTimeInMillis();
        result[0] = getHourMillis(time);

        // get last day of current week
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        // The hour is set before adding, so the end is 23:00 six days after the start. add carries
        // across month and year ends.
        calendar.add(Calendar.DAY_OF_MONTH, 6);

        time = calendar.getTimeInMillis();
        result[1] = getHourMillis(time);

        return result;
    }

    //region converters

    /**
     * Convert time from millis to hours
     */
    public static float getHoursFromMillis(final long timeInMillis) {
        return timeInMillis / (1000f * 3600);
    }

    /**
     * Convert time from millis to minutes
     */
    public static float getMinutesFromMillis(final long timeInMillis) {
        return timeInMillis / (1000f * 60);
    }
    //endregion
}
