package app.chart.format

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Formats values as whole numbers by dropping the fraction.
 */
class WholeValueFormatter : ValueFormatter() {
    /**
     * toInt() truncates toward zero: 2.9 gives "2", -2.9 gives "-2", and NaN gives "0".
     */
    override fun getFormattedValue(value: Float): String {
        return value.toInt().toString()
    }
}
