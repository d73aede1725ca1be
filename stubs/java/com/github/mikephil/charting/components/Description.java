/* Stand-in for MPAndroidChart (not served by any registry): the chart's description label settings. */
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
