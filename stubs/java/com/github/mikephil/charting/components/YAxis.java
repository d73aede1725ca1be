/* Stand-in for MPAndroidChart (not served by any registry): a chart's y axis settings. */
package com.github.mikephil.charting.components;

public class YAxis {

    private boolean drawGridLines = true;

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }
}
