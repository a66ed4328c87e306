/*
 * A navigation action that carries two result ids to the results comparison screen. The arguments
 * Bundle is rebuilt on each read, with the ids under RESULT_A and RESULT_B.
 */
package com.norlabex.mars.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.norlabex.mars.R

data class HistoryTwiceVsToResultsAction(
    val resulta: Int,
    val resultb: Int
) : NavDirections {
    override val arguments: Bundle
        get() = Bundle().apply {
            putInt("RESULT_A", this@HistoryTwiceVsToResultsAction.resulta)
            putInt("RESULT_B", this@HistoryTwiceVsToResultsAction.resultb)
        }

    override val actionId: Int = R.id.actionFragHistoryTwicVsToFragResultsVs

    /**
     * Replaces the data class default text with the action's own name.
     */
    override fun toString() = "ActionFragHistoryTwicVsToFragResultsVs(RESULTA=$resulta" + ", RESULTB=$resultb)"
}
