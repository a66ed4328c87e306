/*
 * Copies the weight mapped to the label chosen in the dialog's spinner into its profile as
 * rawBeanWeight.
 */
package com.norlabex.mars.fragments.dialog

import android.view.View
import android.widget.AdapterView

class BeanWeightSpinnerListener(val dialog: CoffeeBeanDialog):AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?, view: View?,
        position: Int, id: Long
    ) {
        // A label with no entry in weightByLabel gives null, so the profile keeps its previous
        // weight.
        dialog
            .weightByLabel[dialog
            .binding!!
            .cityBinding
            .spinner
            .adapter.getItem(position) as String]
            ?.let { dialog.profile.rawBeanWeight = it }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
