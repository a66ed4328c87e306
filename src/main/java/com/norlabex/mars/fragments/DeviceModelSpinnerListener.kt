/*
 * Turns the device model spinner's selection into a `DeviceModel` value on the view model. Only
 * the labels "R1" and "R2" are mapped. Losing the selection clears the value to null.
 */
package com.norlabex.mars.fragments

import android.view.View
import android.widget.AdapterView
import com.norlabex.mars.beans.device.DeviceModel

class DeviceModelSpinnerListener(
    private val fragment: FragCreateProfileInputCoffeeBeanData
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {


        val selected = fragment.deviceModelAdapter.getItem(i)

        // Any label other than "R1" or "R2" leaves the posted model unchanged.
        when (selected) {
            "R1" -> {
                fragment.viewModel.deviceModel.postValue(DeviceModel.R1)
            }
            "R2" -> {
                fragment.viewModel.deviceModel.postValue(DeviceModel.R2)
            }
            else -> {}
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {
        val zero = FragCreateProfileInputCoffeeBeanData.zero
        // Posting null lets observers tell that no model is chosen.
        fragment.viewModel.deviceModel.postValue(null)
    }
}
