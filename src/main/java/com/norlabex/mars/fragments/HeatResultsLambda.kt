/*
 * Merges measured heats into the heat list built from the profile, then hands the result to the
 * fragment's pager. Incoming heats are appended and their temperatures are copied onto matching
 * entries. Entries that match a profile step but lack a nonzero continuous time are removed,
 * remaining zero-time entries are blanked, and the list is sorted and given a leading empty Heat.
 * ProfileHeatsLambda clears and refills the same two lists.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.beans.roast.Heat

internal class HeatResultsLambda(heatlist: MutableList<Heat>,
                        heatprofile: MutableList<Heat>, fragment: frag_history_detail) : Function1<List<Heat>?,Unit> {
    private val heatlist: MutableList<Heat> = heatlist
    private val heatprofile: MutableList<Heat> = heatprofile
    private val fragment: frag_history_detail = fragment
    override fun invoke(data: List<Heat>?) {
        val tempList: MutableList<Heat> = ArrayList()
        tempList.clear()
        data?.let {
            for (heat in it) {
                tempList.add(heat)
            }
            for (temp in tempList) {
                heatlist.add(temp)
            }
            val errorIndex: MutableList<Int> = ArrayList()
            errorIndex.clear()
            for (record in it) {
                // Because of the break, only the first heat with a matching timeline receives the
                // temperature.
                for (upload in heatlist) {
                    if (record.timeline == upload.timeline) {
                        upload.temperature = record.temperature
                        break
                    }
                }
            }

            // collect positions of heats that match a profile step without a continuous time (or a zero one)
            for (profile in heatprofile) {
                heatlist.forEachIndexed { index, heat ->
                    if (profile.timeline == heat.timeline && heat.continuousTime == null) {
                        errorIndex.add(index)
                    }else if(profile.timeline == heat.timeline && heat.continuousTime == 0) {
                        errorIndex.add(index)
                    }
                }
            }
            val distinctList: MutableList<Int> = ArrayList()
            distinctList.clear()
            // Duplicates arise when several profile steps share a timeline, and removing the same
            // index twice would delete a wrong entry.
            distinctList.addAll(errorIndex.distinct())

            errorIndex.forEachIndexed { index, i ->
                println("distincterrorIndex$i")
            }
            // Removing from the highest index down keeps the lower indices valid: with indices 1
            // and 3, removing 1 first would shift the old 3 to 2.
            distinctList.reversed().forEach{
                heatlist.removeAt(it)
            }
            heatlist.forEach {
                if ( it.continuousTime != null && it!!.continuousTime == 0) {
                    it?.heatPower = null
                    it?.fanSpeed = null
                    it?.drumSpeed = null
                    it?.continuousTime = null
                }
            }

            if (heatlist.size > 1) {
                heatlist.sortWith(HeatTimelineComparator())
            }

            // The empty Heat is inserted after sorting, so it stays at position 0.
            heatlist.add(0, Heat())

            fragment.pagerAdapter.heats = heatlist
            fragment.pagerAdapter.notifyDataSetChanged()
        }

    }
}
