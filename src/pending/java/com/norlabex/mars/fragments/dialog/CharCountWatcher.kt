package com.norlabex.mars.fragments.dialog

import android.text.Editable
import android.text.TextWatcher

class CharCountWatcher(val dialog: ControlSettingDialog) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        // It shows inputText's length, which afterTextChanged updates, so the count is taken
        // before the current edit is applied.
        dialog.binding!!.statusText.text = String.format(
            "%d/20", dialog.inputText.length)
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        dialog.inputText = editable.toString()
        if (editable != null) {
            // Up to 20 characters keep confirm enabled; 21 or more disable it.
            if (editable.length > 20) {
                dialog.binding!!.confirmButton.isEnabled = false
            } else {
                dialog.binding!!.confirmButton.isEnabled = true
            }
        }
    }
}
