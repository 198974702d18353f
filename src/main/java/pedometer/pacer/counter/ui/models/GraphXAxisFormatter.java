/*
 * Maps chart x positions to labels from a supplied list by index.
 */
package pedometer.pacer.counter.ui.models;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class GraphXAxisFormatter extends ValueFormatter {
    private List<String> mValueFormatted;

    public GraphXAxisFormatter(List<String> xAxisValues) {
        mValueFormatted = xAxisValues;
    }

    @Override
    public String getFormattedValue(float value) {
        // The raw float is compared before truncation, so 2.7 with three labels passes and yields
        // the label at index 2; past the end, or with no list, null is returned.
        if (mValueFormatted != null && mValueFormatted.size() > value)
            return mValueFormatted.get((int) value);
        else return null;
    }
}
