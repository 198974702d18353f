// Stand-in for MPAndroidChart's chart view (the library is not served here, and a renderer is not rebuilt):
// keeps the data, axes and formatters it is given and draws the series plainly, bars or a line, with the
// x-axis labels below. getChartBitmap returns what onDraw draws.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private T mData;
    private float mVisibleXRangeMaximum = Float.NaN;
    private float mViewX;

    public Chart(Context context) { super(context); }
    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }

    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public Legend getLegend() { return mLegend; }
    public Description getDescription() { return mDescription; }
    public void setDescription(Description description) { mDescription = description; }
    public T getData() { return mData; }
    public void setData(T data) { mData = data; invalidate(); }
    public void notifyDataSetChanged() { invalidate(); }
    /**
     * Touch, drag, scale, pinch and grid-background settings are ignored here; MPAndroidChart
     * applies them.
     */
    public void setTouchEnabled(boolean enabled) { }
    public void setDragEnabled(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }
    public void setDrawGridBackground(boolean enabled) { }
    /**
     * Only redraws: the stub has no animation, unlike MPAndroidChart, which animates over the
     * given durations.
     */
    public void animateXY(int durationX, int durationY) { invalidate(); }
    public void setVisibleXRangeMaximum(float range) { mVisibleXRangeMaximum = range; }
    public void moveViewToX(float x) { mViewX = x; invalidate(); }

    /**
     * With no background set, MPAndroidChart fills the bitmap white; here it stays transparent.
     */
    public Bitmap getChartBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Draws one series into the plot area; x and y map data values to pixels. */
    protected abstract void drawDataSet(Canvas canvas, DataSet<? extends Entry> set, Paint paint, float left, float bottom, float slot, float yScale);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With null data nothing is drawn here; MPAndroidChart writes its no-data text instead.
        if (mData == null || mData.getDataSetCount() == 0) return;
        float labelHeight = mXAxis.isEnabled() ? mXAxis.getTextSize() * getResources().getDisplayMetrics().density * 1.6f : 0;
        float bottom = getHeight() - labelHeight;
        float first = Float.isNaN(mVisibleXRangeMaximum) ? 0 : mViewX;
        float count = 0;
        float yMax = 0;
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            for (Entry entry : set.getValues()) count = Math.max(count, entry.getX() + 1 - first);
            yMax = Math.max(yMax, set.getYMax());
        }
        if (!Float.isNaN(mVisibleXRangeMaximum)) count = Math.min(count, mVisibleXRangeMaximum + 1);
        if (count <= 0) return;
        float yMin = Float.isNaN(mAxisLeft.getAxisMinimum()) ? 0 : mAxisLeft.getAxisMinimum();
        if (!Float.isNaN(mAxisLeft.getAxisMaximum())) yMax = mAxisLeft.getAxisMaximum();
        float yScale = yMax > yMin ? bottom * 0.9f / (yMax - yMin) : 0;
        float slot = getWidth() / count;
        float left = -first * slot;
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            mPaint.setColor(set.getColor());
            drawDataSet(canvas, set, mPaint, left, bottom, slot, yScale);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(labelHeight / 1.6f);
            // Every n-th label is drawn, n being as many slots as the widest label needs, so
            // that labels never run together.
            String[] labels = new String[(int) Math.ceil(count)];
            int every = 1;
            for (int i = 0; i < labels.length; i++) {
                labels[i] = mXAxis.getValueFormatter().getFormattedValue(first + i);
                if (labels[i] != null) every = Math.max(every, (int) Math.ceil(mPaint.measureText(labels[i] + " ") / slot));
            }
            for (int i = 0; i < labels.length; i += every) {
                if (labels[i] == null) continue;
                // Kept inside the view, so that the first and last labels are not cut off.
                float half = mPaint.measureText(labels[i]) / 2;
                canvas.drawText(labels[i], Math.max(half, Math.min(getWidth() - half, (i + 0.5f) * slot)), getHeight() - labelHeight * 0.3f, mPaint);
            }
        }
    }

    static Path linePath(DataSet<? extends Entry> set, float left, float bottom, float slot, float yScale) {
        Path path = new Path();
        boolean first = true;
        for (Entry entry : set.getValues()) {
            float x = left + (entry.getX() + 0.5f) * slot;
            float y = bottom - entry.getY() * yScale;
            if (first) path.moveTo(x, y); else path.lineTo(x, y);
            first = false;
        }
        return path;
    }
}
