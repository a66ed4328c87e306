/*
 * Describes the navigation action from the contest profile search screen to the profile list. It
 * passes a FilterFunction search condition and a flag telling whether the call came from the type
 * page. The arguments getter chooses Parcelable or Serializable storage by checking, at run time,
 * which interface FilterFunction implements. equals and hashCode cover both fields.
 */
package com.norlabex.mars.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.norlabex.mars.R
import com.norlabex.mars.beans.searchhistory.FilterFunction
import java.io.Serializable

class ActionSearchContestProfileToSearchProfilesList(
    /**
     *  搜索条件
     */
    val searchCondition: FilterFunction,
    
    /**
     *   是否从类型页调用
     */
    val isFromTypePage: Boolean
) : NavDirections {
  override val actionId: Int get() = R.id.action_ActionFragSearchContestProfile_to_fragSearchProfilesList

  override val arguments: Bundle get() {
    val result = Bundle()
    // Parcelable is checked first, so a FilterFunction implementing both interfaces is stored as
    // Parcelable. The check is on the declared class, so every instance takes the same branch.
    if (Parcelable::class.java.isAssignableFrom(FilterFunction::class.java)) {
      result.putParcelable("SEARCH_CONDITION", this.searchCondition as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(FilterFunction::class.java)) {
      result.putSerializable("SEARCH_CONDITION", this.searchCondition as Serializable)
    } else {
      // Reached only when FilterFunction implements neither interface; the exception is thrown on
      // each read of arguments, not at construction.
      throw UnsupportedOperationException(FilterFunction::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putBoolean("IS_FROM_TYPE_PAGE", this.isFromTypePage)
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false

    other as ActionSearchContestProfileToSearchProfilesList

    if (searchCondition != other.searchCondition) return false
    if (isFromTypePage != other.isFromTypePage) return false

    return true
  }

  override fun hashCode(): Int {
    var result = searchCondition.hashCode()
    // The flag adds 1 or 0: a condition hashing to 10 gives 311 when the flag is true and 310 when
    // it is false.
    result = 31 * result + (if (isFromTypePage) 1 else 0)
    return result
  }

  override fun toString(): String =
      "ActionFragSearchContestProfileToFragSearchProfilesList(SEARCHCONDITION=${this.searchCondition}, ISFROMTYPEPAGE=${this.isFromTypePage})"
}
