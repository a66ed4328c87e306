/*
 * Turns the third spinner's selection into a Region and posts it to the view model. The adapter
 * item at the position is the key into deviceModelLabels, and the mapped string is parsed by
 * Region.valueOf. When there is no mapping, or the selection is lost, null is posted instead.
 */
package com.norlabex.mars.fragments

import android.view.View
import android.widget.AdapterView
import com.norlabex.mars.beans.cofeebean.Region

class RegionSpinnerListener2(
        private val fragment: FragSearchUserHistory) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val adapter = fragment.binding!!.spinnerThree.adapter
        val selection = adapter.getItem(position)
        val selectedModeStr = fragment.deviceModelLabels[selection]
        // valueOf throws IllegalArgumentException if the label string is not a Region constant
        // name.
        val selectedMode = if (selectedModeStr != null) Region.valueOf(selectedModeStr) else null
        fragment.viewModel.region.postValue(selectedMode)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        val position = FragSearchUserHistory.INITIAL_POSITION
        fragment.viewModel.region.postValue(null)
    }
}
