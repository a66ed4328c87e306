/*
 * Sets doorAngle 4 on each non-null Heat and appends that same object to the shared heat list;
 * nulls are skipped.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.beans.roast.Heat

internal class DoorAngle4Lambda (heatlist: MutableList<Heat>) :
    Function1<Heat?,Unit> {
    private val heatlist: MutableList<Heat> = heatlist
    override fun invoke(it: Heat?) {
        if (it != null) {
            it.doorAngle = 4
            heatlist.add(it)
        }
    }
}
