/*
 * Feeds the raw bean weight spinner into the view model. Each selected label is looked up in
 * nameToCode and the result is posted to rawBeanWeight, and losing the selection posts null.
 */
package com.norlabex.mars.fragments

import android.view.View
import android.widget.AdapterView

class ProfileSimpleItemSelectListener(val fragment: FragCreateProfileSelectProfileSimple) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(p0: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.run {
            // A label missing from nameToCode leaves rawBeanWeight unchanged.
            nameToCode.get(
                binding!!.secondSpinner.adapter.getItem(
                    position
                ) as String
            )?.let {
                viewModel.rawBeanWeight.postValue(it)
            }
        }
    }

    override fun onNothingSelected(p0: AdapterView<*>?) {

        fragment.run {
            val pos = FragCreateProfileSelectProfileSimple.DEFAULT_VALUE
            // postValue sets the value on a later main-thread pass, not during this call.
            viewModel.rawBeanWeight.postValue(null)
        }
    }
}
