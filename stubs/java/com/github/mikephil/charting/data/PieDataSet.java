/* Stand-in for MPAndroidChart (not served by any registry): the slices of a pie chart with their colours. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<PieEntry> entries;
    private final String label;
    private int[] colors = new int[0];

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<PieEntry>() : entries;
        this.label = label;
    }

    public void setColors(int... colors) {
        this.colors = colors == null ? new int[0] : colors.clone();
    }
}
