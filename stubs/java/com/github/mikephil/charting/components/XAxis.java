/* Stand-in for MPAndroidChart (not served by any registry): a chart's x axis settings. */
package com.github.mikephil.charting.components;

public class XAxis {

    public enum XAxisPosition {
        BOTTOM_INSIDE
    }

    private XAxisPosition position;
    private boolean drawGridLines = true;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }
}
