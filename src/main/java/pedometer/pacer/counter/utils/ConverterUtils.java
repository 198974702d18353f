package pedometer.pacer.counter.utils;

/**
 * Holds unit conversions for lengths and weights, plus the distance, calorie and step length
 * formulas built on them. Factors are rounded to about six significant figures, so a conversion
 * and its inverse do not always give back the input.
 */
@SuppressWarnings("unused")
public class ConverterUtils {

    /**
     * This enum represent metric and imperial length units
     */

    public enum LengthUnits {

        // Metric length values
        MILLIMETER,
        CENTIMETER,
        METER,
        KILOMETER,
        // Imperial length values
        INCH,
        FOOT,
        YARD,
        MILE;

        /**
         * @param lengthUnits
         * @return is input unit metrical
         */

        public static boolean isMetricalUnits(LengthUnits lengthUnits) {
            // Only the four metric constants return true, and every imperial unit falls through to
            // false. A null argument throws NullPointerException from the enum switch.
            switch (lengthUnits) {
                case MILLIMETER:
                case CENTIMETER:
                case METER:
                case KILOMETER:
                    return true;
            }
            return false;
        }

        /**
         * This method is used for compare input units
         */
        @Deprecated
        public static boolean isEqualsNumeralUnits(LengthUnits first, LengthUnits second) {
            // True only when both units are metric or both are imperial; they need not be the same
            // unit. METER and MILE gives false, but INCH and MILE gives true.
            switch (first) {
                case MILLIMETER:
                case CENTIMETER:
                case METER:
                case KILOMETER:
                    switch (second) {
                        case MILLIMETER:
                        case CENTIMETER:
                        case METER:
                        case KILOMETER:
                            return true;
                    }
                    break;
                case INCH:
                case FOOT:
                case YARD:
                case MILE:
                    switch (second) {
                        case INCH:
                        case FOOT:
                        case YARD:
                        case MILE:
                            return true;
                    }
                    break;
            }
            return false;
        }
    }

    //region length converter factors
    @interface ConverterLengthFactors {
        /**
         * Fields of an annotation type are implicitly public static final, so this type only holds
         * constants and is never applied as an annotation. Names read source to target, and a
         * value is multiplied by the factor.
         */
        double inchToMillimeter = 25.4,
                inchToCentimeter = 2.54,
                inchToMeter = 2.54e-2,
                inchToKilometer = 2.54e-5,
                inchToFoot = 1.0 / 12,
                inchToYard = 0.0277778,
                inchToMile = 1.5783e-5;

        double footToMillimeter = 304.8,
                footToCentimeter = 30.48,
                footToMeter = 0.3048,
                footToKilometer = 3.048e-4,
                footToInch = 12,
                footToYard = 1.0 / 3,
                footToMile = 0.000189394;

        double yardToMillimeter = 914.4,
                yardToCentimeter = 91.44,
                yardToMeter = 0.9144,
                yardToKilometer = 0.00091440,
                yardToInch = 36,
                yardToFoot = 3,
                yardToMile = 0.000568182;

        double mileToMillimeter = 1.609344e6,
                mileToCentimeter = 160934,
                mileToMeter = 1609.34,
                mileToKilometer = 1.60934,
                mileToInch = 63360,
                mileToFoot = 5280,
                mileToYard = 1760;

        double millimeterToCentimeter = 0.01,
                millimeterToMeter = 0.001,
                millimeterToKilometer = 1e-6,
                millimeterToInch = 0.0393701,
                millimeterToFoot = 0.00328084,
                millimeterToYard = 0.00109361,
                millimeterToMile = 6.2137e-7;

        double centimeterToMillimeter = 10,
                centimeterToMeter = 0.01,
                centimeterToKilometer = 1e-5,
                centimeterToInch = 0.393701,
                centimeterToFoot = 0.0328084,
                centimeterToYard = 0.0109361,
                centimeterToMile = 6.2137e-6;

        double meterToMillimeter = 1000,
                meterToCentimeter = 100,
                meterToKilometer = 0.001,
                meterToInch = 39.3701,
                meterToFoot = 3.28084,
                meterToYard = 1.09361,
                meterToMile = 0.000621371;

