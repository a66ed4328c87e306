/*
 * Describes one navigation action that carries an optional FilterCondition to the destination
 * named by actionId. The arguments Bundle is built anew on each read. Equals, hashCode and
 * toString depend only on that single filter value.
 */
package com.norlabex.mars.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.IdRes
import androidx.navigation.NavDirections
import com.norlabex.mars.R
import com.norlabex.mars.persistence.entity.FilterCondition
import java.io.Serializable

class ActionSearchUserHistoryToHistoryList public constructor(
    public val SEARCHHISTORY: FilterCondition?,
) : NavDirections {
  override public val arguments: Bundle get() {
    val __outArguments = Bundle()
    // Chooses how to store the filter by checking at runtime which interface FilterCondition
    // implements, and Parcelable is tried first. A null filter is still written under the key,
    // because both casts are to nullable types.
    if (Parcelable::class.java.isAssignableFrom(FilterCondition::class.java)) {
      __outArguments.putParcelable("SEARCH_HISTORY", this.SEARCHHISTORY as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(FilterCondition::class.java)) {
      __outArguments.putSerializable("SEARCH_HISTORY", this.SEARCHHISTORY as Serializable?)
    } else {
      // Reached only when FilterCondition implements neither interface, and then every read of
      // arguments throws.
      throw UnsupportedOperationException(FilterCondition::class.java.getName() +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return __outArguments
  }

  override public val actionId: Int
    @IdRes
    get() = R.id.actionFragSearchUserHistoryToFragHistoryList

  override public fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as ActionSearchUserHistoryToHistoryList

    if (SEARCHHISTORY != other.SEARCHHISTORY) return false

    return true
  }

  override public fun hashCode(): Int {
    // A null filter hashes to 0, which matches equals treating two null filters as equal.
    return SEARCHHISTORY?.hashCode() ?: 0
  }

  override public fun toString(): String {
    return "ActionFragSearchUserHistoryToFragHistoryList(SEARCHHISTORY=${SEARCHHISTORY})"
  }
}
