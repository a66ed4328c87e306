/*
 * Turns the process label picked in the second spinner into a one-element Process filter on the
 * search view model, and clears the filter when nothing is selected.
 */
package com.norlabex.mars.fragments

import android.view.View
import android.widget.AdapterView
import com.norlabex.mars.beans.cofeebean.Process
import app.util.ArrayUtils

class ProcessSpinnerListener(private val fragment:FragSearchUserHistory) :AdapterView.OnItemSelectedListener{
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val processLabels = fragment.processLabels
        val label = fragment.binding!!.spinnerTwo.adapter.getItem(position) as String
        // processLabels maps the shown label to a Process constant name. A label missing from the
        // map leaves the current filter unchanged.
        val filter = processLabels[label]
        if (filter != null) {
            // valueOf throws IllegalArgumentException if the mapped name is not a Process
            // constant.
            val process = Process.valueOf(filter)
            fragment.viewModel.processes.postValue(
                ArrayUtils.toList(
                    process
                )
            )
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Posting null removes the process filter altogether.
        fragment.viewModel.processes.postValue(null)
    }
}
