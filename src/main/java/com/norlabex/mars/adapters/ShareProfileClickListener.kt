/*
 * Sends the position and profile fixed when this listener was built to the adapter's swipe
 * listener, if one is set, and always closes the swipe menu.
 */
package com.norlabex.mars.adapters

import android.view.View
import com.norlabex.mars.persistence.entity.LocalShareProfileEntity

class ShareProfileClickListener(
    private val adapter: ShareProfileByPagingAdapter,
    private val position: Int,
    private val profile: LocalShareProfileEntity,
    private val holder: ShareProfileByPagingAdapter.ShareProfileViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.swipeListener?.onItemSwiped(position, profile)
        holder.swipeMenu.quickClose()
    }
}
