/*
 * Feeds raw-bean weight from a BeanWeightSeekBar2 into the edit-history dialog. Each value goes to
 * applyWeightValueToField and is stored on the record only while the dialog is added, and a commit
 * enables Finish.
 */
package com.norlabex.mars.fragments.dialog

import com.norlabex.mars.decorators.BeanWeightSeekBar2

class RawBeanWeightChangeHandler (private val dialog: EditHistoryDialogkt) :
    BeanWeightSeekBar2.ValueCallback {
    override fun onValueChanged(weight: Double) {
        EditHistoryDialogkt.applyWeightValueToField(dialog, weight)
        if (dialog.isAdded) {
            dialog.editedRecord.rawBeanWeight = weight
        }
    }

    override fun onEditCommitted() {
        dialog.btnFinish.setEnabled(true)
    }
}
