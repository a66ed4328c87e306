/*
 * Checks the humidity typed into the edit-history dialog and, on each text change, either commits
 * it or marks the field as invalid. Only onTextChanged does any work, and the other two callbacks
 * are empty. It writes straight into the dialog's editedRecord, sbHumidity, edHumidityValue and
 * btnFinish, so those must exist before the first change arrives.
 */
package com.norlabex.mars.fragments.dialog

import android.text.Editable
import android.text.TextWatcher
import com.norlabex.mars.R

class HumidityTextWatcher (private val dialog: EditHistoryDialogkt) :
    TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
    }

    override fun beforeTextChanged(
        charSequence: CharSequence?,
        i: Int,
        i1: Int,
        i2: Int
    ) {
    }

    override fun onTextChanged(
        charSequence: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // An emptied field keeps the previous humidity. Non-integer text such as "5.5" is treated
        // as out of range.
        if (charSequence != null && charSequence.isNotEmpty()) {
            val humidity: Int? = charSequence.toString().toIntOrNull()
            // Both bounds are inclusive and are read from integer resources on every keystroke; a
            // failed parse short-circuits before either bound is read.
            val canSetValue: Boolean = humidity != null && ((humidity >= dialog.getResources()
                .getInteger(R.integer.minControlCurve)
                    && humidity <= dialog.getResources()
                .getInteger(R.integer.maxControlCurve)))

            if (canSetValue) {
                // The record and the seek bar get the same parsed integer.
                dialog.editedRecord.relativeHumidity = charSequence.toString().toInt()
                dialog.sbHumidity.setProgress(charSequence.toString().toInt())
                dialog.edHumidityValue.setBackground(
                    dialog.getResources().getDrawable(R.drawable.bean_process_edit_background,
                        null)
                )
                dialog.edHumidityValue.setTextColor(dialog.getResources().getColor(
                    R.color.colorSlateGrey, null
                ))
                dialog.btnFinish.setEnabled(true)
            } else {
                dialog.edHumidityValue.setBackground(
                    dialog.getResources().getDrawable(
                        R.drawable.bean_process_edit_background_error,
                        null
                    ))
                dialog.edHumidityValue.setTextColor(dialog.getResources().getColor(
                    R.color.colorGrey, null
                ))
                // Finish stays disabled until a later keystroke gives an in-range value.
                dialog.btnFinish.setEnabled(false)
            }
        }
    }
}
