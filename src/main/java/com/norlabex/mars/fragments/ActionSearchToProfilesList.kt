/*
 * Navigation directions that carry a FilterFunction search condition and a flag to the profiles
 * list destination. Each read of arguments builds a new Bundle. The condition goes under
 * SEARCH_CONDITION and the flag under IS_FROM_TYPE_PAGE. equals and hashCode use both values, so
 * two directions with equal arguments compare equal.
 */
package com.norlabex.mars.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.norlabex.mars.beans.searchhistory.FilterFunction
import java.io.Serializable

class ActionSearchToProfilesList(private val searchCondition: FilterFunction, private val isFromTypePage: Boolean) : NavDirections {

    /**
     * Fixed destination id; it is the same whatever arguments the directions carry.
     */
    override val actionId: Int = 2131296387

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The test is on the declared class, not on the instance, so every call takes the same
            // branch. If FilterFunction implements neither interface, every read of arguments
            // throws UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(FilterFunction::class.java)) {
                result.putParcelable("SEARCH_CONDITION", this.searchCondition as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(FilterFunction::class.java)) {
                    throw UnsupportedOperationException(FilterFunction::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putSerializable("SEARCH_CONDITION", this.searchCondition as Serializable)
            }

            result.putBoolean("IS_FROM_TYPE_PAGE", this.isFromTypePage)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ActionSearchToProfilesList) {
            return false
        } else {
            // Compared by value, so two distinct but equal conditions make the directions
            // equal. This stays consistent with hashCode.
            if (this.searchCondition != other.searchCondition) {
                return false
            } else {
                return this.isFromTypePage == other.isFromTypePage
            }
        }
    }

    override fun hashCode(): Int {
        // Example: a condition hashing to 10 gives 10 * 31 + 1 = 311 when the flag is true and 310
        // when it is false.
        return ((this.searchCondition.hashCode() * 31) + (if (this.isFromTypePage) 1 else 0))
    }

    override fun toString(): String {
        return "ActionFragOfficialSearchToFragSearchProfilesList(SEARCHCONDITION=" + this.searchCondition + ", ISFROMTYPEPAGE=" + this.isFromTypePage + ")"
    }
}
