package app.chart.format

import app.util.MathUtils
import com.github.mikephil.charting.data.Entry
import java.util.Comparator

/**
 * Orders entries by x through MathUtils.compare; any non-Entry argument throws
 * ClassCastException.
 */
class EntryXComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val e1 = o1 as Entry
        val e2 = o2 as Entry
        return MathUtils.compare(e1.x, e2.x)
    }
}
