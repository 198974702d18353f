/*
 * Chart value formatter that drops the fraction, e.g. 12.9 shows as "12".
 */
package pedometer.pacer.counter.ui.models;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class GraphIntValueFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        return String.format("%d", (int) value);
    }
}
