/*
 * Sends password edits from FragUserSignUp to its view model. The trimmed text is stored on the
 * form first, and the flags are then derived from the stored value.
 */
package com.norlabex.mars.fragments

import android.text.Editable
import android.text.TextWatcher

/**
 * Keeps the form's password and three derived flags (isPasswordLengthValid, isPasswordConfirmed, isFinished)
 * in step on every edit.
 */
class PasswordTextWatcher(private val owner: FragUserSignUp) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val viewModel = owner.viewModel
        val liveData = viewModel.signUpForm
        val signUpForm = liveData.value
        // With no form value the password is not stored, and the checks below see a null password.
        // Length is then invalid, and the password counts as confirmed only if message is also
        // null.
        if (signUpForm != null) {
            signUpForm.password = s?.toString()?.trim()
        }
        val isPasswordLengthValid = viewModel.isPasswordLengthValid
        val password = liveData.value?.password
        // The bounds are inclusive: a trimmed password of 6 or 20 characters passes, and one of 5
        // or 21 fails.
        val requirementRange = 6..20
        val length = password?.length
        isPasswordLengthValid.value = length != null && requirementRange.contains(length)

        val isPasswordConfirmed = viewModel.isPasswordConfirmed
        isPasswordConfirmed.value = liveData.value?.password == viewModel.message.value

        // Both flags were set synchronously with value, so isFormValid is called with them already
        // updated.
        viewModel.isFinished.postValue(viewModel.isFormValid())
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
