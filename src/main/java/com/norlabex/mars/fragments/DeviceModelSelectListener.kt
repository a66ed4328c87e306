/*
 * Spinner handler that switches the advanced-search view model to the R1 or R2 device model
 * matching the chosen label, then rechecks weight validity.
 */
package com.norlabex.mars.fragments

import android.view.View
import android.widget.AdapterView

class DeviceModelSelectListener(private val fragment: FragSearchAdvanceProfile) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Any other label leaves the model unchanged, but validity is still rechecked.
        when (fragment.deviceModelAdapter.getItem(position)) {
            "R1" -> fragment.viewModel.selectR1()
            "R2" -> fragment.viewModel.selectR2()
        }
        fragment.viewModel.updateWeightValidity()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
