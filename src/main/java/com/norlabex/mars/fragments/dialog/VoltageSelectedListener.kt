/*
 * Stores the voltage matching the selected spinner entry on the dialog's profile.
 */
package com.norlabex.mars.fragments.dialog

import android.view.View
import android.widget.AdapterView
import com.norlabex.mars.beans.device.DeviceVoltage

class VoltageSelectedListener(private val dialog:CoffeeBeanDialog):AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        // The label is always read from the district spinner's adapter, whichever parent fired,
        // and is mapped through getVoltageByValue.
        val temp = dialog.binding!!.districtBinding.spinner.adapter.getItem(position).toString()
        dialog.profile.deviceVoltage=DeviceVoltage.getVoltageByValue(temp)

    }


    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

}
