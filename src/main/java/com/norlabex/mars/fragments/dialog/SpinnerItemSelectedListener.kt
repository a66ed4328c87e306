/*
 * Sets the process of the edited record's raw bean from the name picked in the dialog's
 * bean-process spinner, turning the name into a code through the dialog's nameToCodeMap.
 */
package com.norlabex.mars.fragments.dialog

import android.view.View
import android.widget.AdapterView
import com.norlabex.mars.beans.cofeebean.CoffeeRawBean
import com.norlabex.mars.beans.cofeebean.Process

class SpinnerItemSelectedListener(
    private val dialog: EditHistoryDialogkt,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
        val selectedString: String = dialog.mSpinnerBeanProcess.adapter.getItem(i).toString()
        val coffeeRawBean: CoffeeRawBean? = dialog.editedRecord.coffeeRawBean
        // With no raw bean on the record, the selection is ignored. Process.valueOf below throws
        // IllegalArgumentException for a code that names no constant.
        if (coffeeRawBean != null) {
            val processCode: String? = dialog.nameToCodeMap[selectedString]
            // Unknown entries fall back to the "GA" process
            coffeeRawBean.process = Process.valueOf(processCode ?: "GA")
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {
        TODO("Not yet implemented")
    }
}
