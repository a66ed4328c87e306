/*
 * Shows crack settings in a RecyclerView: position 0 is a header of column labels, and each later
 * position shows the numbers of the SelectedCrack at the same index of items. The caller fills the
 * public items list. The adapter never changes that list and never sends change notifications.
 * getItemViewType picks the row kind, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder fills it and sends taps on value rows to the listener.
 */
package com.norlabex.mars.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.norlabex.mars.R
import com.norlabex.mars.beans.roast.Heat
import com.norlabex.mars.subactivity.EditProfileActivity

class CrackSettingControlAdapter(
    mContext: EditProfileActivity,
    listener: OnItemSelectedListener
) : RecyclerView.Adapter<ViewHolder>() {

    /** Told which crack row was tapped. */
    val listener: OnItemSelectedListener = listener

    /**
     * The header occupies position 0, so items[0] is never shown. Three entries show the header
     * plus rows for items[1] and items[2]. An empty list shows nothing, not even the header.
     */
    val items = ArrayList<SelectedCrack>()

    inner class HeatViewHolder(val rootView: View) : ViewHolder(rootView) {
        val container: LinearLayout = rootView.findViewById(R.id.crack_container)
        val continuousTimeText: TextView = rootView.findViewById(R.id.crack_time_text)
        val heatPowerText: TextView = rootView.findViewById(R.id.crack_heat_text)
        val fanSpeedText: TextView = rootView.findViewById(R.id.crack_fan_text)
        val drumSpeedText: TextView = rootView.findViewById(R.id.crack_drum_text)
    }

    inner class HeaderViewHolder(val rootView: View) : ViewHolder(rootView) {
        val firstLabel: TextView = rootView.findViewById(R.id.crack_heat_text)
        val secondLabel: TextView = rootView.findViewById(R.id.crack_fan_text)
        val thirdLabel: TextView = rootView.findViewById(R.id.crack_drum_text)
        val fourthLabel: TextView = rootView.findViewById(R.id.crack_time_text)
    }

    /**
     * Forwards its arguments to Heat in the order written, with 61 and 0 fixed in the third and
     * sixth places.
     */
    class SelectedCrack(
        heatPower: Int,
        fanSpeed: Int,
        drumSpeed: Int,
        continuousTime: Int,
        timeline: Int
    ) : Heat(heatPower, fanSpeed, 61, drumSpeed, continuousTime, 0, timeline) {

    }

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int, crack: SelectedCrack)
    }

    /**
     * Position 0 gets type 0 (header). Every other position gets 2, and onCreateViewHolder treats
     * any non-zero type as a value row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 2
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.rootView.tag = position
            val heatPowerText = holder.itemView.context.getString(R.string.heat_power)
            val fanSpeedText = holder.itemView.context.getString(R.string.fan_speed)
            val drumSpeedText = holder.itemView.context.getString(R.string.roller_speed)
            val continuousText = holder.itemView.context.getString(R.string.continuous_time)
            val recipeText = holder.itemView.context.getString(R.string.stage_recipe)

            // The header labels sit in the same cell ids as the values, so each heading lines up
            // with its column.
            holder.firstLabel.text = heatPowerText
            holder.secondLabel.text = fanSpeedText
            holder.thirdLabel.text = drumSpeedText
            holder.fourthLabel.text = continuousText

            holder.firstLabel.setTextColor(holder.itemView.resources.getColor(R.color.th_text, null))
            holder.secondLabel.setTextColor(holder.itemView.resources.getColor(R.color.th_text, null))
            holder.thirdLabel.setTextColor(holder.itemView.resources.getColor(R.color.th_text, null))
            holder.fourthLabel.setTextColor(holder.itemView.resources.getColor(R.color.th_text, null))
        }
        if (holder is HeatViewHolder) {
            val heat = items[position]
            // The position is captured at bind time. If rows move without a rebind, the click
            // reports the old position.
            val index = position
            holder.rootView.tag = position
            holder.heatPowerText.text = "%d".format(heat.heatPower)
            holder.fanSpeedText.text = "%d".format(heat.fanSpeed)
            holder.drumSpeedText.text = "%d".format(heat.drumSpeed)
            holder.continuousTimeText.text = "%d".format(heat.continuousTime)

            // The listener receives the very SelectedCrack object held in items, not a copy made
            // here.
            holder.container.setOnClickListener {
                listener.onItemSelected(index, heat)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ViewHolder {
        // Both row kinds inflate item_heat_control, so the header and value rows share the same
        // cell ids.
        val content = LayoutInflater.from(parent.context).inflate(R.layout.item_heat_control, parent, false)
        val defaultHeader = LayoutInflater.from(parent.context).inflate(R.layout.item_heat_control, parent, false)
        return if (type == 0) {
            HeaderViewHolder(defaultHeader)
        } else {
            HeatViewHolder(content)
        }
    }
}
