/*
 * Relays the result of an account cancel request to AccountFormViewModel. Both paths clear loading
 * and post an Event to cancelResult tagged RESPONSE_CANCEL_ACCOUNT_TAG. Success carries status 0
 * and no message; failure carries the status code and its localized message. Because both use
 * postValue, the callback may run on any thread.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import com.norlabex.mars.beans.Event
import com.norlabex.mars.repository.roast.UserRepository
import app.response.ErrorMessages
import app.response.ResponseEvent

class AccountCancelCallback(val viewModel: AccountFormViewModel) : UserRepository.UserResultListener {
    override fun onSuccess() {
        viewModel.loading.postValue(false)
        viewModel.cancelResult.postValue(Event(ResponseEvent("RESPONSE_CANCEL_ACCOUNT_TAG", 0, null)))
    }

    override fun onFailure(statusCode: Int) {
        val applicationContext = viewModel.getApplication<Application>()
        val message = ErrorMessages.apiErrorMessage(statusCode, applicationContext)
        viewModel.loading.postValue(false)
        viewModel.cancelResult.postValue(Event(ResponseEvent("RESPONSE_CANCEL_ACCOUNT_TAG", statusCode, message)))
    }
}
