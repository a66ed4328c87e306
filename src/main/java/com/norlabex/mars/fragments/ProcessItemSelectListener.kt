/*
 * Turns the choice in the fragment's spinnerB into the view model's process filter: a mapped
 * display name posts a one-element list of that Process, while an unmapped name or an empty
 * selection posts null.
 */
package com.norlabex.mars.fragments

import android.view.View
import android.widget.AdapterView
import com.norlabex.mars.beans.cofeebean.Process

class ProcessItemSelectListener(private val fragment: FragSearchAdvanceProfile) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.processDictKeyToValue[fragment.binding!!.spinnerB.adapter.getItem(position) as String]?.let {
            val process = Process.valueOf(it)
            fragment.viewModel.processes.postValue(mutableListOf(process))
            // The let block ends in a non-null Unit, so the null fallback below runs only when the
            // name has no mapping.
            Unit
        } ?: fragment.viewModel.processes.postValue(
            null
        )
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        fragment.viewModel.processes.postValue(null)
    }
}
