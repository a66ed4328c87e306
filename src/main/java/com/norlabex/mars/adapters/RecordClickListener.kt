/*
 * Click handler for a share-result row. It reports the position and record captured at bind time
 * to the adapter's swipe listener, then closes the row's swipe menu.
 */
package com.norlabex.mars.adapters

import android.view.View
import app.entity.LocalShareResultEntity

class RecordClickListener(
    private val adapter: ShareResultByPagingAdapter,
    private val position: Int,
    private val record: LocalShareResultEntity,
    private val holder: ShareResultByPagingAdapter.ShareResultViewHolder

) : View.OnClickListener {
    override fun onClick(p0: View?) {
        adapter.swipeListener?.onShareResultsClick(position, record)
        holder.swipeMenu.quickClose()
    }

}
