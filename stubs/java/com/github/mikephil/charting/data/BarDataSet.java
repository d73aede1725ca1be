/* Stand-in for MPAndroidChart (not served by any registry): a labelled list of bars with its colours. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {

    private final List<BarEntry> entries;
    private final String label;
    private int[] colors = new int[0];
    private boolean drawValues = true;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<BarEntry>() : entries;
        this.label = label;
    }

    public void setColors(int... colors) {
        this.colors = colors == null ? new int[0] : colors.clone();
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }
}
