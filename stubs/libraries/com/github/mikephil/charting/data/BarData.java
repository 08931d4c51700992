package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/** Stand-in for MPAndroidChart's bar data: the data sets, the bar width and the highest value. */
public class BarData {
    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;
    private float valueTextSize = 10f;
    private float yMax;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets;
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public IBarDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }

    /** Recomputes the highest value after the entries changed. */
    public void notifyDataChanged() {
        // Starts at zero, so all-negative data gives 0 here; MPAndroidChart starts below any value
        // and reports the true maximum.
        yMax = 0f;
        for (IBarDataSet set : dataSets) {
            for (BarEntry entry : set.getValues()) {
                yMax = Math.max(yMax, entry.getY());
            }
        }
    }

    public float getYMax() {
        return yMax;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }
}
