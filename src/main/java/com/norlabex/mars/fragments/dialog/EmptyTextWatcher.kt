/*
 * Implements TextWatcher with bodies that do nothing, so a caller can override only the callbacks
 * it needs.
 */
package com.norlabex.mars.fragments.dialog

import android.text.Editable
import android.text.TextWatcher

class EmptyTextWatcher : TextWatcher{
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =Unit
    override fun afterTextChanged(s: Editable?) =Unit
}
