package app.chart.format

import app.chart.base.NumberLabelFormatter

class WholeAxisFormatter : NumberLabelFormatter() {
    /**
     * Values past the Int range clamp, so 3e9 formats as "2147483647".
     */
    override fun format(value: Float): String = value.toInt().toString()
}
