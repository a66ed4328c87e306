/*
 * Backs an editable list of heats: a header at position 0 and value rows that each carry a
 * checkbox. addItem appends a heat and deleteItems removes the checked ones. After either change,
 * recalculateTimelines chains the start times and RecyclerView is notified. Binding writes
 * checkbox changes straight into the SelectedHeat objects, and a row tap passes its bind-time
 * position and heat to the listener.
 */
package com.norlabex.mars.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.google.gson.Gson
import com.norlabex.mars.R
import com.norlabex.mars.beans.roast.Heat
import com.norlabex.mars.subactivity.EditProfileActivity

class ProfileControlAdapter(
    mContext: EditProfileActivity,
    listener: OnItemSelectedListener
) : RecyclerView.Adapter<ViewHolder>() {

    /** Told which heat row was tapped. */
    val listener: OnItemSelectedListener = listener

    /**
     * Index 0 must hold a placeholder. If the list is empty, addItem's first heat lands at index 0
     * and is shown as the header instead of as a heat.
     */
    val items = ArrayList<SelectedHeat>()

    inner class HeatViewHolder(val rootView: View) : ViewHolder(rootView) {
        val container: LinearLayout = rootView.findViewById(R.id.container)
        val timelineText: TextView = rootView.findViewById(R.id.stage_1_text)
        val continuousTimeText: TextView = rootView.findViewById(R.id.stage_2_text)
        val heatPowerText: TextView = rootView.findViewById(R.id.stage_3_text)
        val fanSpeedText: TextView = rootView.findViewById(R.id.stage_4_text)
        val drumSpeedText: TextView = rootView.findViewById(R.id.stage_5_text)
        val selectedCheckBox: CheckBox = rootView.findViewById(R.id.selected_check_box)
    }

    inner class HeaderViewHolder(val rootView: View) : ViewHolder(rootView) {
        val titleLabel: TextView = rootView.findViewById(R.id.stage_1_text)
        val firstLabel: TextView = rootView.findViewById(R.id.stage_3_text)
        val secondLabel: TextView = rootView.findViewById(R.id.stage_4_text)
        val thirdLabel: TextView = rootView.findViewById(R.id.stage_5_text)
        val fourthLabel: TextView = rootView.findViewById(R.id.stage_2_text)
    }

    /**
     * Forwards its arguments to Heat in the order written, with 61 and 0 fixed in the third and
     * sixth places.
     */
    class SelectedHeat(
        timeline: Int,
        continuousTime: Int,
        heatPower: Int,
        fanSpeed: Int,
        drumSpeed: Int
    ) : Heat(timeline, continuousTime, 61, heatPower, fanSpeed, 0, drumSpeed) {
        /**
         * Changed only through a row's checkbox, so the item at index 0, which has no checkbox,
         * stays false here and survives deleteItems.
         */
        var selected: Boolean = false
    }

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int, heat: SelectedHeat)
    }

    // Row 0 is the header; each heat starts where the previous one ends.
    fun recalculateTimelines() {
        // Example: heats at indices 1, 2 and 3 with continuous times 30, 45 and 20 get timelines
        // 0, 30 and 75. The walk runs forward, so each step reads the previous timeline after it
        // has been updated. A null value counts as 0.
        val iterator = items.withIndex()
        iterator.forEach {
            when (it.index) {
                0 -> Unit
                1 -> {
                    items[it.index].timeline = 0
                }
                else -> {
                    val previousHeat = items[it.index - 1]
                    items[it.index].timeline =
                        (previousHeat.timeline ?: 0) + (previousHeat.continuousTime ?: 0)
                }
            }
        }
    }

    /**
     * Appends an empty heat, which starts where the last one ends, and shows the new row.
     */
    fun addItem() {
        items.add(SelectedHeat(0, 0, 0, 0, 0))
        recalculateTimelines()
        // Only the new row is announced, since appending changes no earlier timeline.
        notifyItemInserted(items.size - 1)
    }

    fun deleteItems() {
        // Checked rows may be scattered through the list and later timelines shift, so the whole
        // data set is reported as changed.
        items.removeIf { it.selected }
        recalculateTimelines()
        notifyDataSetChanged()
        Gson().toJson(items)
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 2
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.rootView.tag = position
            // Removes the full-width colon so the string reads as a column title.
            val title = holder.itemView.context.getString(R.string.profile_list).replace("：", "")
            val heatPowerText = holder.itemView.context.getString(R.string.heat_power)
            val fanSpeedText = holder.itemView.context.getString(R.string.fan_speed)
            val drumSpeedText = holder.itemView.context.getString(R.string.roller_speed)
            val continuousText = holder.itemView.context.getString(R.string.continuous_time)

            // Each heading goes into the cell id of the column it describes. The stage_1 column
            // gets the title.
            holder.titleLabel.text = title
            holder.firstLabel.text = heatPowerText
            holder.secondLabel.text = fanSpeedText
            holder.thirdLabel.text = drumSpeedText
            holder.fourthLabel.text = continuousText

            holder.titleLabel.setTextColor(holder.itemView.resources.getColor(R.color.th_text, null))
            holder.firstLabel.setTextColor(holder.itemView.resources.getColor(R.color.th_text, null))
            holder.secondLabel.setTextColor(holder.itemView.resources.getColor(R.color.th_text, null))
            holder.thirdLabel.setTextColor(holder.itemView.resources.getColor(R.color.th_text, null))
            holder.fourthLabel.setTextColor(holder.itemView.resources.getColor(R.color.th_text, null))
        }

        if (holder is HeatViewHolder) {
            val heat = items[position]
            holder.rootView.tag = position
            holder.timelineText.text = "%d".format(heat.timeline)
            holder.heatPowerText.text = "%d".format(heat.heatPower)
            holder.fanSpeedText.text = "%d".format(heat.fanSpeed)
            holder.drumSpeedText.text = "%d".format(heat.drumSpeed)
            holder.continuousTimeText.text = "%d".format(heat.continuousTime)
            // A recycled holder still carries the listener for the heat it showed before. Setting
            // isChecked while that listener is attached would write this row's state into the
            // other heat.
            holder.selectedCheckBox.setOnCheckedChangeListener(null)
            holder.selectedCheckBox.isChecked = heat.selected

            holder.selectedCheckBox.setOnCheckedChangeListener { _, selected ->
                heat.selected = selected
            }

            // The position is fixed at bind time. addItem binds only the new row, and deleteItems
            // rebinds every row.
            holder.container.setOnClickListener { listener.onItemSelected(position, heat) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ViewHolder {
        // The header uses a different layout from the value rows, so item_main_header must carry
        // the stage_1 to stage_5 ids.
        val content = LayoutInflater.from(parent.context).inflate(R.layout.item_heat, parent, false)
        val defaultHeader = LayoutInflater.from(parent.context).inflate(
            R.layout.item_main_header,
            parent, false
        )
        val addButton = LayoutInflater.from(parent.context).inflate(
            R.layout.item_heat_add,
            parent, false
        )

        return if (type == 0) {
            HeaderViewHolder(defaultHeader)
        } else {
            HeatViewHolder(content)
        }
    }
}
