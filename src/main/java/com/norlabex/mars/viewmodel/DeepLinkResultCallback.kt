/*
 * Turns the result of a profile share lookup into a ResponseFromDeepLink event on
 * DeepLinkViewModel.responseData. On success, a non-null profile is stored through setProfileFlow
 * and SUCCESS is reported with status 1. Errors report API_FAILURE with the code and a localized
 * message.
 */
package com.norlabex.mars.viewmodel

import app.response.ErrorMessages
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.observable.ResponseFromDeepLink
import com.norlabex.mars.beans.roast.ShareProfile
import app.network.callback.ProfileRepository

class DeepLinkResultCallback(val viewModel: DeepLinkViewModel) : ProfileRepository.ShareListener {

    override fun onHttpError(code: Int) {
        val event = ResponseFromDeepLink(
            ResponseFromDeepLink.HintAction.API_FAILURE,
            code,
            ErrorMessages.httpErrorMessage(
                error = code,
                context = viewModel.getApplication<MarsApplication>().applicationContext
            )
        )
        // responseData is set through value, not postValue, so these callbacks must run on the
        // main thread.
        viewModel.responseData.value = Event(event)
    }

    override fun onShare(response: ShareProfile?) {
        response?.let {
            viewModel.setProfileFlow(it)
        }
        // SUCCESS is posted even when response is null, so this event alone cannot tell a missing
        // profile from a found one.
        viewModel.responseData.value = Event(
            ResponseFromDeepLink(
                ResponseFromDeepLink.HintAction.SUCCESS,
                1,
                ""
            )
        )
    }

    override fun onApiError(code: Int) {
        val event = ResponseFromDeepLink(
            ResponseFromDeepLink.HintAction.API_FAILURE,
            code,
            ErrorMessages.apiErrorMessage(
                error = code,
                context = viewModel.getApplication<MarsApplication>().applicationContext
            )
        )
        viewModel.responseData.value = Event(event)
    }
}
