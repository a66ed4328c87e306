/*
 * Maps the region spinner's label through typeLabelMap to a Region and posts it to the contest
 * search view model. An unmapped label or no selection posts null.
 */
package com.norlabex.mars.fragments

import android.view.View
import android.widget.AdapterView
import com.norlabex.mars.beans.cofeebean.Region

class RegionSelectListener4(val fragment: FragSearchContestProfile) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(p0: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.run {
            val securityCode = typeLabelMap.get(binding!!.spinnerC.adapter.getItem(position))?.let {
                // valueOf throws IllegalArgumentException when the mapped text is not a Region
                // constant name.
                Region.valueOf(
                    it
                )
            }
            viewModel.region.postValue(
                securityCode
            )
        }

    }

    override fun onNothingSelected(p0: AdapterView<*>?) {
        fragment.run {
            viewModel.region.postValue(
                null
            )
        }
    }

}
