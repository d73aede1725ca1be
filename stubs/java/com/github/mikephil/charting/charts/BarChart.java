/* Stand-in for MPAndroidChart (not served by any registry): a bar chart view that keeps its data and settings and
   draws nothing. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;

public class BarChart extends View {

    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final Legend legend = new Legend();
    private BarData data;
    private int maxVisibleValueCount = 100;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setFitBars(boolean enabled) {
        this.fitBars = enabled;
    }

    /**
     * Only stores the data; in MPAndroidChart, setData also recomputes the chart's value ranges
     * and offsets from it.
     */
    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
    }
}