        double kilometerToMillimeter = 1e6,
                kilometerToCentimeter = 100000,
                kilometerToMeter = 1000,
                kilometerToInch = 39370.1,
                kilometerToFoot = 3280.84,
                kilometerToYard = 1093.61,
                kilometerToMile = 0.621371;
    }
    //endregion

    //region weight converter factors
    @interface ConverterWeightFactors {
        double kilogramToPound = 2.20462;
        double poundToKilogram = 0.453592;
    }

    public enum WeightUnits {KILOGRAM, POUND}
    //endregion

    /**
     * Convert given weight to second weight unit
     *
     * @param first
     * @param second
     * @param value
     * @return converted value to second unit
     */

    public static double convertWeight(WeightUnits first, WeightUnits second, double value) {
        // Converting a unit to itself leaves the value unchanged before the truncation below.
        switch (first) {
            case KILOGRAM:
                if (second == WeightUnits.POUND) {
                    value *= ConverterWeightFactors.kilogramToPound;
                }
                break;
            case POUND:
                if (second == WeightUnits.KILOGRAM) {
                    value *= ConverterWeightFactors.poundToKilogram;
                }
                break;
        }
        // The result is always cut toward zero to one decimal place, not rounded: 70 kilograms
        // gives 154.3234 pounds, then 1543.234, then 1543, then 154.3. Negative results are also
        // cut toward zero. Results above about 214.7 million clamp at the int cast to 214748364.7.
        value *= 10;
        int i = (int) value;
        return (double) i / 10;
    }

    /**
     * Convert given length to second length unit
     *
     * @param first  input unit
     * @param second the unit we need to get in
     * @param value  input value
     * @return converted value to second length unit
     */

    public static double convertLength(LengthUnits first, LengthUnits second, double value) {
        // No truncation is applied on this path.
        return convertLength(first, second, value, false);
    }

    /**
     * Convert given length to second length unit
     *
     * @param first      input unit
     * @param second     the unit we need to get in
     * @param value      input value
     * @param needRounds is need to round result
     * @return converted value to second length unit
     */

    public static double convertLength(LengthUnits first, LengthUnits second, double value, boolean needRounds) {

        // check for metrical units and convert
        if (LengthUnits.isMetricalUnits(first)) {
            // Picks one of four helpers from the system of each unit. Each helper handles only its
            // own pairing and leaves any other pair unconverted.
            return LengthUnits.isMetricalUnits(second) ?
                    convertMetricalUnits(first, second, value, needRounds) :
                    convertMetricalToImperialUnits(first, second, value, needRounds);
        }

        return LengthUnits.isMetricalUnits(second) ?
                convertImperialToMetricalUnits(first, second, value, needRounds) :
                convertImperialUnits(first, second, value, needRounds);
    }

    /**
     * Convert metrical units
     *
     * @param first      input unit
     * @param second     the unit we need to get in
     * @param value      input value
     * @param needRounds is need to round result
     * @return converted value to second length unit
     */

    private static double convertMetricalUnits(LengthUnits first, LengthUnits second, double value, boolean needRounds) {
        // A target equal to the source matches no inner case, so the value passes through
        // unchanged and only the optional truncation applies.
        switch (first) {
            case MILLIMETER:
                switch (second) {
                    case CENTIMETER:
                        value *= ConverterLengthFactors.millimeterToCentimeter;
                        break;
                    case METER:
                        value *= ConverterLengthFactors.millimeterToMeter;
                        break;
                    case KILOMETER:
                        value *= ConverterLengthFactors.millimeterToKilometer;
                        break;
                }
                break;
            case CENTIMETER:
                switch (second) {
                    case MILLIMETER:
                        value *= ConverterLengthFactors.centimeterToMillimeter;
                        break;
                    case METER:
                        value *= ConverterLengthFactors.centimeterToMeter;
                        break;
                    case KILOMETER:
                        value *= ConverterLengthFactors.centimeterToKilometer;
                        break;
                }
                break;
            case METER:
                switch (second) {
                    case MILLIMETER:
                        value *= ConverterLengthFactors.meterToMillimeter;
                        break;
                    case CENTIMETER:
                        value *= ConverterLengthFactors.meterToCentimeter;
                        break;
                    case KILOMETER:
                        value *= ConverterLengthFactors.meterToKilometer;
                        break;
                }
                break;
            case KILOMETER:
                switch (second) {
                    case MILLIMETER:
                        value *= ConverterLengthFactors.kilometerToMillimeter;
                        break;
                    case CENTIMETER:
                        value *= ConverterLengthFactors.kilometerToCentimeter;
                        break;
                    case METER:
                        value *= ConverterLengthFactors.kilometerToMeter;
                        break;
                }
                break;
        }

        // Truncates toward zero to one decimal: 1.2345 km becomes 12.345, then 12, then 1.2.
        if (needRounds) {
            value *= 10;
            int i = (int) value;
            value = (double) i / 10;
        }
        return value;
    }

