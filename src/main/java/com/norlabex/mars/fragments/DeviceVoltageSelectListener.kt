/*
 * Spinner handler that turns the chosen voltage label into a DeviceVoltage through the fragment's
 * modelVoltageMap and posts it to the view model.
 */
package com.norlabex.mars.fragments

import android.view.View
import android.widget.AdapterView
import com.norlabex.mars.beans.device.DeviceVoltage

class DeviceVoltageSelectListener(private val fragment: FragCreateProfileInputCoffeeBeanData) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // A label missing from modelVoltageMap yields null, which posts the same value as clearing
        // the selection.
        val voltage = fragment.modelVoltageMap[fragment.deviceVoltageAdapter.getItem(position)]
            ?.let { DeviceVoltage.getVoltage(it) }
        fragment.viewModel.deviceVoltage.postValue(voltage)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        fragment.viewModel.deviceVoltage.postValue(null)
    }
}
