/* Stand-in for MPAndroidChart (not served by any registry): the data set a pie chart shows. */
package com.github.mikephil.charting.data;

public class PieData {

    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }
}
