/*
 * Shows pages of received shared roast results in swipeable rows that reuse the shared-profile row
 * layout. PagingDataAdapter receives the pages, and DIFF_CALLBACK matches rows by cloudId and then
 * compares contents with equals. Each bind fills the texts and colours the title and indicator by
 * the profile's expected roast degree. It also hides the secondary text and edit button and wires
 * the delete button and the row tap. Any rows that are not yet loaded stay unbound.
 */
package com.norlabex.mars.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.entity.LocalShareResultEntity
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.beans.cofeebean.RoastDegree
import com.norlabex.mars.beans.roast.ShareMethod

/**
 * Paged list of received shared roast results. Tapping a row passes the result's cloudId to
 * onToggle; the swipe menu's delete button goes to the ShareResultClickCallback.
 */
class ShareResultByPagingAdapter(
    val onToggle: (String?) -> Unit
) : PagingDataAdapter<LocalShareResultEntity, ShareResultByPagingAdapter.ShareResultViewHolder>(
    DIFF_CALLBACK
) {

    /**
     * Null until the screen sets it. A delete tap is then ignored, but the swipe menu still
     * closes.
     */
    var swipeListener: ShareResultClickCallback? = null

    interface ShareResultClickCallback {
        fun onShareResultsClick(position: Int, result: LocalShareResultEntity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareResultViewHolder {
        // Shared results use the same row as shared profiles: the zh layout for zh_TW and zh_CN,
        // the gm layout otherwise.
        val lan = parent.context.getString(R.string.lan)
        val layout = if (lan == "zh_TW" || lan == "zh_CN") R.layout.share_profile_item_zh
        else R.layout.share_profile_item_gm
        // Inflated without attaching, so the parent's layout params apply and RecyclerView adds
        // the row itself.
        return ShareResultViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: ShareResultViewHolder, position: Int) {
        // Placeholder rows (null items) are left unbound.
        val result = getItem(position) ?: return
        val context = holder.itemView.context
        val profile = result.profile

        // A missing weight shows as 0.0g. The format uses the default locale, so 250.04 may read
        // "250.0g" or "250,0g".
        holder.weightView.text = "%.1fg".format(result.userData.rawBeanWeight ?: 0.0)
        holder.titleView.text = profile.profileName
        // A TextView scrolls a marquee only while selected, so a long name can scroll if the
        // layout asks for marquee.
        holder.titleView.isSelected = true
        // A null receive time gives an empty string, so a recycled row does not keep the previous
        // row's date.
        holder.priceView.text = result.receiveDateTime?.let { Common.dateTimeLocaleFormat.format(it) } ?: ""
        holder.labelView.text = context.getString(R.string.share_station)
        holder.methodView.text = profile.supportModel.name
        holder.prefixView.text = "%s :".format(context.getString(R.string.coffee_profile_name))

        // Any other share method clears the status, again so a recycled row's text is not left
        // behind.
        when (result.shareMethod) {
            ShareMethod.Member -> holder.statusView.text = context.getString(R.string.share_private)
            ShareMethod.SocialMedia -> holder.statusView.text = context.getString(R.string.share_public)
            else -> holder.statusView.text = ""
        }

        // The profile's expected roast degree colours the indicator and the title.
        holder.indicatorView.background = holder.defaultIndicatorBackground
        // Rows are recycled, so the indicator and title are first reset to the defaults captured
        // in the holder. Without this, a result with no expected degree would keep a previous
        // row's pink, orange or blue.
        holder.titleView.setTextColor(holder.defaultTitleColors)
        // No expected result, or a degree other than Light, Medium or Dark, leaves the defaults in
        // place.
        profile.expectedResult?.let { expected ->
            when (RoastDegree.setRoastDegree(expected.roastDegreeShell)) {
                RoastDegree.Light -> {
                    holder.indicatorView.setBackgroundResource(R.drawable.shape_rounddot_pink_10r)
                    holder.titleView.setTextColor(context.getColor(R.color.signage_pink))
                }
                RoastDegree.Medium -> {
                    holder.indicatorView.setBackgroundResource(R.drawable.shape_rounddot_orange_10r)
                    holder.titleView.setTextColor(context.getColor(R.color.signage_orange))
                }
                RoastDegree.Dark -> {
                    holder.indicatorView.setBackgroundResource(R.drawable.shape_rounddot_blue_10r)
                    holder.titleView.setTextColor(context.getColor(R.color.signage_blue))
                }
                else -> {}
            }
        }

        // Results can only be deleted from the list, so the swipe menu offers delete alone.
        holder.secondaryView.isGone = true
        // Nothing in this adapter shows these two views again, so every row offers delete only.
        holder.editButton.isGone = true

        // The position is read at tap time, so it follows moves since binding, and it may be
        // RecyclerView.NO_POSITION while the row is being removed.
        holder.deleteButton.setOnClickListener {
            swipeListener?.onShareResultsClick(holder.bindingAdapterPosition, result)
            holder.swipeMenu.quickClose()
        }
        // A new handler is built on each tap from this adapter and the entity bound here.
        holder.container.setOnClickListener { ShareResultBindClick4(this, result).invoke(it) }
    }

    inner class ShareResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container: ConstraintLayout = itemView.findViewById(R.id.container)
        val swipeMenu: SwipeMenuLayout = itemView.findViewById(R.id.swipeLayout)
        val weightView: TextView = itemView.findViewById(R.id.primaryTextView)
        val titleView: TextView = itemView.findViewById(R.id.titleTextView)
        val priceView: TextView = itemView.findViewById(R.id.bottomRightTextView)
        val labelView: TextView = itemView.findViewById(R.id.leftLabelTextView)
        val methodView: TextView = itemView.findViewById(R.id.supportModelTextView)
        val prefixView: TextView = itemView.findViewById(R.id.prefixTextView)
        val statusView: TextView = itemView.findViewById(R.id.statusTextView)
        val indicatorView: View = itemView.findViewById(R.id.indicatorView)
        /**
         * Captured once when the holder is created, before any bind changes the background; bind
         * restores it from here.
         */
        val defaultIndicatorBackground = indicatorView.background
        val defaultTitleColors = titleView.textColors
        val secondaryView: TextView = itemView.findViewById(R.id.secondaryView)
        val deleteButton: TextView = itemView.findViewById(R.id.deleteButton)
        val editButton: TextView = itemView.findViewById(R.id.editButton)
    }

    /** Same as assigning swipeListener; null removes the listener. */
    fun setOnSwipeListener(listener: ShareResultClickCallback?) {
        swipeListener = listener
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LocalShareResultEntity>() {
            // Two results with the same cloudId count as the same row, which DiffUtil then updates
            // or moves instead of removing and inserting.
            override fun areItemsTheSame(oldItem: LocalShareResultEntity, newItem: LocalShareResultEntity): Boolean =
                oldItem.cloudId == newItem.cloudId

            // Uses the entity's equals; the row is rebound only when this returns false.
            override fun areContentsTheSame(oldItem: LocalShareResultEntity, newItem: LocalShareResultEntity): Boolean =
                oldItem == newItem
        }
    }
}
