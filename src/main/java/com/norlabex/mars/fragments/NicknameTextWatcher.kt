/*
 * Copies the typed nickname into the sign-up form and posts whether it is non-empty and whether
 * the whole form is now valid.
 */
package com.norlabex.mars.fragments

import android.text.Editable
import android.text.TextWatcher

class NicknameTextWatcher(private val fragment: FragUserSignUp) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.viewModel.run {
            // If signUpForm holds no value, the nickname is dropped and isNicknameFilled receives null.
            signUpForm.value?.nickname = s.toString()
            isNicknameFilled.postValue(  signUpForm.value?.nickname?.isNotEmpty()  )
            // isFormValid runs after the nickname is stored, so it sees the new value.
            isFinished.postValue(isFormValid())
        }
    }
}
