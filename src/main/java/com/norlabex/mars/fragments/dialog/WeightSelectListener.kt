/*
 * Stores the selected weight spinner entry as a number in the dialog's pendingValue.
 */
package com.norlabex.mars.fragments.dialog

import android.view.View
import android.widget.AdapterView

class WeightSelectListener(val dialog: ControlSettingDialog) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
        val item = dialog.binding.rawBeanWeightSpinner.adapter.getItem(i)
        if (item != null) {
            // An entry like 250g becomes 250; text that is not numeric after removing g throws
            // NumberFormatException.
            dialog.pendingValue = item.toString().replace("g", "").toInt()
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
}
