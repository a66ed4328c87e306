/*
 * Shows paged shared roast profiles, one LocalShareProfileEntity per row. Paging supplies the
 * items, and DIFF_CALLBACK matches them by cloudId. onBindViewHolder fills the text and colours
 * the indicator and title by roast degree. It also wires two taps: the row body goes through
 * ShareProfileBindClick5 to onItemClick, and the delete button goes to swipeListener. Each bind
 * resets the views it only sometimes changes, because holders are reused for different profiles.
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
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.beans.cofeebean.RoastDegree
import com.norlabex.mars.beans.roast.ShareMethod
import com.norlabex.mars.persistence.entity.LocalShareProfileEntity

/**
 * onItemClick receives the tapped profile's cloudId.
 */
class ShareProfileByPagingAdapter(
    val onItemClick: (String) -> Unit
) : PagingDataAdapter<LocalShareProfileEntity, ShareProfileByPagingAdapter.ShareProfileViewHolder>(
    DIFF_CALLBACK
) {

    /**
     * Set either directly or through setOnSwipeListener. While it is null, delete taps only close
     * the menu.
     */
    var swipeListener: OnSwipeListener? = null

    interface OnSwipeListener {
        fun onItemSwiped(position: Int, profile: LocalShareProfileEntity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareProfileViewHolder {
        // The lan resource picks the layout: "zh_TW" or "zh_CN" inflates the zh row, and any other
        // value inflates the gm row. Both layouts need every id that the holder looks up.
        val view = if (parent.context.getString(R.string.lan) == "zh_TW" || parent.context.getString(
                R.string.lan
            ) == "zh_CN"
        ) {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.share_profile_item_zh, parent, false)
        } else {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.share_profile_item_gm, parent, false)
        }
        return ShareProfileViewHolder(view)
    }

    override fun onBindViewHolder(holder: ShareProfileViewHolder, position: Int) {

        // getItem returns null for a placeholder slot, and in that case nothing in the row is
        // changed.
        getItem(position)?.let { profile ->

            holder.weightView.text = "%dg".format(profile.rawBeanWeight)
            holder.titleView.text = profile.profileName
            holder.titleView.isSelected = true
            // The received date and time goes into priceView, formatted with the shared Common
            // formatter.
            holder.priceView.text = Common.dateTimeLocaleFormat.format(profile.receivedDateTime)
            holder.labelView.text = holder.itemView.context.getString(R.string.share_station)
            // Shows the supported model's enum name unchanged.
            holder.methodView.text = "%s".format(profile.supportModel.name)

            // Share methods other than Member and SocialMedia clear statusView.
            when (profile.shareMethod) {
                ShareMethod.Member -> holder.statusView.text =
                    holder.itemView.context.getString(R.string.share_private)
                ShareMethod.SocialMedia -> holder.statusView.text =
                    holder.itemView.context.getString(R.string.share_public)
                else -> holder.statusView.text = ""
            }


            holder.prefixView.text = "%s :".format(
                holder.itemView.context.getString(R.string.coffee_profile_name)
            )


            // The indicator and title colour are set only when expectedResult is present and the
            // degree is Light, Medium or Dark. Otherwise they keep the layout's defaults.
            holder.indicatorView.background = holder.defaultIndicatorBackground
            // Restoring the defaults first matters because holders are recycled. Without it, a row
            // that last showed a Light profile would stay pink for a profile with no expected
            // result.
            holder.titleView.setTextColor(holder.defaultTitleColors)
            profile.expectedResult?.let { data ->

                when (RoastDegree.setRoastDegree(data.roastDegreeShell)) {
                    RoastDegree.Light -> {
                        holder.indicatorView.setBackgroundResource(R.drawable.shape_rounddot_pink_10r)
                        holder.titleView.setTextColor(
                            holder.itemView.context.getColor(
                                R.color.signage_pink
                            )
                        )
                    }

                    RoastDegree.Medium -> {
                        holder.indicatorView.setBackgroundResource(
                            R.drawable.shape_rounddot_orange_10r
                        )
                        holder.titleView.setTextColor(
                            holder.itemView.context.getColor(R.color.signage_orange)
                        )
                    }

                    RoastDegree.Dark -> {
                        holder.indicatorView.setBackgroundResource(R.drawable.shape_rounddot_blue_10r)
                        holder.titleView.setTextColor(
                            holder.itemView.context.getColor(R.color.signage_blue)
                        )
                    }

                    else -> {}
                }
            }

            // Both views are hidden on every bind, so this list never shows them.
            holder.secondaryView.isGone = true
            holder.editButton.isGone = true

            // Reports the holder's current position and the profile captured at bind time, then
            // closes the swipe menu.
            holder.deleteButton.setOnClickListener {
                // The position is read when the button is tapped, not captured at bind time,
                // because inserts or removals above can move this row without rebinding it.
                // NO_POSITION means the holder is no longer bound, so nothing is reported.
                val currentPosition = holder.bindingAdapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    swipeListener?.onItemSwiped(currentPosition, profile)
                }
                holder.swipeMenu.quickClose()
            }

            // A new listener is set on each bind, replacing the one for the holder's previous
            // profile.
            holder.container.setOnClickListener(ShareProfileBindClick5(this, profile))
        }
    }

    /**
     * Views are looked up once per inflated row and reused across binds.
     */
    inner class ShareProfileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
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
         * These are captured from the freshly inflated layout, before any bind changes them. They
         * hold the layout's own indicator background and title colours, which each bind restores.
         */
        val defaultIndicatorBackground = indicatorView.background
        val defaultTitleColors = titleView.textColors
        val secondaryView: TextView = itemView.findViewById(R.id.secondaryView)
        val deleteButton: TextView = itemView.findViewById(R.id.deleteButton)
        val editButton: TextView = itemView.findViewById(R.id.editButton)
    }

    companion object {
        /**
         * Rows with equal cloudId count as the same item, so two profiles whose cloudId is null
         * also match. Contents are compared with equals, and rows judged unchanged are not
         * rebound.
         */
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<LocalShareProfileEntity>() {
                override fun areItemsTheSame(
                    oldItem: LocalShareProfileEntity,
                    newItem: LocalShareProfileEntity
                ): Boolean = oldItem.cloudId == newItem.cloudId

                override fun areContentsTheSame(
                    oldItem: LocalShareProfileEntity,
                    newItem: LocalShareProfileEntity
                ): Boolean = oldItem == newItem
            }
    }

    /**
     * Works the same as assigning swipeListener, and passing null stops delete taps from being
     * reported.
     */
    fun setOnSwipeListener(listener: OnSwipeListener?) {
        swipeListener = listener
    }
}
