/*
 * Keeps the share dialog's third button enabled only while the input holds a non-empty string
 * matching the platform email pattern; the other two callbacks do nothing.
 */
package com.norlabex.mars.fragments.dialog

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns

class EmailTextWatcher2(val dialog: ShareAccountDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // isEmpty is checked first, so null text never reaches the matcher.
        dialog.binding!!.thirdButton.isEnabled =
            (!TextUtils.isEmpty(s)) && Patterns.EMAIL_ADDRESS.matcher(s).matches()
    }
}
