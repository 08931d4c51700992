package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Stand-in for MPAndroidChart's BarChart, which no registry here serves: a View that draws its
 * data's bars, x from 1 to the number of bars across the width, heights scaled to the highest
 * value. Axes, legend and description only hold their settings.
 */
public class BarChart extends View {
    private final AxisBase xAxis = new AxisBase();
    private final AxisBase axisLeft = new AxisBase();
    private final AxisBase axisRight = new AxisBase();
    private final ComponentBase legend = new ComponentBase();
    private final Description description = new Description();
    private final Paint paint = new Paint();
    private BarData data;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AxisBase getXAxis() {
        return xAxis;
    }

    public AxisBase getAxisLeft() {
        return axisLeft;
    }

    public AxisBase getAxisRight() {
        return axisRight;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this draws nothing, whereas MPAndroidChart draws its no-data text.
        if (data == null || data.getYMax() <= 0f) return;
        for (IBarDataSet set : data.getDataSets()) {
            float slot = getWidth() / (float) Math.max(1, set.getValues().size());
            paint.setColor(set.getColor());
            for (BarEntry entry : set.getValues()) {
                float centre = (entry.getX() - 0.5f) * slot;
                float half = data.getBarWidth() * slot / 2f;
                float top = getHeight() * (1f - entry.getY() / data.getYMax());
                canvas.drawRect(centre - half, top, centre + half, getHeight(), paint);
            }
        }
    }
}
