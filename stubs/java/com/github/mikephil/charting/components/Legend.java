/* Stand-in for MPAndroidChart (not served by any registry): the chart's legend settings. */
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
