/*
 * Spinner handler that maps the chosen region label to a code through regionCodeByName, turns it
 * into a Region and posts it; no selection posts null.
 */
package com.norlabex.mars.fragments

import android.view.View
import android.widget.AdapterView
import com.norlabex.mars.beans.cofeebean.Region

class RegionSpinnerListener(private val frag:FragSearchMineProfile) :AdapterView.OnItemSelectedListener{


    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {

        val regionName = frag.binding!!.secondSpinner.adapter.getItem(pos)
        // Adapter items must be Strings, or this cast throws.
        val regionCode = frag.regionCodeByName[regionName as String]

        //判断是否为空
        val value = regionCode?.let {
            // A label missing from regionCodeByName posts null rather than a Region.
            Region.valueOf(it)
        }
        frag.viewModel.region.postValue(value)
   }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        frag.viewModel.region.postValue(null)

    }
}
