/*
 * Maps the chosen spinner label through degreeNameByLabel to a RoastDegree name and stores the
 * derived shell value on the dialog's profile.
 */
package com.norlabex.mars.fragments.dialog

import android.view.View
import android.widget.AdapterView
import com.norlabex.mars.beans.cofeebean.RoastDegree

class RoastDegreeSelectedListener (private val dialog:CoffeeBeanDialog) :AdapterView.OnItemSelectedListener{
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item=dialog.degreeNameByLabel[dialog.profileDegreeAdapter.getItem(position)]
       // A label missing from degreeNameByLabel falls back to Light.
       val value= item?.let { RoastDegree.valueOf(it) }?: RoastDegree.Light
           dialog.profile.expectedResult.roastDegreeShell= RoastDegree.setRoastDegreeShell(value)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
