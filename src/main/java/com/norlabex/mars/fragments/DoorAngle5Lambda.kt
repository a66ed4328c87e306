/*
 * Tags each non-null Heat with doorAngle 5, clears its power, fan, drum speed and continuous time,
 * then appends it to the shared list.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.beans.roast.Heat

internal class DoorAngle5Lambda(heatlist: MutableList<Heat>) :
    Function1<Heat?,Unit> {
    private val heatlist: MutableList<Heat> = heatlist
    override fun invoke(it: Heat?) {
        if (it != null) {
            it.doorAngle = 5
            it.heatPower = null
            it.fanSpeed = null
            it.drumSpeed = null
            it.continuousTime = null
            heatlist.add(it)
        }
    }
}
