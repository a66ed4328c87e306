package com.norlabex.mars.fragments

import android.view.View
import android.widget.AdapterView

class CreateProfileTypeSelectListener(val fragment: FragCreateProfileSelectProfileSimple) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        item: AdapterView<*>?,
        p1: View?,
        position: Int,
        p3: Long
    ) {
        fragment.run {
            // Unknown labels leave createProfileType unchanged. postValue applies the type later, on
            // the main thread.
            nameToType[binding!!.firstSpinner.adapter.getItem(position).toString()]?.let {
                viewModel.createProfileType.postValue(it)
            }
        }
    }

    override fun onNothingSelected(p0: AdapterView<*>?) {

    }
}
