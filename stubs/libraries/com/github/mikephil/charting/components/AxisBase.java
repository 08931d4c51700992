package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's axis: whether it draws grid lines. */
public class AxisBase extends ComponentBase {
    private boolean drawGridLines = true;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }
}
