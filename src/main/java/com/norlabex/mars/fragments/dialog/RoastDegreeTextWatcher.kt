/*
 * Applies the roast degree typed into the edit-history dialog to two roast analyzers and validates
 * the field. On each change that parses, the value is clamped and stored. The unclamped value then
 * decides how the field looks and whether Finish is enabled. Only onTextChanged does any work.
 */
package com.norlabex.mars.fragments.dialog

import android.text.Editable
import android.text.TextWatcher
import com.norlabex.mars.R

class RoastDegreeTextWatcher (private val dialog: EditHistoryDialogkt) :
    TextWatcher {
    override fun beforeTextChanged(
        charSequence: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun onTextChanged(
        charSequence: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // Input that does not parse as a number (e.g. an empty field) is skipped, so clearing the
        // field keeps the last stored degree and the Finish state.
        if (charSequence != null && charSequence.toString().toDoubleOrNull() != null) {
            charSequence.toString().toDouble()
            charSequence.toString().toDouble()
            val roastDegree: Double = charSequence.toString().toDouble()

            // The shell roast degree is clamped to 0..100
            if (roastDegree < 0) {
                // The record's analyzer and the dialog's own analyzer both get the same value, and
                // a null analyzer is skipped by the safe call.
                dialog.editedRecord.roastAnalyzer?.roastDegreeShell = 0.0
                dialog.roastAnalyzer?.roastDegreeShell = 0.0
            } else if (charSequence.toString().toDouble() > 100) {
                dialog.editedRecord.roastAnalyzer?.roastDegreeShell = 100.0
                dialog.roastAnalyzer?.roastDegreeShell = 100.0
            } else {
                dialog.editedRecord.roastAnalyzer?.roastDegreeShell = charSequence.toString().toDouble()
                dialog.roastAnalyzer?.roastDegreeShell = charSequence.toString().toDouble()
            }
            charSequence.toString().toDouble()
            val degree: Double = charSequence.toString().toDouble()
            // Validity uses the typed value, not the clamped one: "-3" stores 0.0 yet still shows
            // the error state. The upper bound here is the maxControlCurve resource, not 100.
            val canSetValue: Boolean = if (degree < 0) {
                false
            } else degree <= dialog.getResources()
                .getInteger(R.integer.maxControlCurve)
            if (canSetValue) {
                dialog.edBeanDegree.setBackground(
                    dialog.getResources().getDrawable(R.drawable.bean_process_edit_background, null)
                )
                dialog.edBeanDegree.setTextColor(dialog.getResources().getColor(
                    R.color.colorSlateGrey, null
                ))
                // Any valid degree enables Finish, even if another watcher on the same dialog has
                // just disabled it.
                dialog.btnFinish.setEnabled(true)
            } else {
                dialog.edBeanDegree.setBackground(
                    dialog.getResources().getDrawable(
                        R.drawable.bean_process_edit_background_error,
                        null
                    )
                )
                dialog.edBeanDegree.setTextColor(dialog.getResources().getColor(
                    R.color.colorGrey, null
                ))
                // Disabling here also blocks saving the other edited fields until a valid degree
                // is typed.
                dialog.btnFinish.setEnabled(false)
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
    }
}
