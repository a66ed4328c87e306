/*
 * Lists scanned Bluetooth devices in a RecyclerView and highlights at most one of them.
 * setSelectedPosition stores the chosen index and asks for the old and new rows to be rebound.
 * onBindViewHolder styles each row by comparing its position with selectedPosition, and the holder
 * finds the four child views once per inflated row.
 */
package com.norlabex.mars.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.norlabex.mars.R

class BleDeviceAdapter(private val devices: ArrayList<BleItem>) :
    RecyclerView.Adapter<BleDeviceAdapter.BleDeviceViewHolder>() {

    /**
     * -1 means no row is selected; any value outside the list's indices is stored but highlights
     * nothing.
     */
    var selectedPosition = -1
        private set

    fun setSelectedPosition(pos: Int) {
        val oldPos = selectedPosition
        selectedPosition = pos
        // Both rows are refreshed so the old highlight is cleared and the new one drawn, and
        // out-of-range values such as -1 are skipped. For example, moving from 2 to 5 rebinds only
        // rows 2 and 5.
        if (oldPos in devices.indices) notifyItemChanged(oldPos)
        if (selectedPosition in devices.indices) notifyItemChanged(selectedPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BleDeviceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.bluetooth_item, parent, false)
        return BleDeviceViewHolder(view)
    }

    override fun onBindViewHolder(holder: BleDeviceViewHolder, position: Int) {
        val item = devices[position]
        val device = item.device
        holder.nameView.text = device.name
        // Shows the last six hex digits of the address: "AA:BB:CC:DD:EE:FF" becomes
        // "AABBCCDDEEFF", and substring(6) leaves "DDEEFF". The address without colons must be at
        // least six characters long.
        val address = device.address.replace(":", "").substring(6)
        holder.addressView.text = address
        // The rssi string resource is a format pattern, and the signal strength is its argument.
        holder.infoView.text = holder.itemView.context.getString(R.string.rssi).format(item.rssi)
        // Each branch sets the background, the address colour and the icon tint, so a recycled row
        // never keeps the styling of the item it showed before.
        if (position == selectedPosition) {
            holder.itemView.setBackgroundResource(R.drawable.shape_connection_bluetooth_2)
            holder.addressView.setTextColor(holder.itemView.context.getColor(R.color.white))
            ImageViewCompat.setImageTintList(
                holder.iconView,
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.signage_red
                    )
                )
            )
        } else {
            holder.itemView.setBackgroundResource(R.drawable.shape_connection_bluetooth)
            holder.addressView.setTextColor(holder.itemView.context.getColor(R.color.brown_E4C8A2))
            ImageViewCompat.setImageTintList(
                holder.iconView,
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.signage_blue
                    )
                )
            )
        }
    }

    override fun getItemCount(): Int = devices.size

    inner class BleDeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = itemView.findViewById(R.id.bluetoothImageView)
        val nameView: TextView = itemView.findViewById(R.id.deviceNameTextView)
        val addressView: TextView = itemView.findViewById(R.id.deviceAddressTextView)
        val infoView: TextView = itemView.findViewById(R.id.deviceRssiTextView)
    }
}
