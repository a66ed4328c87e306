/*
 * Handles the same raw-bean weight callbacks. Each new weight is passed to applyWeightValueToField
 * and saved to editedRecord if the fragment is still added, and a committed edit turns Finish on.
 */
package com.norlabex.mars.fragments.dialog

import com.norlabex.mars.decorators.BeanWeightSeekBar2

class RawBeanWeightTrackingHandler (private val dialog: EditHistoryDialogkt) :
    BeanWeightSeekBar2.ValueCallback {
    override fun onValueChanged(weight: Double) {
        EditHistoryDialogkt.applyWeightValueToField(dialog, weight)

        if (dialog.isAdded) {
            dialog.editedRecord.rawBeanWeight = weight
        }
    }

    override fun onEditCommitted() {
        dialog.btnFinish.isEnabled = true
    }
}
