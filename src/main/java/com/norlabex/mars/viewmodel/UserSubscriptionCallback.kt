/*
 * Handles the result of fetching the user's subscription order for SubscriptionViewModel. Any
 * result, even null, replaces currentOrder, so a null response clears an earlier order. HTTP and
 * API errors post a GET_USER_SUBS_VIP_ORDER event with HTTP_FAILURE or API_FAILURE and the code,
 * and leave currentOrder unchanged.
 */
package com.norlabex.mars.viewmodel

import app.response.ResponseEventV2
import com.google.gson.Gson
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.observable.ErrorType
import com.norlabex.mars.repository.roast.EcPayRepository
import app.billing.PlatformProduct

class UserSubscriptionCallback(val viewModel: SubscriptionViewModel) : EcPayRepository.ReceiptCallback {

    override fun onHttpError(code: Int) {
        SubscriptionViewModel.DEFAULT_STATUS
        // The message slot is null, so observers have only the action, the error type and the code
        // to go on.
        viewModel.errorEvent.postValue(
            Event(
                ResponseEventV2(
                    "GET_USER_SUBS_VIP_ORDER",
                    ErrorType.HTTP_FAILURE,
                    code,
                    null
                )
            )
        )
    }

    override fun onApiError(code: Int) {
        SubscriptionViewModel.DEFAULT_STATUS
        viewModel.errorEvent.postValue(
            Event(
                ResponseEventV2(
                    "GET_USER_SUBS_VIP_ORDER",
                    ErrorType.API_FAILURE,
                    code,
                    null
                )
            )
        )
    }

    override fun onResult(response: PlatformProduct?) {
        viewModel.currentOrder = response
        SubscriptionViewModel.DEFAULT_STATUS
        Gson().toJson(response)
    }

}
