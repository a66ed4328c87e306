/*
 * Turns the process spinner's label into the contest search filter. A mapped label becomes a
 * one-element Process list, while an unmapped label or no selection posts null and clears the
 * filter.
 */
package com.norlabex.mars.fragments

import android.view.View
import android.widget.AdapterView
import com.norlabex.mars.beans.cofeebean.Process

class ProcessSelectListener2(val fragment: FragSearchContestProfile) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(p0: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.run {
            codeNameMap.get(binding!!.spinnerB.adapter.getItem(position))?.let {
                // valueOf throws IllegalArgumentException when the mapped code is not a Process
                // constant name.
                val nameValue = Process.valueOf(it)
                viewModel.processes.postValue(listOf(nameValue))

            } ?: run {
                viewModel.processes.postValue(null)
            }
        }
    }

    override fun onNothingSelected(p0: AdapterView<*>?) {
        fragment.run {
            viewModel.processes.postValue(null)
        }
    }
}
