/*
 * Binds a list of Heat readings into a RecyclerView table whose first row is a column header.
 * Every row uses one layout held by HeatViewHolder. Row 0 takes its text from six string
 * resources. Each later row reads the Heat at the same index, picks an icon and colour from
 * doorAngle, and fills the temperature, time and activity columns. Each branch sets every view it
 * touches, so a recycled row never keeps an earlier row's icon, colour or text.
 */
package com.norlabex.mars.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.beans.roast.Heat

class HeatListAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows to show; a null list yields zero rows, and assigning a new list does not notify the
     * RecyclerView.
     */
    var heats: List<Heat>? = null

    override fun getItemCount(): Int {
        // The count includes the Heat at index 0, but that position is drawn as the header, so its
        // data is never read.
        return heats?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns HeatViewHolder; any other holder
        // type would throw ClassCastException here.
        val heatViewHolder: HeatViewHolder = holder as HeatViewHolder

        val title_0 = heatViewHolder.itemView.context.getString(R.string.heat_subtitle_1)
        val title_1 = heatViewHolder.itemView.context.getString(R.string.heat_subtitle_2)
        val title_2 = heatViewHolder.itemView.context.getString(R.string.heat_subtitle_3)
        val title_3 = heatViewHolder.itemView.context.getString(R.string.heat_subtitle_4)
        val title_4 = heatViewHolder.itemView.context.getString(R.string.heat_subtitle_5)
        val title_5 = heatViewHolder.itemView.context.getString(R.string.heat_subtitle_6)

        val durationTextView = heatViewHolder.continuousTimeText
        val fan_speedTextView = heatViewHolder.fanSpeedText
        val drum_speedTextView = heatViewHolder.drumSpeedText
        val heat_powerTextView = heatViewHolder.heatPowerText
        val timelineTextView = heatViewHolder.timelineText
        val temperatureTextView = heatViewHolder.temperatureText
        val iconImageView = heatViewHolder.iconImage
        // The header clears the icon with resource 0 and resets both coloured columns to black,
        // since the holder may have shown a data row before.
        if (position == 0) {
            // 绑定标题数据
            iconImageView.setImageResource(0)
            temperatureTextView.setTextColor(Color.parseColor("#000000"))
            timelineTextView.setTextColor(Color.parseColor("#000000"))
            temperatureTextView.text = title_0
            // Both full-width and ASCII colons are stripped, so the time heading shows without any
            // colon.
            timelineTextView.text = title_1.replace("：", "").replace(":", "")
            heat_powerTextView.text = title_2
            fan_speedTextView.text = title_3
            drum_speedTextView.text = title_4
            durationTextView.text = title_5
        } else {
            // doorAngle 5, 6 and 4 each choose their own icon and share the second text colour;
            // any other value, or a null Heat, clears the icon and restores black.
            if (heats?.get(position)?.doorAngle == 5) { //dropTrough
                iconImageView.setImageResource(R.drawable.ic_base_dropping)
                temperatureTextView.setTextColor(Color.parseColor("#ae9d87"))
                timelineTextView.setTextColor(Color.parseColor("#ae9d87"))
            } else if (heats?.get(position)?.doorAngle == 6) { // door
                iconImageView.setImageResource(R.drawable.ic_base_warehouse)
                temperatureTextView.setTextColor(Color.parseColor("#ae9d87"))
                timelineTextView.setTextColor(Color.parseColor("#ae9d87"))
            } else if (heats?.get(position)?.doorAngle == 4) { // beanIn
                iconImageView.setImageResource(R.drawable.ic_base_bean_in)
                temperatureTextView.setTextColor(Color.parseColor("#ae9d87"))
                timelineTextView.setTextColor(Color.parseColor("#ae9d87"))
            } else {
                iconImageView.setImageResource(0)
                temperatureTextView.setTextColor(Color.parseColor("#000000"))
                timelineTextView.setTextColor(Color.parseColor("#000000"))
            }

            // 处理温度：无温度时显示空
            var temperatureText = if (Common.isCloudEnabled) {
                (heats?.get(position)?.temperature ?: "").toString()
            } else if (heats?.get(position)?.temperature != null) {
                // When Common.isCloudEnabled is false, a present temperature goes through
                // celsiusToFahrenheit and toInt truncates the result, so 71.6 shows as "71";
                // otherwise the stored value is shown as is, and a missing one leaves the cell
                // blank in both cases.
                Common.celsiusToFahrenheit(heats?.get(position)?.temperature?.toDouble() ?: 0.0).toInt().toString()
            } else {
                ""
            }
            System.out.print("temperature:$temperatureText")
            temperatureTextView.text = temperatureText

            //处理时间
            var timeLineText = (heats?.get(position)?.timeline).let {
                if (it != null) {
                    // A present timeline is converted to Int and formatted by formatMinSecColon; a
                    // null one leaves the column blank.
                    Common.formatMinSecColon(it.toInt())
                } else {
                    ""
                }
            }
            timelineTextView.text = timeLineText ?: ""

            //处理活动
            val continuousTime = heats?.get(position)?.continuousTime?.toString() ?: ""
            durationTextView.text = continuousTime
            // continuousTime gates the activity columns: when it is null, the power, fan and drum
            // cells are blanked as well, so they are filled only on rows that carry a continuous
            // time.
            if (durationTextView.text == "") {
                heat_powerTextView.text = ""
                fan_speedTextView.text = ""
                drum_speedTextView.text = ""
            } else {
                //ev_details_Label_5_val
                val heat_power = heats?.get(position)?.heatPower?.toString() ?: ""
                heat_powerTextView.text = heat_power
                //ev_details_Label_6_val
                val fan_speed = heats?.get(position)?.fanSpeed?.toString() ?: ""
                fan_speedTextView.text = fan_speed
                //ev_details_Label_7_val
                val drum_speed = heats?.get(position)?.drumSpeed ?: ""
                drum_speedTextView.text = drum_speed.toString()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_holder_heat_details, parent, false)
        return HeatViewHolder(itemView)
    }

    class HeatViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val temperatureText: TextView = view.findViewById(R.id.temperatureText)
        val timelineText: TextView = view.findViewById(R.id.timelineText)
        val heatPowerText: TextView = view.findViewById(R.id.heatPowerText)
        val fanSpeedText: TextView = view.findViewById(R.id.fanSpeedText)
        val drumSpeedText: TextView = view.findViewById(R.id.drumSpeedText)
        val continuousTimeText: TextView = view.findViewById(R.id.continuousTimeText)
        val iconImage: ImageView = view.findViewById(R.id.iconImage)
    }


}
