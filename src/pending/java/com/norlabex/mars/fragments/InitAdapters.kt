package com.norlabex.mars.fragments

import com.norlabex.mars.beans.roast.Heat
import com.norlabex.mars.beans.roast.Profile
import kotlin.jvm.internal.Ref

/*
 * Observers that RoastDataObserver registers for the heat list of frag_history_detail. The list
 * shows a header row (HeatListAdapter draws position 0 as titles), then the profile's planned
 * heats (heatHistory) together with the record's own points (pendingHeats: crack list, first and
 * second crack, turning point, yellow point), ordered by timeline. The point observers only
 * collect; the list is redrawn when the profile or the crack list arrives.
 */

/** Shows heatHistory and pendingHeats in the fragment's adapter. */
internal fun showHistoryHeats(
    pendingHeats: Ref.ObjectRef<ArrayList<Heat>>,
    heatHistory: Ref.ObjectRef<ArrayList<Heat>>,
    fragment: frag_history_detail
) {
    val rows = (heatHistory.element + pendingHeats.element)
        .distinctBy { Pair(it.timeline, it.temperature) }
        .sortedBy { it.timeline ?: 0 }
    fragment.pagerAdapter.heats = listOf(Heat()) + rows
    fragment.pagerAdapter.notifyDataSetChanged()
}

/** Adds a point once (same timeline and temperature count as the same point). */
internal fun addPendingHeat(pendingHeats: Ref.ObjectRef<ArrayList<Heat>>, heat: Heat?) {
    if (heat == null) return
    if (pendingHeats.element.none { it.timeline == heat.timeline && it.temperature == heat.temperature }) {
        pendingHeats.element.add(heat)
    }
}

/** Profile: its planned heats become heatHistory. */
internal class InitAdapter1(
    private val pendingHeats: Ref.ObjectRef<ArrayList<Heat>>,
    private val heatHistory: Ref.ObjectRef<ArrayList<Heat>>,
    private val fragment: frag_history_detail
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val profile = value as Profile? ?: return
        heatHistory.element = ArrayList(profile.data?.plannedHeats ?: emptyList())
        showHistoryHeats(pendingHeats, heatHistory, fragment)
    }
}

/** Crack list of the record: each crack joins pendingHeats. */
internal class InitAdapter2(
    private val pendingHeats: Ref.ObjectRef<ArrayList<Heat>>,
    private val heatHistory: Ref.ObjectRef<ArrayList<Heat>>,
    private val fragment: frag_history_detail
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val cracks = value as List<Heat?>? ?: return
        cracks.forEach { addPendingHeat(pendingHeats, it) }
        showHistoryHeats(pendingHeats, heatHistory, fragment)
    }
}

/** First crack. */
internal class InitAdapter3(private val pendingHeats: Ref.ObjectRef<ArrayList<Heat>>) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) = addPendingHeat(pendingHeats, value as Heat?)
}

/** Second crack. */
internal class InitAdapter4(private val pendingHeats: Ref.ObjectRef<ArrayList<Heat>>) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) = addPendingHeat(pendingHeats, value as Heat?)
}

/** Turning point. */
internal class InitAdapter5(private val pendingHeats: Ref.ObjectRef<ArrayList<Heat>>) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) = addPendingHeat(pendingHeats, value as Heat?)
}

/** Yellow point. */
internal class InitAdapter6(private val pendingHeats: Ref.ObjectRef<ArrayList<Heat>>) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) = addPendingHeat(pendingHeats, value as Heat?)
}
