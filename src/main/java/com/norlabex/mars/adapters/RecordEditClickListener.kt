/*
 * Forwards its record to the adapter listener's onRecordEdited when a listener is set, then closes
 * the card's swipe menu.
 */
package com.norlabex.mars.adapters

import android.view.View
import app.entity.LocalRecordEntity

class RecordEditClickListener(val holder: ProfileRecordAdapter.ProfileViewHolder, val adapter: ProfileRecordAdapter, val record: LocalRecordEntity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener?.onRecordEdited(record)
        holder.swipeMenu.quickClose()
    }

}
