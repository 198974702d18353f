/*
 * Metric counterpart of ImperialUnitsEnum: each unit carries full and short name resources, and
 * static methods format metric weight in kilograms and length in centimetres for
 * NumeralSystemUnitsEnum.
 */
package pedometer.pacer.counter.enums;

import android.content.res.Resources;

import pedometer.pacer.counter.R;

public enum MeterUnitsEnum {
    CENTIMETER(R.string.centimeter_text, R.string.centimeter_short_text),
    METER(R.string.meter_text, R.string.meter_short_text),
    KILOMETER(R.string.kilometer_text, R.string.kilometer_short_text),
    KILOGRAM(R.string.kilogram_text, R.string.kilogram_short_text);

    private int mUnitNameRes;
    private int mUnitShortNameRes;

    MeterUnitsEnum(int unitNameRes, int unitShortNameRes) {
        mUnitNameRes = unitNameRes;
        mUnitShortNameRes = unitShortNameRes;
    }

    public static String getEmptyWeightString(Resources resources) {
        return String.format("%s",
                resources.getString(KILOGRAM.getUnitShortNameRes()));
    }

    public static String getEmptyLengthString(Resources resources) {
        return String.format("%s",
                resources.getString(CENTIMETER.getUnitShortNameRes()));
    }

    /**
     * Reads value[0] as whole kilograms and value[1] as the digits after the point, so {72, 5}
     * gives "72.5" followed by the kilogram short name.
     */
    public static String getWeightString(Resources resources, int[] value) {
        return String.format("%d.%d %s",
                value[0],
                value[1],
                resources.getString(KILOGRAM.getUnitShortNameRes()));
    }

    /**
     * Only value[0] is used, so {180, 3} gives "180" followed by the centimetre short name; the
     * second entry is ignored.
     */
    public static String getLengthString(Resources resources, int[] value) {
        return String.format("%d %s",
                value[0],
                resources.getString(CENTIMETER.getUnitShortNameRes()));
    }

    public int getUnitNameRes() {
        return mUnitNameRes;
    }

    public int getUnitShortNameRes() {
        return mUnitShortNameRes;
    }
}