    /**
     * Convert metrical units to imperial
     *
     * @param first      input unit
     * @param second     the unit we need to get in
     * @param value      input value
     * @param needRounds is need to round result
     * @return converted value to second length unit
     */

    private static double convertMetricalToImperialUnits(LengthUnits first, LengthUnits second, double value, boolean needRounds) {
        // Source metric, target imperial. Any other pairing returns the value unchanged apart from
        // truncation.
        switch (first) {
            case MILLIMETER:
                switch (second) {
                    case INCH:
                        value *= ConverterLengthFactors.millimeterToInch;
                        break;
                    case FOOT:
                        value *= ConverterLengthFactors.millimeterToFoot;
                        break;
                    case YARD:
                        value *= ConverterLengthFactors.millimeterToYard;
                        break;
                    case MILE:
                        value *= ConverterLengthFactors.millimeterToMile;
                        break;
                }
                break;
            case CENTIMETER:
                switch (second) {
                    case INCH:
                        value *= ConverterLengthFactors.centimeterToInch;
                        break;
                    case FOOT:
                        value *= ConverterLengthFactors.centimeterToFoot;
                        break;
                    case YARD:
                        value *= ConverterLengthFactors.centimeterToYard;
                        break;
                    case MILE:
                        value *= ConverterLengthFactors.centimeterToMile;
                        break;
                }
                break;
            case METER:
                switch (second) {
                    case INCH:
                        value *= ConverterLengthFactors.meterToInch;
                        break;
                    case FOOT:
                        value *= ConverterLengthFactors.meterToFoot;
                        break;
                    case YARD:
                        value *= ConverterLengthFactors.meterToYard;
                        break;
                    case MILE:
                        value *= ConverterLengthFactors.meterToMile;
                        break;
                }
                break;
            case KILOMETER:
                switch (second) {
                    case INCH:
                        value *= ConverterLengthFactors.kilometerToInch;
                        break;
                    case FOOT:
                        value *= ConverterLengthFactors.kilometerToFoot;
                        break;
                    case YARD:
                        value *= ConverterLengthFactors.kilometerToYard;
                        break;
                    case MILE:
                        value *= ConverterLengthFactors.kilometerToMile;
                        break;
                }
                break;
        }

        // Same one-decimal truncation as in convertMetricalUnits.
        if (needRounds) {
            value *= 10;
            int i = (int) value;
            value = (double) i / 10;
        }

        return value;
    }

    /**
     * Convert imperial units
     *
     * @param first      input unit
     * @param second     the unit we need to get in
     * @param value      input value
     * @param needRounds is need to round result
     * @return converted value to second length unit
     */

    private static double convertImperialUnits(LengthUnits first, LengthUnits second, double value, boolean needRounds) {
        // INCH to INCH and other same-unit pairs fall through unchanged.
        switch (first) {
            case INCH:
                switch (second) {
                    case FOOT:
                        value *= ConverterLengthFactors.inchToFoot;
                        break;
                    case YARD:
                        value *= ConverterLengthFactors.inchToYard;
                        break;
                    case MILE:
                        value *= ConverterLengthFactors.inchToMile;
                        break;
                }
                break;
            case FOOT:
                switch (second) {
                    case INCH:
                        value *= ConverterLengthFactors.footToInch;
                        break;
                    case YARD:
                        value *= ConverterLengthFactors.footToYard;
                        break;
                    case MILE:
                        value *= ConverterLengthFactors.footToMile;
                        break;
                }
                break;
            case YARD:
                switch (second) {
                    case INCH:
                        value *= ConverterLengthFactors.yardToInch;
                        break;
                    case FOOT:
                        value *= ConverterLengthFactors.yardToFoot;
                        break;
                    case MILE:
                        value *= ConverterLengthFactors.yardToMile;
                        break;
                }
                break;
            case MILE:
                switch (second) {
                    case INCH:
                        value *= ConverterLengthFactors.mileToInch;
                        break;
                    case FOOT:
                        value *= ConverterLengthFactors.mileToFoot;
                        break;
                    case YARD:
                        value *= ConverterLengthFactors.mileToYard;
                        break;
                }
                break;
        }

        if (needRounds) {
            value *= 10;
            int i = (int) value;
            value = (double) i / 10;
        }
        return value;
    }

