/*
 * Chart labels get one decimal place; String.format uses the default locale, so the decimal
 * separator may be a comma.
 */
package pedometer.pacer.counter.ui.models;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * One decimal place, so 3.96 shows "4.0".
 */
public class GraphFloatValueFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        return String.format("%.1f", value);
    }
}
