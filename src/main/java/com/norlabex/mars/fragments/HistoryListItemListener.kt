/*
 * Opens HistoryDetailActivity for a tapped history record, passing its id and the current user as
 * extras. Long clicks do nothing.
 */
package com.norlabex.mars.fragments

import android.content.Intent
import android.os.Bundle
import com.norlabex.mars.adapters.RecyclerItemClickListener
import com.norlabex.mars.subactivity.HistoryDetailActivity

class HistoryListItemListener(val list: FragHistoryList) : RecyclerItemClickListener.OnItemClickCallback {
	override fun onItemClick(position: Int) {
		with(list) {
			// Rows with view type 1001 are not records and are skipped.
			if (recordAdapter.getItemViewType(position) == 1001) return
			// If the item is not loaded or has no id, nothing opens.
			recordAdapter.peek(position)?.id?.toInt()?.let {
				val intent = Intent(activity, HistoryDetailActivity::class.java)
				val extras = Bundle()
				extras.putInt("RESULT", it)
				extras.putParcelable("USER", viewModel.userLiveData.value)
				intent.putExtras(extras)
				startActivity(intent)
			}
		}
	}

	override fun onItemLongClick() {}
}
