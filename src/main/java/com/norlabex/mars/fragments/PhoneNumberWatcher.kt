/*
 * Copies the phone field of FragUserSignUp into the sign-up form on each change, with spaces
 * removed. No validation flag is updated.
 */
package com.norlabex.mars.fragments

import android.text.Editable
import android.text.TextWatcher

class PhoneNumberWatcher(private val owner: FragUserSignUp) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val viewModel = this.owner.viewModel
        // Example: "12 34 56" is stored as "123456". A null s becomes the text "null".
        val phoneNumber = s.toString().replace(" ", "")
        val liveData = viewModel.signUpForm
        val signUpForm = liveData.value
        if (signUpForm != null) {
            signUpForm.phoneNumber = phoneNumber
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
