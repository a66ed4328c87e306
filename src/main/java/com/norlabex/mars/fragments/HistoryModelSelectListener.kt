/*
 * Keeps FragSearchUserHistory's view model in step with its first spinner. Each outcome sets
 * deviceModel and posts a minGrams/maxGrams range that depends on the chosen model.
 */
package com.norlabex.mars.fragments

import android.view.View
import android.widget.AdapterView
import com.norlabex.mars.beans.device.DeviceModel

class HistoryModelSelectListener(private val history: FragSearchUserHistory) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val fragment = this.history
        val model: DeviceModel?
        val formBinding = fragment.binding!!
        val adapter = formBinding.spinnerOne.adapter
        val deviceMedium = adapter.getItem(position)
        // Example: "R1" gives 0..150, "R2" gives 0..550, and any other item clears the model and
        // also gives 0..550.
        if (deviceMedium == "R1") {
            val viewModel = fragment.viewModel
            model = DeviceModel.R1
            viewModel.deviceModel = model
            // deviceModel is assigned at once, but postValue delivers later on the main thread, so
            // observers can see the new model before the new bounds.
            viewModel.minGrams.postValue(0)
            viewModel.maxGrams.postValue(150)
        } else if (deviceMedium == "R2") {
            val viewModel = fragment.viewModel
            model = DeviceModel.R2
            viewModel.deviceModel = model
            viewModel.minGrams.postValue(0)
            viewModel.maxGrams.postValue(550)
        } else {
            val viewModel = fragment.viewModel
            model = null
            viewModel.deviceModel = model
            viewModel.minGrams.postValue(0)
            viewModel.maxGrams.postValue(550)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // With no selection the state is the same as for an unknown item: no model and a range of
        // 0..550.
        val fragment = history
        val viewModel = fragment.viewModel
        val model: DeviceModel? = null

        viewModel.deviceModel = model
        viewModel.minGrams.postValue(0)
        viewModel.maxGrams.postValue(550)
    }
}
