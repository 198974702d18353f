// Stand-in for MPAndroidChart's LineDataSet: a series drawn as a line, optionally filled below.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    public enum Mode { CUBIC_BEZIER }

    private boolean mDrawFilled;
    private float mLineWidth = 1f;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /**
     * Ignored: lines stay straight segments, where MPAndroidChart draws cubic curves in this mode.
     */
    public void setMode(Mode mode) { }
    public void setCubicIntensity(float intensity) { }
    public void setDrawFilled(boolean filled) { mDrawFilled = filled; }
    public boolean isDrawFilledEnabled() { return mDrawFilled; }
    public void setDrawCircles(boolean enabled) { }
    public void setLineWidth(float width) { mLineWidth = width; }
    public float getLineWidth() { return mLineWidth; }
    public void setHighLightColor(int color) { }
    public void setDrawHorizontalHighlightIndicator(boolean enabled) { }
    public void setFillDrawable(Drawable drawable) { }
}
