/*
 * Radio group handler for three roast degree buttons: it sets all three checked states explicitly
 * so just the clicked one stays checked, then posts the matching RoastDegree to the view model.
 */
package com.norlabex.mars.fragments

import android.widget.RadioGroup
import com.norlabex.mars.R
import com.norlabex.mars.beans.cofeebean.RoastDegree

class RoastDegreeCheckedListener(private val fragment: FragCreateProfileSelectProfileSimple) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(
        rg: RadioGroup?,
        checkedId: Int
    ) {
        // Any other id, including the -1 a cleared group reports, changes nothing.
        when (checkedId){
            // Mapping by button: first is Dark, second Light, third Medium.
            R.id.first_radio -> {
                fragment.binding!!.secondRadio.isChecked = false
                fragment.binding!!.thirdRadio.isChecked = false
                fragment.binding!!.firstRadio.isChecked = true
                // postValue delivers on the main thread later, so code reading roastDegree right
                // after this call still sees the old degree.
                fragment.viewModel.roastDegree.postValue(RoastDegree.Dark)
            }
            R.id.second_radio -> {
                fragment.binding!!.secondRadio.isChecked = true
                fragment.binding!!.thirdRadio.isChecked = false
                fragment.binding!!.firstRadio.isChecked = false
                fragment.viewModel.roastDegree.postValue(RoastDegree.Light)
            }
            R.id.third_radio -> {
                fragment.binding!!.secondRadio.isChecked = false
                fragment.binding!!.thirdRadio.isChecked = true
                fragment.binding!!.firstRadio.isChecked = false
                fragment.viewModel.roastDegree.postValue(RoastDegree.Medium)
            }
        }
    }
}
