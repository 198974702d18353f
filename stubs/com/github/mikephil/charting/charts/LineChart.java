// Stand-in for MPAndroidChart's LineChart: the entries joined by a line, the area below filled when asked.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends Chart<LineData> {
    public LineChart(Context context) { super(context); }
    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void drawDataSet(Canvas canvas, DataSet<? extends Entry> set, Paint paint, float left, float bottom, float slot, float yScale) {
        LineDataSet lineSet = (LineDataSet) set;
        Path path = linePath(set, left, bottom, slot, yScale);
        if (lineSet.isDrawFilledEnabled() && set.getEntryCount() > 1) {
            Path fill = new Path(path);
            fill.lineTo(left + (set.getEntryForIndex(set.getEntryCount() - 1).getX() + 0.5f) * slot, bottom);
            fill.lineTo(left + (set.getEntryForIndex(0).getX() + 0.5f) * slot, bottom);
            fill.close();
            // setFillDrawable is ignored, so the fill is always the line colour at alpha 80, where
            // MPAndroidChart paints the given drawable.
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(80);
            canvas.drawPath(fill, paint);
            paint.setAlpha(255);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineSet.getLineWidth() * getResources().getDisplayMetrics().density);
        canvas.drawPath(path, paint);
    }
}
