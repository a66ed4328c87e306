/*
 * Navigation action from the history list to the selected-history screen. It carries the selection
 * purpose and optional ids of filter results.
 */
package com.norlabex.mars.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.norlabex.mars.R
import com.norlabex.mars.beans.roast.SelectedResults
import java.io.Serializable

class HistoryListSelectedDirections(
	val results: SelectedResults,
	val filterResultIds: Array<String>?,
) : NavDirections {

	override val actionId: Int = R.id.actionFragHistoryListToFragHistoryListSeleced

	/**
	 * The arguments are built anew on each read.
	 */
	override val arguments: Bundle
		get() {
			val result = Bundle()
				// Parcelable is checked first, then Serializable. If `SelectedResults` implements
				// neither, building the arguments throws, so navigation with this action fails.
				if (Parcelable::class.java.isAssignableFrom(SelectedResults::class.java)) {
					result.putParcelable("RESULTS_SELECT_PURPOSE", this.results as Parcelable)
				} else if (Serializable::class.java.isAssignableFrom(SelectedResults::class.java)) {
					result.putSerializable("RESULTS_SELECT_PURPOSE", this.results as Serializable)
				} else {
					throw UnsupportedOperationException(
						SelectedResults::class.java.name +
						" must implement Parcelable or Serializable or must" +
						" be an Enum."
					)
				}

				// A null `filterResultIds` is stored as a null entry under its key.
				result.putStringArray("FILTER_RESULTS_ID", filterResultIds)

				return result
		}

	override fun hashCode(): Int {
		var result = results.hashCode()
		// `contentHashCode` hashes the array elements and gives 0 for a null array.
		result = 31 * result + filterResultIds.contentHashCode()
		return result
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is HistoryListSelectedDirections) return false
		if (results != other.results) return false
		// Arrays are compared by reference here. Two directions holding equal but distinct id
		// arrays are therefore not equal.
		if (filterResultIds != other.filterResultIds) return false
		return true
	}

	override fun toString(): String {
		return "ActionFragHistoryListToFragHistoryListSeleced(" +
		"RESULTSSELECTPURPOSE=$results, " +
		"FILTERRESULTSID=${filterResultIds.contentToString()})"
	}
}
