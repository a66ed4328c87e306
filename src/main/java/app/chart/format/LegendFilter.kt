package app.chart.format

import com.github.mikephil.charting.components.LegendEntry
import java.util.function.Predicate

/**
 * Keeps the legend entries that carry a label. The value-label and guide sets are built with an
 * empty label, so they drop out of the legend.
 */
class LegendFilter : Predicate<LegendEntry> {
    override fun test(entry: LegendEntry): Boolean = !entry.label.isNullOrEmpty()
}
