package app.chart.format

import app.chart.base.NumberLabelFormatter

/**
 * Formats values as whole numbers by dropping the fraction.
 */
class WholeValueFormatter : NumberLabelFormatter() {
    /**
     * toInt() truncates toward zero: 2.9 gives "2", -2.9 gives "-2", and NaN gives "0".
     */
    override fun format(value: Float): String {
        return value.toInt().toString()
    }
}
