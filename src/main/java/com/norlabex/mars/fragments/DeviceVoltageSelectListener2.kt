/*
 * Turns a voltage spinner choice in FragSearchOfficialProfile into a DeviceVoltage on the view
 * model, then recomputes device validity.
 */
package com.norlabex.mars.fragments

import android.view.View
import android.widget.AdapterView
import com.norlabex.mars.beans.device.DeviceVoltage

class DeviceVoltageSelectListener2(private val owner: FragSearchOfficialProfile) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item = owner.deviceVoltageAdapter.getItem(position) as String?

        val localeMap = owner.voltageLabelMap
        val voltageLabelOrNull = localeMap[owner.deviceVoltageAdapter.getItem(position)]
        // The selected item is looked up in voltageLabelMap. An item with no entry leaves key
        // null.
        val key = localeMap[owner.deviceVoltageAdapter.getItem(position)]

        var voltageOrNull: DeviceVoltage? = null
        // With a null key, deviceVoltage is set to null, which clears any earlier voltage instead
        // of keeping it.
        if (key != null) {
            voltageOrNull = DeviceVoltage.getVoltage(key)
        }
        voltageOrNull.toString()
        owner.viewModel.deviceVoltage = voltageOrNull

        owner.viewModel.updateDeviceValidity()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
