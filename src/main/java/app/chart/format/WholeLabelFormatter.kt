package app.chart.format

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Formats values as whole numbers by dropping the fraction.
 */
class WholeLabelFormatter : ValueFormatter() {
    /**
     * Truncates rather than rounds, so 0.99 labels as "0".
     */
    override fun getFormattedValue(value: Float): String = value.toInt().toString()
}
