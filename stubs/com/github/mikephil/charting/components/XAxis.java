// Stand-in for MPAndroidChart's XAxis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    /**
     * Ignored here; MPAndroidChart's XAxis draws its labels at this position.
     */
    public void setPosition(XAxisPosition position) { }
}
