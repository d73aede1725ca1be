/* Stand-in for MPAndroidChart (not served by any registry): the data sets a bar chart shows and their value formatter. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarData {

    private final List<IBarDataSet> dataSets;
    private ValueFormatter valueFormatter;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<IBarDataSet>() : dataSets;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }
}
