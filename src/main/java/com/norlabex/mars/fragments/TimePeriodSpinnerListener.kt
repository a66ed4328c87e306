/*
 * Turns the fourth spinner's selection into a TimePeriod posted to the view model's period. The
 * adapter item at the position is the key into timePeriodLabels, and the string found there is
 * parsed with TimePeriod.valueOf. A missing mapping, or losing the selection, posts null.
 */
package com.norlabex.mars.fragments

import android.view.View
import android.widget.AdapterView
import android.widget.SpinnerAdapter
import com.norlabex.mars.beans.sandbox.TimePeriod

class TimePeriodSpinnerListener(private val fragment: FragSearchUserHistory) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val timesList: SpinnerAdapter = fragment.binding!!.spinnerFour.getAdapter()
        val selectedTime: Any = timesList.getItem(position)
        val timePeriodStr: String? = fragment.timePeriodLabels[selectedTime]
        val timePeriod: TimePeriod? = if (timePeriodStr != null) {
            // Throws IllegalArgumentException if the label string is not a TimePeriod constant
            // name.
            TimePeriod.valueOf(timePeriodStr)
        } else {
            null
        }
        fragment.viewModel.period.postValue(timePeriod)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        val INITIAL_POSITION: Int = FragSearchUserHistory.INITIAL_POSITION
        fragment.viewModel.period.postValue(null)
    }
}
