// Stand-in for MPAndroidChart's DataSet (the library is not served here): the entries of one series and how
// they are coloured and labelled.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class DataSet<T extends Entry> {
    private List<T> mValues;
    private int mColor = 0xFF27ABFF;
    private int mValueTextColor = 0xFF000000;
    private ValueFormatter mValueFormatter;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<>() : values;
    }

    public void setValues(List<T> values) { mValues = values == null ? new ArrayList<>() : values; }
    public List<T> getValues() { return mValues; }
    public int getEntryCount() { return mValues.size(); }
    public T getEntryForIndex(int index) { return mValues.get(index); }
    public void setColor(int color) { mColor = color; }
    public int getColor() { return mColor; }
    public void setValueTextColor(int color) { mValueTextColor = color; }
    public int getValueTextColor() { return mValueTextColor; }
    public void setValueFormatter(ValueFormatter formatter) { mValueFormatter = formatter; }
    /**
     * Null until set; MPAndroidChart returns its default formatter instead.
     */
    public ValueFormatter getValueFormatter() { return mValueFormatter; }

    /**
     * Starts at 0, so all-negative values give 0; MPAndroidChart returns the true maximum.
     */
    public float getYMax() {
        float max = 0;
        for (T entry : mValues) max = Math.max(max, entry.getY());
        return max;
    }
}
