package app.chart.format

import app.chart.base.NumberLabelFormatter

/**
 * Formats values as whole numbers by dropping the fraction.
 */
class WholeLabelFormatter : NumberLabelFormatter() {
    /**
     * Truncates rather than rounds, so 0.99 labels as "0".
     */
    override fun format(value: Float): String = value.toInt().toString()
}
