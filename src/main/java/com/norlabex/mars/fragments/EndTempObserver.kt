/*
 * Handles a new end-temperature heat. It replaces the fragment's shared pending-heat list with
 * that heat, redraws the chart through setChartData using the fragment's other lists, then writes
 * the time and temperature to the end-temperature label.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.beans.roast.Heat
import kotlin.jvm.functions.Function1

internal class EndTempObserver(private val fragment: frag_history_detail) : Function1<Any?, Unit> {
    override fun invoke(heat: Any?) {
        heat as Heat?
        val TAG: String = frag_history_detail.TAG
        val pendingHeats: MutableList<Heat?> = fragment.pendingHeats
        if (heat == null) {
            return
        }
        // The list is cleared before the check below, so a heat with temperature 0 still empties
        // the pending list and leaves it empty, without redrawing the chart.
        pendingHeats.clear()
        // Only a temperature of exactly 0 is skipped. A null temperature still goes into the
        // chart, but the label is then not updated.
        if (heat.temperature == null || heat.temperature != 0) {
            pendingHeats.add(heat)
            fragment.setChartData(fragment.heatList,fragment.secondHeatList, pendingHeats, fragment.heatHistory, fragment.isSelectable)
            val view = fragment.endTempText
            if (view != null && heat.temperature != null) {
                val minsec: String = Common.formatMinSecColon(heat.timeline!!)

                if (Common.isCloudEnabled) {
                    view.text = String.format(
                            fragment.getString(R.string.format_timep),
                            minsec,
                            heat.temperature!!)
                } else {
                    view.text = String.format(
                            fragment.getString(R.string.format_timep_f),
                            minsec,
                            Common.celsiusToFahrenheit(heat.temperature!!.toDouble())
                    )
                }
            }
        }
        heat?.timeline
    }
}
