/*
 * Rebuilds heatlist and heatprofile from the profile's planned heats that come before
 * pendingIndex, with both lists holding the same Heat objects set to door angle 0.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.beans.roast.Heat
import com.norlabex.mars.beans.roast.Profile

internal class ProfileHeatsLambda(heatlist: MutableList<Heat>, heatprofile: MutableList<Heat>, fragment: frag_history_detail) :
    Function1<Profile?,Unit> {
    private val heatlist: MutableList<Heat> = heatlist

    private val heatprofile: MutableList<Heat> = heatprofile
    private val fragment: frag_history_detail = fragment
    override fun invoke(it: Profile?) {
        heatlist.clear()
        heatprofile.clear()
        if (it != null && it.data != null) {
            for (heat in it.data?.plannedHeats!!) {
                // With pendingIndex 0 nothing is kept; with 120, steps at 0 and 60 stay and a step
                // at 180 is skipped.
                if (fragment.pendingIndex != 0 && heat!!.timeline!! < fragment.pendingIndex) {
                    heat.doorAngle = 0
                    heatlist.add(heat)
                    heatprofile.add(heat)
                }
            }
        }
        // Because the objects are shared, clearing temperature here also clears it in heatprofile.
        heatlist.forEach{
            it.temperature = null
        }
    }
}
