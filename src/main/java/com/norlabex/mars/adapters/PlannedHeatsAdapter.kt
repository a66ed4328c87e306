/*
 * Shows a read-only table of planned heats, numbered from 1, under a header row of column labels.
 * setData rebuilds the private items list, turning each heat into a HeatRow of ready-made strings
 * after one placeholder entry for the header. Position 0 is bound as the header from string
 * resources. Every other position copies its HeatRow strings into five cells. Both kinds use the
 * item_heat_mrp layout, so the headings line up with their columns.
 */
package com.norlabex.mars.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.norlabex.mars.R
import com.norlabex.mars.beans.roast.Heat

class PlannedHeatsAdapter(
    private val context: Context
) :
    RecyclerView.Adapter<ViewHolder>() {

    /**
     * Empty until setData is first called, so the list shows nothing before then.
     */
    private val items = ArrayList<HeatRow>()

    /**
     * Example: two heats give three items, the placeholder plus rows numbered "1" and "2". A null
     * list leaves only the header. A null entry shows "null" in its cells, since %d formats a null
     * argument that way. No change notification is sent here.
     */
    fun setData(plannedHeats: List<Heat?>?) {
        items.clear()
        items.add(HeatRow())
        plannedHeats?.stream()?.forEach {
            items.add(HeatRow().apply {
                // indexOf searches from the start for each element, which makes the numbering
                // quadratic in time. Two equal heats both get the number of the first one.
                index = "%d".format(plannedHeats.indexOf(it) + 1)
                drumSpeed = "%d".format(it?.drumSpeed)
                fanSpeed = "%d".format(it?.fanSpeed)
                heatPower = "%d".format(it?.heatPower)
                continuousTime = "%d".format(it?.continuousTime)
            })
        }
    }

    /**
     * The defaults are the column labels, which is what the placeholder row at index 0 holds.
     */
    inner class HeatRow() {
        var index: String = context.getString(R.string.list_item)
        var continuousTime: String = context.getString(R.string.continuous_time)
        var heatPower: String = context.getString(R.string.heat_power)
        var fanSpeed: String = context.getString(R.string.fan_speed)
        var drumSpeed: String = context.getString(R.string.roller_speed)
    }

    /**
     * The cells stage_2 to stage_5 hold continuous time, heat power, fan speed and drum speed, in
     * the same order as the header labels.
     */
    inner class HeatViewHolder(val rootView: View) : ViewHolder(rootView) {
        val indexText: TextView = rootView.findViewById(R.id.index_text)
        val continuousTimeText: TextView = rootView.findViewById(R.id.stage_2_text)
        val heatPowerText: TextView = rootView.findViewById(R.id.stage_3_text)
        val fanSpeedText: TextView = rootView.findViewById(R.id.stage_4_text)
        val drumSpeedText: TextView = rootView.findViewById(R.id.stage_5_text)
    }

    inner class HeaderViewHolder(val rootView: View) : ViewHolder(rootView) {
        val firstLabel: TextView = rootView.findViewById(R.id.index_text)
        val secondLabel: TextView = rootView.findViewById(R.id.stage_2_text)
        val thirdLabel: TextView = rootView.findViewById(R.id.stage_3_text)
        val fourthLabel: TextView = rootView.findViewById(R.id.stage_4_text)
        val fifthLabel: TextView = rootView.findViewById(R.id.stage_5_text)
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 2
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            val indexText = context.getString(R.string.list_item)
            val continuousText = context.getString(R.string.continuous_time)
            val heatPowerText = context.getString(R.string.heat_power)
            val fanSpeedText = context.getString(R.string.fan_speed)
            val drumSpeedText = context.getString(R.string.roller_speed)

            // The header reads its texts from resources on every bind, and items[0] is never read.
            holder.rootView.tag = position
            holder.firstLabel.text = holder.itemView.context.getString(R.string.list_item)
            holder.secondLabel.text = holder.itemView.context.getString(R.string.continuous_time)
            holder.thirdLabel.text = holder.itemView.context.getString(R.string.heat_power)
            holder.fourthLabel.text = holder.itemView.context.getString(R.string.fan_speed)
            holder.fifthLabel.text = holder.itemView.context.getString(R.string.roller_speed)

            holder.firstLabel.setTextColor(holder.itemView.resources.getColor(R.color.th_text, null))
            holder.secondLabel.setTextColor(holder.itemView.resources.getColor(R.color.th_text, null))
            holder.thirdLabel.setTextColor(holder.itemView.resources.getColor(R.color.th_text, null))
            holder.fourthLabel.setTextColor(holder.itemView.resources.getColor(R.color.th_text, null))
            holder.fifthLabel.setTextColor(holder.itemView.resources.getColor(R.color.th_text, null))
        }
        if (holder is HeatViewHolder) {
            // The position indexes items directly, which lines up because items[0] is the header
            // placeholder.
            val heatRow = items[position]

            holder.rootView.tag = position
            holder.indexText.text = heatRow.index
            holder.continuousTimeText.text = heatRow.continuousTime
            holder.heatPowerText.text = heatRow.heatPower
            holder.fanSpeedText.text = heatRow.fanSpeed
            holder.drumSpeedText.text = heatRow.drumSpeed
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ViewHolder {
        val content = LayoutInflater.from(parent.context).inflate(R.layout.item_heat_mrp, parent, false)
        return if (type == 0) HeaderViewHolder(content) else HeatViewHolder(content)
    }
}
