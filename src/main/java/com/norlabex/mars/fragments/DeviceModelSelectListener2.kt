/*
 * Applies the device model spinner choice of FragSearchOfficialProfile to the view model: "R1" and
 * "R2" call their select methods, and any other item changes nothing.
 */
package com.norlabex.mars.fragments

import android.view.View
import android.widget.AdapterView

class DeviceModelSelectListener2(private val owner: FragSearchOfficialProfile) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item = owner.deviceModelAdapter.getItem(position)
        if (item != null) {
            val model = item as String
            when (model) {
                "R1" -> owner.viewModel.selectR1()
                "R2" -> owner.viewModel.selectR2()
            }
        }
        // This runs after every selection, including null or unknown items, so validity is
        // recomputed even when the model stays the same.
        owner.viewModel.updateDeviceValidity()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
