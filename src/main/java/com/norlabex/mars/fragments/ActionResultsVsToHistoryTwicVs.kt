/*
 * Describes the navigation action from the results comparison screen to the twice-history
 * comparison screen. It carries the two record ids as Bundle integers and gives value equality
 * over both ids.
 */
package com.norlabex.mars.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.norlabex.mars.R

class ActionResultsVsToHistoryTwicVs(
    /**
     * 第一次比较的记录id
     */
    val resultA: Int,
    /**
     * 第二次比较的记录id
     */
    val resultB: Int
) : NavDirections {
  override val actionId: Int get() = R.id.action_fragResultsVs_to_fragHistoryTwicVs

  /**
   * Builds a new Bundle on each read, with resultA under RESULT_A and resultB under RESULT_B.
   */
  override val arguments: Bundle get() {
    val result = Bundle()
    result.putInt("RESULT_A", this.resultA)
    result.putInt("RESULT_B", this.resultB)
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (  other?.javaClass != javaClass) return false

    other as ActionResultsVsToHistoryTwicVs

    if (resultA != other.resultA) return false
    if (resultB != other.resultB) return false

    return true
  }

  /**
   * Combines the ids with multiplier 31, so their order matters: ids (1, 2) hash to 31*1+2 = 33,
   * while (2, 1) hash to 63.
   */
  override fun hashCode(): Int {
    var result = resultA.hashCode()
    result = 31 * result + resultB.hashCode()
    return result
  }

  override fun toString(): String = "ActionFragResultsVsToFragHistoryTwicVs(RESULTA=${this.resultA}, RESULTB=${this.resultB})"
}
