/*
 * Navigation action that passes a FilterFunction search condition and a boolean flag to the
 * profiles list; arguments builds a new Bundle on every read.
 */
package com.norlabex.mars.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.norlabex.mars.beans.searchhistory.FilterFunction
import java.io.Serializable

data class ActionFragSearchAdvanceToFragSearchProfilesList(
    val SEARCHCONDITION: FilterFunction,
    val ISFROMTYPEPAGE: Boolean
) : NavDirections {
    override val actionId: Int = 2131296391

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check tests the FilterFunction class rather than the instance, so the same
            // branch is taken on every call, and Parcelable wins when both interfaces apply.
            if (Parcelable::class.java.isAssignableFrom(FilterFunction::class.java)) {
                result.putParcelable("SEARCH_CONDITION", this.SEARCHCONDITION as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(FilterFunction::class.java)) {
                result.putSerializable("SEARCH_CONDITION", this.SEARCHCONDITION as Serializable)
            } else {
                throw UnsupportedOperationException(FilterFunction::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putBoolean("IS_FROM_TYPE_PAGE", this.ISFROMTYPEPAGE)
            return result
        }
}
