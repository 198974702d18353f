// Stand-in for MPAndroidChart's BarChart: one bar per entry, from the bottom up to its value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public class BarChart extends Chart<BarData> {
    public BarChart(Context context) { super(context); }
    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * Does nothing here; MPAndroidChart pads the x-range by half a bar width on each side so the
     * end bars fit whole.
     */
    public void setFitBars(boolean enabled) { }

    @Override
    protected void drawDataSet(Canvas canvas, DataSet<? extends Entry> set, Paint paint, float left, float bottom, float slot, float yScale) {
        paint.setStyle(Paint.Style.FILL);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(set.getValueTextColor());
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(9 * getResources().getDisplayMetrics().density);
        for (Entry entry : set.getValues()) {
            float x = left + entry.getX() * slot;
            float top = bottom - entry.getY() * yScale;
            canvas.drawRect(x + slot * 0.15f, top, x + slot * 0.85f, bottom, paint);
            if (set.getValueFormatter() != null && entry.getY() > 0) {
                canvas.drawText(set.getValueFormatter().getFormattedValue(entry.getY()), x + slot / 2, top - 4, text);
            }
        }
    }
}
