/*
 * Enables the dialog's button only while the watched text is non-empty.
 */
package com.norlabex.mars.fragments.dialog

import android.text.Editable
import android.text.TextWatcher

class NonEmptyTextWatcher (private val dialog: CoffeeBeanDialog):TextWatcher{
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null s becomes "null" through toString, which also enables the button.
        dialog.binding!!.button.isEnabled = s.toString() != ""
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
