/*
 * Saves each roast-bean weight from a BeanWeightSeekBar2 to the record while the dialog is added,
 * without touching any field, and enables Finish on commit.
 */
package com.norlabex.mars.fragments.dialog

import com.norlabex.mars.decorators.BeanWeightSeekBar2

class RoastBeanWeightChangeHandler (private val dialog: EditHistoryDialogkt) :
    BeanWeightSeekBar2.ValueCallback {
    override fun onValueChanged(weight: Double) {
        if (dialog.isAdded()) {
            dialog.editedRecord.roastBeanWeight = weight
        }
    }

    override fun onEditCommitted() {
        dialog.btnFinish.setEnabled(true)
    }
}