    /**
     * Convert imperial units to metrical
     *
     * @param first      input unit
     * @param second     the unit we need to get in
     * @param value      input value
     * @param needRounds is need to round result
     * @return converted value to second length unit
     */

    private static double convertImperialToMetricalUnits(LengthUnits first, LengthUnits second, double value, boolean needRounds) {

        // Source imperial, target metric. Any other pairing returns the value unchanged apart from
        // truncation.
        switch (first) {
            case INCH:
                switch (second) {
                    case MILLIMETER:
                        value *= ConverterLengthFactors.inchToMillimeter;
                        break;
                    case CENTIMETER:
                        value *= ConverterLengthFactors.inchToCentimeter;
                        break;
                    case METER:
                        value *= ConverterLengthFactors.inchToMeter;
                        break;
                    case KILOMETER:
                        value *= ConverterLengthFactors.inchToKilometer;
                        break;
                }
                break;
            case FOOT:
                switch (second) {
                    case MILLIMETER:
                        value *= ConverterLengthFactors.footToMillimeter;
                        break;
                    case CENTIMETER:
                        value *= ConverterLengthFactors.footToCentimeter;
                        break;
                    case METER:
                        value *= ConverterLengthFactors.footToMeter;
                        break;
                    case KILOMETER:
                        value *= ConverterLengthFactors.footToKilometer;
                        break;
                }
                break;
            case YARD:
                switch (second) {
                    case MILLIMETER:
                        value *= ConverterLengthFactors.yardToMillimeter;
                        break;
                    case CENTIMETER:
                        value *= ConverterLengthFactors.yardToCentimeter;
                        break;
                    case METER:
                        value *= ConverterLengthFactors.yardToMeter;
                        break;
                    case KILOMETER:
                        value *= ConverterLengthFactors.yardToKilometer;
                        break;
                }
                break;
            case MILE:
                switch (second) {
                    case MILLIMETER:
                        value *= ConverterLengthFactors.mileToMillimeter;
                        break;
                    case CENTIMETER:
                        value *= ConverterLengthFactors.mileToCentimeter;
                        break;
                    case METER:
                        value *= ConverterLengthFactors.mileToMeter;
                        break;
                    case KILOMETER:
                        value *= ConverterLengthFactors.mileToKilometer;
                        break;
                }
                break;
        }


        if (needRounds) {
            value *= 10;
            int i = (int) value;
            value = (double) i / 10;
        }

        return value;
    }

