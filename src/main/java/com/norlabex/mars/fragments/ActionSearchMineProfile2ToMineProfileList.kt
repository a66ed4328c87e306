/*
 * Describes the navigation action from the mine profile search screen to the mine profile list,
 * passing one optional FilterCondition under mine_search_condition. Storage depends on which of
 * Parcelable or Serializable the FilterCondition class implements, with Parcelable tried first.
 */
package com.norlabex.mars.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.norlabex.mars.R
import com.norlabex.mars.persistence.entity.FilterCondition
import java.io.Serializable

class ActionSearchMineProfile2ToMineProfileList(
    val mineSearchCondition: FilterCondition?
) : NavDirections {
  override val actionId: Int get() = R.id.action_ActionFragSearchMineProfile2_to_fragMineProfileList

  override val arguments: Bundle get() {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(FilterCondition::class.java)) {
      // The nullable cast lets a null condition through, so the key is still written, holding
      // null.
      result.putParcelable("mine_search_condition", this.mineSearchCondition as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(FilterCondition::class.java)) {
      result.putSerializable("mine_search_condition", this.mineSearchCondition as Serializable?)
    } else {
      throw UnsupportedOperationException(FilterCondition::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false

    other as ActionSearchMineProfile2ToMineProfileList

    if (mineSearchCondition != other.mineSearchCondition) return false

    return true
  }

  /**
   * A null condition hashes to 0. Two actions with null conditions are equal, because != treats
   * two nulls as equal.
   */
  override fun hashCode(): Int = mineSearchCondition?.hashCode() ?: 0

  override fun toString(): String = "ActionFragSearchMineProfile2ToFragMineProfileList(mineSearchCondition=${this.mineSearchCondition})"
}
