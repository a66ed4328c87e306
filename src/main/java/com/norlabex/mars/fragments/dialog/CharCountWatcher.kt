package com.norlabex.mars.fragments.dialog

import android.text.Editable
import android.text.TextWatcher

class CharCountWatcher(val dialog: ControlSettingDialog) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        // It shows the stored name's length, taken before the current edit is applied;
        // afterTextChanged then shows the edited length.
        dialog.binding.profileNameCount.text = String.format(
            "%d/20", dialog.currentProfileNameForDialog.length)
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        dialog.currentProfileNameForDialog = editable.toString()
        dialog.binding.profileNameCount.text = String.format(
            "%d/20", dialog.currentProfileNameForDialog.length)
        if (editable != null) {
            // Up to 20 characters keep save enabled; 21 or more disable it.
            if (editable.length > 20) {
                dialog.binding.header.saveButton.isEnabled = false
            } else {
                dialog.binding.header.saveButton.isEnabled = true
            }
        }
    }
}
