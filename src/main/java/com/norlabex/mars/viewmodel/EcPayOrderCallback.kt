/*
 * Handles the result of creating an order for SubscriptionViewModel. A created order is stored as
 * currentOrder before the purchase is launched on the given activity. HTTP errors post a
 * CREATE_ORDER event with HTTP_FAILURE. API errors first refresh the subscription state and then
 * post an API_FAILURE event. Both post through postValue, so they may come from any thread.
 */
package com.norlabex.mars.viewmodel

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.response.ResponseEventV2
import com.google.gson.Gson
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.observable.ErrorType
import com.norlabex.mars.repository.roast.EcPayRepository
import app.billing.PlatformProduct

class EcPayOrderCallback(viewModel: SubscriptionViewModel, activity: FragmentActivity) : EcPayRepository.Callback {
    val viewModel: SubscriptionViewModel = viewModel
    val activity: Activity = activity

    override fun onCreated(order: PlatformProduct) {
        viewModel.currentOrder = order
        viewModel.launchSubscriptionPurchase(activity)
        SubscriptionViewModel.DEFAULT_STATUS
        Gson().toJson(order)
    }

    override fun onHttpError(code: Int) {
        SubscriptionViewModel.DEFAULT_STATUS
        viewModel.errorEvent.postValue(Event(ResponseEventV2("CREATE_ORDER", ErrorType.HTTP_FAILURE, code, null)))
    }

    override fun onApiError(code: Int) {
        SubscriptionViewModel.DEFAULT_STATUS
        viewModel.refreshSubscriptionState()
        viewModel.errorEvent.postValue(Event(ResponseEventV2("CREATE_ORDER", ErrorType.API_FAILURE, code, null)))
    }

}
