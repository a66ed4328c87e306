/*
 * Routes a click to one of two adapters' listeners, chosen by type. The casts expect target,
 * holder and extra to match that type and throw ClassCastException if they don't.
 */
package com.norlabex.mars.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.entity.LocalRecordEntity

class ClickDispatcher(
    private val target: Any,
    private val holder: RecyclerView.ViewHolder,
    private val extra: Any,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) = when (type) {
        // Type 0 reports the holder's position, read at click time, together with the selected
        // crack.
        0 -> {
            (target as CrackSettingControlAdapter).listener.onItemSelected(
                holder.adapterPosition,
                extra as CrackSettingControlAdapter.SelectedCrack
            )
        }

        else -> {
            // For any non-zero type the listener is called only when the record has a cloudId, but
            // the swipe menu closes either way.
            val record = target as LocalRecordEntity
            with(holder as ProfileRecordAdapter.ProfileViewHolder) {
                record.cloudId?.let {
                    (extra as ProfileRecordAdapter).listener?.onLanguageSelected(it)
                }
                swipeMenu.quickClose()
            }
        }
    }

}
