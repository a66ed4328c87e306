/*
 * Replaces the fragment's heat history with a received heat and redraws the chart. It then shows
 * the title, unless the last heat in the history has timeline 0.
 */
package com.norlabex.mars.fragments

import android.view.View
import com.norlabex.mars.beans.roast.Heat
import kotlin.jvm.functions.Function1

internal class PendingHeatObserver(private val fragment: frag_history_detail) : Function1<Any?, Unit> {
    override fun invoke(heat: Any?) {
        heat as Heat?
        val TAG: String = frag_history_detail.TAG
        if (heat != null) {
            val heatHistory: MutableList<Heat?> = fragment.heatHistory
            heatHistory.clear()
            heatHistory.add(heat)
            fragment.setChartData(fragment.heatList, fragment.secondHeatList, fragment.pendingHeats, heatHistory, fragment.isSelectable)
        }
        val view = fragment.titleText
        view?.visibility = View.VISIBLE
        // Precondition for a null heat: the history must already hold an entry, because last()
        // throws on an empty list.
        if (fragment.heatHistory.last()!!.timeline == 0) {
            fragment.titleText?.visibility = View.GONE
        }
        heat?.timeline
    }
}
