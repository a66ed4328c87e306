package com.norlabex.mars.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.norlabex.mars.R

/**
 * Navigation action carrying one cloud id. Equality and hash use only that id, so two instances
 * with the same id compare equal.
 */
class ActionShareInboxToShareHistoryDetail(

	val KEYSHARERESULTCLOUDID: String

) : NavDirections {

	override fun equals(other: Any?): Boolean {

		if (this === other) return true
		if (other !is ActionShareInboxToShareHistoryDetail) return false
		
		if (KEYSHARERESULTCLOUDID != other.KEYSHARERESULTCLOUDID) return false
		
		return true
  
	}

	override fun hashCode(): Int {
		
		var result = KEYSHARERESULTCLOUDID.hashCode()
		return result
  
	}

	override fun toString(): String {
		return "ActionFragShareInboxListViewToFragmentShareHistoryDetail(KEYSHARERESULTCLOUDID=${KEYSHARERESULTCLOUDID})"
	}

	/** The id of the navigation action. */
	override val actionId: Int = R.id.action_frag_share_inbox_list_view_to_fragment_share_history_detail

	/**
	  * Optional arguments to be packed during navigation.
	  *
	  * These can be extracted from the [Bundle] in the receiving NavBackStackEntry.
	  */
	override val arguments: Bundle
		get() {
			// A new Bundle is built on every read, so changing a returned bundle never affects
			// later reads.
			val __outBundle = Bundle()
			// The receiving destination reads the id under this key, so both sides must keep the
			// same key string.
			__outBundle.putString("KEY_SHARE_RESULT_CLOUD_ID", KEYSHARERESULTCLOUDID)
			return __outBundle
		}

}
