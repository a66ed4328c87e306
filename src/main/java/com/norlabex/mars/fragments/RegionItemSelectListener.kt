/*
 * Turns the region spinner's selected label into a Region through the fragment's
 * country-and-continent map and posts it to the view model's region, posting null when the label
 * is unmapped or nothing is selected.
 */
package com.norlabex.mars.fragments

import android.view.View
import android.widget.AdapterView
import com.norlabex.mars.beans.cofeebean.Region

class RegionItemSelectListener(private val fragment: FragSearchAdvanceProfile) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Unmapped labels post null; a mapped value that names no Region makes valueOf throw
        // IllegalArgumentException.
        val region = fragment.countryAndContinentDictMap[fragment.binding!!.spinnerC.adapter.getItem(position) as String]?.let {
            Region.valueOf(
                it
            )
        }
        // postValue delivers asynchronously, so quick reselections leave only the latest value for
        // observers.
        fragment.viewModel.region.postValue(region)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        fragment.viewModel.region.postValue(null)
    }
}
