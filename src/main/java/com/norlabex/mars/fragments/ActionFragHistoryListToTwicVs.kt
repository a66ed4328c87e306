/*
 * Navigation action carrying two integer results; each read of arguments builds a fresh Bundle
 * holding them under RESULT_A and RESULT_B.
 */
package com.norlabex.mars.fragments

import android.os.Bundle
import androidx.navigation.NavDirections

data class ActionFragHistoryListSelecedToFragHistoryTwicVs(val RESULTA: Int, val RESULTB: Int) : NavDirections {
    override val actionId: Int
        get() = 2131296416

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putInt("RESULT_A", RESULTA)
            result.putInt("RESULT_B", RESULTB)
            return result
        }
}
