/*
 * Turns the device model chosen in the contest search spinner into the view model's R1 or R2
 * selection, then rechecks date validity.
 */
package com.norlabex.mars.fragments

import android.view.View
import android.widget.AdapterView

class ContestDeviceModelSelectListener(val fragment: FragSearchContestProfile) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(p0: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item = fragment.deviceModelAdapter.getItem(position)
        fragment.run {
            // A null item or a label other than "R2" or "R1" leaves the model unchanged, and the
            // validity check still runs.
            when (item as String?) {
                "R2" -> {
                    viewModel.selectR2()
                }
                "R1" -> {
                    viewModel.selectR1()
                }
                else -> {}
            }
        }
        fragment.viewModel.updateDateValidity()
    }

    override fun onNothingSelected(p0: AdapterView<*>?) {

    }
}
