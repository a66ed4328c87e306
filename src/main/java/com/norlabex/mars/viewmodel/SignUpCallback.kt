/*
 * Reports the sign-up outcome to SignUpViewModel. Both paths post a RESPONSE_SIGN_UP_TAG event and
 * set isSignUpDone to false.
 */
package com.norlabex.mars.viewmodel

import com.norlabex.mars.beans.Event
import com.norlabex.mars.repository.roast.UserRepository
import app.response.ResponseEvent

class SignUpCallback(
    private val viewModel: SignUpViewModel
) : UserRepository.UserResultListener {

    override fun onFailure(code: Int) {
        // postValue lets these callbacks run on any thread.
        viewModel.signUpResult.postValue(Event(ResponseEvent("RESPONSE_SIGN_UP_TAG", code)))
        viewModel.isSignUpDone.postValue(false)
    }

    override fun onSuccess() {
        // Success sends DEFAULT_ERROR_CODE, which is 0, while failure forwards the code it
        // received.
        viewModel.signUpResult.postValue(Event(ResponseEvent("RESPONSE_SIGN_UP_TAG", SignUpViewModel.DEFAULT_ERROR_CODE)))
        viewModel.isSignUpDone.postValue(false)
    }

}
