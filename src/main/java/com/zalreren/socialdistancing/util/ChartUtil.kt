/*
 * Sets up a bar chart and fills it with one bar per count. The constructor hides the right axis,
 * the grid lines and the legend once. After that, setData either builds the chart's only data set
 * or swaps the values of the one it already has.
 */
package com.zalreren.socialdistancing.util

import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

class ChartUtil(var chart: BarChart) {
    init {
        initBarChart()
    }

    private fun initBarChart() {
        chart.axisRight.isEnabled = false
        chart.xAxis.setDrawGridLines(false)
        chart.axisLeft.setDrawGridLines(false)
        chart.legend.isEnabled = false
    }

    fun setData(color: Int, chartData: ArrayList<Int>) {
        val values: ArrayList<BarEntry> = ArrayList()
        for ((index, dailyCount) in chartData.withIndex()) {
            // Bars are numbered from 1, so the counts [4, 7] give bars at x=1 and x=2 with heights
            // 4 and 7.
            values.add(BarEntry((index + 1).toFloat(), dailyCount.toFloat()))
        }
        // Once data exists, only the values of the first set are replaced, so the color argument
        // takes effect only on the first call.
        if (chart.data != null && chart.data.dataSetCount > 0) {
            val set1 = chart.data.getDataSetByIndex(0) as BarDataSet
            set1.values = values
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            val set1 = BarDataSet(values, "Bulaş Riski")

            set1.setDrawIcons(false)
            // The color is a resource id, resolved through the chart's context.
            set1.color = ContextCompat.getColor(chart.context, color)

            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)

            val data = BarData(dataSets)
            data.setValueTextSize(10f)
            data.barWidth = 0.9f

            chart.description.text = ""
            chart.data = data
            chart.notifyDataSetChanged()
        }
    }
}
