/*
 * Tags each non-null Heat with doorAngle 4 and appends it to the shared heat list; null values are
 * ignored.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.beans.roast.Heat

internal class DoorAngle4AltLambda(heatlist: MutableList<Heat>) :
    Function1<Heat?,Unit> {
    private val heatlist: MutableList<Heat> = heatlist
    override fun invoke(it: Heat?) {
        if (it != null) {
            it.doorAngle = 4
            heatlist.add(it)
        }
    }
}
