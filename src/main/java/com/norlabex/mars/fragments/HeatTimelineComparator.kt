/*
 * Compares items by Heat timeline through MathUtils.compareInts; any element that is not a Heat
 * makes the cast throw.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.beans.roast.Heat
import java.util.Comparator
import app.util.MathUtils

internal class HeatTimelineComparator<T> : Comparator<T> {
    override fun compare(x: T, y: T): Int {
        return MathUtils.compareInts(
            (x as Heat).timeline, (y as Heat).timeline
        )
    }
}
