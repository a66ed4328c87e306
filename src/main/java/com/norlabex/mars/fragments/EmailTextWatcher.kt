/*
 * Validates the sign-up email as the user types, storing the trimmed text in the form and updating
 * the validity and completion flags.
 */
package com.norlabex.mars.fragments

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns

class EmailTextWatcher (private val fragment: FragUserSignUp) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.viewModel.run {

            val email = s?.trim()    //帐号前后可能存在空格

            this.signUpForm.value?.email = email?.toString()?.trim()
            val currentEmail = this.signUpForm.value?.email
            // With no form value, currentEmail is null, isEmpty is true, and the check stops
            // before the !! so isTokenValid becomes false. This flag is set directly, while
            // isFinished is posted.
            isTokenValid.value = !TextUtils.isEmpty(currentEmail) && Patterns.EMAIL_ADDRESS.matcher(currentEmail!!).matches()
            isFinished.postValue(isFormValid())
        }
    }
}
