/*
 * Chooses between the metric and imperial systems and delegates formatting of weight and length to
 * MeterUnitsEnum or ImperialUnitsEnum. A null value selects the unit label alone, and the static
 * helpers collect those labels for every system in declaration order.
 */
package pedometer.pacer.counter.enums;

import android.content.res.Resources;

import pedometer.pacer.counter.R;

public enum NumeralSystemUnitsEnum {
    METER_UNITS(R.string.centimeter_text, R.string.metrical_units_short_text),
    IMPERIAL_UNITS(R.string.inch_text, R.string.imperial_short_text);

    private int mUnitsRes;
    private int mUnitsShortRes;

    NumeralSystemUnitsEnum(int unitsRes, int unitsShortRes) {
        mUnitsRes = unitsRes;
        mUnitsShortRes = unitsShortRes;
    }

    /**
     * Entry i is the empty-value length label for the constant with ordinal i, so METER_UNITS
     * comes first and IMPERIAL_UNITS second; values() returns a new array on each call.
     */
    public static String[] getLengthValues(Resources resources) {
        String[] values = new String[values().length];

        for (int i = 0; i < values().length; i++) {
            values[i] = values()[i].getLengthString(resources, null);
        }

        return values;
    }

    /**
     * Same as getLengthValues but with weight labels, also indexed by ordinal.
     */
    public static String[] getWeightValues(Resources resources) {
        String[] values = new String[values().length];

        for (int i = 0; i < values().length; i++) {
            values[i] = values()[i].getWeightString(resources, null);
        }

        return values;
    }

    /**
     * A null value gives only the unit label; otherwise value must hold at least two entries,
     * whole part then fraction, because both delegate formatters read both.
     */
    public String getWeightString(Resources resources, int[] value) {
        String weightString = null;

        switch (this) {
            case METER_UNITS:
                weightString = (value == null) ?
                        MeterUnitsEnum.getEmptyWeightString(resources) :
                        MeterUnitsEnum.getWeightString(resources, value);

                break;
            case IMPERIAL_UNITS:
                weightString = (value == null) ?
                        ImperialUnitsEnum.getEmptyWeightString(resources) :
                        ImperialUnitsEnum.getWeightString(resources, value);

                break;
        }

        return weightString;
    }

    /**
     * For METER_UNITS only value[0] is read, while IMPERIAL_UNITS reads value[0] as feet and
     * value[1] as inches.
     */
    public String getLengthString(Resources resources, int[] value) {
        String lengthString = null;

        switch (this) {
            case METER_UNITS:
                lengthString = (value == null) ?
                        MeterUnitsEnum.getEmptyLengthString(resources) :
                        MeterUnitsEnum.getLengthString(resources, value);

                break;
            case IMPERIAL_UNITS:
                lengthString = (value == null) ?
                        ImperialUnitsEnum.getEmptyLengthString(resources) :
                        ImperialUnitsEnum.getLengthString(resources, value);

                break;
        }

        return lengthString;
    }

    public int getUnitsRes() {
        return mUnitsRes;
    }

    public int getUnitsShortRes() {
        return mUnitsShortRes;
    }
}
