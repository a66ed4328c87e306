/*
 * On every edit of the confirm field it stores the trimmed text in viewModel.message, compares it
 * with the form's password, and posts isFormValid to isFinished.
 */
package com.norlabex.mars.fragments

import android.text.Editable
import android.text.TextWatcher

class ConfirmPasswordWatcher(private val owner: FragUserSignUp) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val viewModel = this.owner.viewModel
        val message = viewModel.message
        message.value = s?.toString()?.trim()
        val liveData = viewModel.signUpForm
        val signUpForm = liveData.value
        val isPasswordConfirmed = viewModel.isPasswordConfirmed
        // A missing form or null text makes that side null, so null equals null here.
        isPasswordConfirmed.value = signUpForm?.password == message.value
        viewModel.isFinished.postValue(viewModel.isFormValid())
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
