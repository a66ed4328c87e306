/*
 * Axis labels truncate toward zero, so 2.9f shows "2" and -2.9f shows "-2".
 */
package app.chart.format

import com.github.mikephil.charting.formatter.ValueFormatter

class WholeAxisFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = value.toInt().toString()
}
