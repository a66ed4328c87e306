/*
 * Passes its record to onRecordSelected only if it has an id and a listener exists, then closes
 * the swipe menu.
 */
package com.norlabex.mars.adapters

import android.view.View
import app.entity.LocalRecordEntity

class RecordSelectClickListener(val holder: ProfileRecordAdapter.ProfileViewHolder, val adapter: ProfileRecordAdapter, val record: LocalRecordEntity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        record.id?.let { adapter.listener?.onRecordSelected(record) }
        holder.swipeMenu.quickClose()

    }

}