    /**
     * Get parsed length data (used by measure labels for transformations easily)
     *
     * @param current  input unit
     * @param value    input value
     * @param maxCount max count of labels (which needed in layout)
     * @return parsed values for every current label
     */
    public static int[] getLengthValues(LengthUnits current, double value, int maxCount) {

        // Metric results fill three slots {centimeters, meters, kilometers}, and imperial ones
        // fill four {inches, feet, yards, miles}. Index 0 is always the smallest unit.
        int resultLength = LengthUnits.isMetricalUnits(current) ? 3 : 4;
        int[] result = new int[resultLength];

        // rounding our value
        value = Math.round(value * 10);
        // Unlike the converters, this step rounds half up: 2.25 becomes 22.5, then 23, then 2.3.
        value /= 10;

        // so start compute results
        switch (current) {
            case MILLIMETER:
            case CENTIMETER:
            case METER:
            case KILOMETER:

                // try to get result values
                result[2] = (int) convertMetricalUnits(current, LengthUnits.KILOMETER, value, true);
                // Each slot first holds the whole value in its own unit, truncated. For 1234.5
                // METER this gives kilometers 1, meters 1234 and centimeters 123450.
                result[1] = (int) convertMetricalUnits(current, LengthUnits.METER, value, true);
                result[0] = (int) convertMetricalUnits(current, LengthUnits.CENTIMETER, value, true);

                // Centimeters are reduced while result[1] still holds total meters, so the meter
                // reduction below must come after this. A positive maxCount gives 123450 - 123400
                // = 50. With maxCount 0 nothing is reduced: {123450, 1234, 1}.
                if (maxCount > 0) {
                    // keep only centimeters left over after whole meters
                    result[0] -= (int) convertMetricalUnits(LengthUnits.METER, LengthUnits.CENTIMETER, result[1], true);
                }
                // Meters become a leftover only for maxCount 1 or at least 3: 1234 - 1000 = 234,
                // giving {50, 234, 1}. With maxCount 2 meters stay total: {50, 1234, 1}.
                if (maxCount == 1 || maxCount >= resultLength) {
                    result[1] -= (int) convertMetricalUnits(LengthUnits.KILOMETER, LengthUnits.METER, result[2], true);
                }
                break;

            case INCH:
            case FOOT:
            case YARD:
            case MILE:

                // try to get result values
                result[3] = (int) convertImperialUnits(current, LengthUnits.MILE, value, true);
                // Same pattern over four slots. For 10 FOOT this gives miles 0, yards 3 (3.33333
                // truncated), feet 10 and inches 120.
                result[2] = (int) convertImperialUnits(current, LengthUnits.YARD, value, true);
                result[1] = (int) convertImperialUnits(current, LengthUnits.FOOT, value, true);
                result[0] = (int) convertImperialUnits(current, LengthUnits.INCH, value, true);

                // Inches are reduced against total feet before feet themselves are reduced: 120 -
                // 10 × 12 = 0.
                if (maxCount > 0) {
                    // keep only inches left over after whole feet
                    result[0] -= (int) convertImperialUnits(LengthUnits.FOOT, LengthUnits.INCH, result[1], true);
                }

                // keep only feet left over after whole yards
                if (maxCount == 1 || maxCount >= resultLength) {
                    // Feet become a leftover for maxCount 1 or at least 4: 10 - 3 × 3 = 1, so 10
                    // feet reads as 3 yards 1 foot.
                    result[1] -= (int) convertImperialUnits(LengthUnits.YARD, LengthUnits.FOOT, result[2], true);
                }
                // Yards become a leftover only for maxCount 3 or at least 4. With maxCount 2
                // neither feet nor yards are reduced.
                if (maxCount == 3 || maxCount >= resultLength) {
                    result[2] -= (int) convertImperialUnits(LengthUnits.MILE, LengthUnits.YARD, result[3], true);
                }
                break;
        }
        return result;
    }

    /**
     * Convert meters in km
     */
    public static float getKilometerFromMeter(float meter) {
        // Float division: 1500 meters gives 1.5.
        return meter / 1000f;
    }

    /**
     * Convert distance to calories
     */
    public static float getCalories(int stepsCount, float stepLength, float weight) {
        // stepLength is taken in centimeters and converted per step without truncation. The result
        // is half the weight, times that distance, times the step count. Weight 70, step 70 cm and
        // 1000 steps give 0.5 × 70 × 0.0007 × 1000 = 24.5.
        return (float) ((0.5f * weight) * convertLength(LengthUnits.CENTIMETER, LengthUnits.KILOMETER, stepLength) * stepsCount);
    }

    /**
     * Convert distance to distance (from cm to km)
     */
    public static float getDistance(int stepsCount, float stepLength) {
        // Total centimeters are multiplied in float before converting, and the result is not
        // truncated. 1000 steps of 70 cm give 70000 cm, or 0.7 km.
        return (float) convertLength(LengthUnits.CENTIMETER, LengthUnits.KILOMETER, stepsCount * stepLength);
    }

    /**
     * Convert body parameters to step length
     */
    public static double getStepLengthFromGrowth(double growth) {
        // Step length is 40 percent of growth, in the same unit: 175 gives 70.
        return growth * 0.4;
    }

}
