/*
 * Orders Heat objects by their timeline field, handing the comparison to MathUtils.compare.
 */
package com.norlabex.mars.viewmodel

import com.norlabex.mars.beans.roast.Heat
import app.util.MathUtils

/** 比较器时间小的排前面 **/
class HeatTimelineComparator : Comparator<Heat> {
    override fun compare(o1: Heat, o2: Heat): Int = MathUtils.compare(o1.timeline, o2.timeline)
}
