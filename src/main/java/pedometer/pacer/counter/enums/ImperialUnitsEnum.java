/*
 * Holds the imperial units with their full and short name string resources and formats imperial
 * weight and length from two-part integer arrays. NumeralSystemUnitsEnum calls these static
 * formatters when the imperial system is chosen.
 */
package pedometer.pacer.counter.enums;

import android.content.res.Resources;

import pedometer.pacer.counter.R;

public enum ImperialUnitsEnum {
    INCH(R.string.inch_text, R.string.inch_short_text),
    FOOT(R.string.foot_text, R.string.foot_short_text),
    MILE(R.string.mile_text, R.string.mile_short_text),
    POUND(R.string.pound_text, R.string.pound_short_text);

    private int mUnitNameRes;
    private int mUnitShortNameRes;

    ImperialUnitsEnum(int unitNameRes, int unitShortNameRes) {
        mUnitNameRes = unitNameRes;
        mUnitShortNameRes = unitShortNameRes;
    }

    public static String getEmptyWeightString(Resources resources) {
        return String.format("%s",
                resources.getString(POUND.getUnitShortNameRes()));
    }

    /**
     * With no value, shows only the unit labels, foot and inch joined by a plus sign.
     */
    public static String getEmptyLengthString(Resources resources) {
        return String.format("%s+%s",
                resources.getString(FOOT.getUnitShortNameRes()),
                resources.getString(INCH.getUnitShortNameRes()));
    }

    /**
     * value needs at least two entries, whole pounds then the digits after the point: {150, 5}
     * gives "150.5" followed by the pound short name. The fraction is printed as given, not
     * padded.
     */
    public static String getWeightString(Resources resources, int[] value) {
        return String.format("%d.%d %s",
                value[0],
                value[1],
                resources.getString(POUND.getUnitShortNameRes()));
    }

    public static String getLengthString(Resources resources, int[] value) {
        return String.format("%d %s %d %s",
                value[0],
                resources.getString(FOOT.getUnitShortNameRes()),
                value[1],
                resources.getString(INCH.getUnitShortNameRes()));
    }

    public int getUnitShortNameRes() {
        return mUnitShortNameRes;
    }

    public int getUnitNameRes() {
        return mUnitNameRes;
    }
}
