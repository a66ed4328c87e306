package com.norlabex.mars.adapters

import android.view.View
import app.entity.LocalShareResultEntity

/**
 * Bound once per row, so position and record are fixed when the listener is built.
 */
class RecordClickListener(
    private val adapter: ResultToggleAdapter,
    private val position: Int,
    private val record: LocalShareResultEntity,
    private val holder: ResultToggleAdapter.ViewHolder

) : View.OnClickListener {
    override fun onClick(p0: View?) {
        adapter.listener?.onResultToggle(position, record)
        // The swipe menu closes even when no listener is set.
        holder.menu.quickClose()
    }

}
