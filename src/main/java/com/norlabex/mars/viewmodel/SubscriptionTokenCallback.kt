/*
 * Handles a token refresh for SubscriptionViewModel. Every path clears purchasing and processing.
 * A loaded User is passed, with the application repository, to UpdateUserRunnable on the app-state
 * disk executor. Errors post a REFRESH_TOKEN event tagged HTTP_FAILURE or API_FAILURE with the
 * code.
 */
package com.norlabex.mars.viewmodel

import app.benefits.User
import android.app.Application
import com.google.gson.Gson
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.observable.ErrorType
import com.norlabex.mars.repository.roast.UserRepository
import app.response.ResponseEventV2

class SubscriptionTokenCallback(
    private val viewModel: SubscriptionViewModel
) : UserRepository.UserLoadListener {

    override fun onLoaded(result: User) {
        Gson().toJson(result)
        viewModel.purchasing.postValue(false)
        viewModel.processing.postValue(false)
        (viewModel.getApplication<Application>() as MarsApplication).appState.diskExecutor.execute(UpdateUserRunnable((viewModel.getApplication<Application>() as MarsApplication).getRepository(), result))
    }

    override fun onHttpError(code: Int) {
        // The error event is posted before the flags are reset.
        viewModel.errorEvent.postValue(Event(ResponseEventV2("REFRESH_TOKEN", ErrorType.HTTP_FAILURE, code, null)))
        viewModel.purchasing.postValue(false)
        viewModel.processing.postValue(false)
    }

    override fun onApiError(code: Int) {
        viewModel.errorEvent.postValue(Event(ResponseEventV2("REFRESH_TOKEN", ErrorType.API_FAILURE, code, null)))
        // Unlike the other two paths, this sets value directly, so this callback must be delivered
        // on the main thread.
        viewModel.purchasing.value = false
        viewModel.processing.value = false
    }

}
