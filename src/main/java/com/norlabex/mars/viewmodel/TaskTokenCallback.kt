/*
 * Handles a token refresh tied to a task id for SubscriptionViewModel. It mirrors
 * SubscriptionTokenCallback except for the event tag. Every path resets purchasing and processing.
 * A loaded User goes to UpdateUserRunnable on the disk executor, and failures post
 * REFRESH_TOKEN_BY_TASK_ID with HTTP_FAILURE or API_FAILURE and the code.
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

class TaskTokenCallback(
    private val viewModel: SubscriptionViewModel
) : UserRepository.UserLoadListener {

    override fun onLoaded(result: User) {
        Gson().toJson(result)
        viewModel.purchasing.postValue(false)
        viewModel.processing.postValue(false)
        (viewModel.getApplication<Application>() as MarsApplication).appState.diskExecutor.execute(UpdateUserRunnable((viewModel.getApplication<Application>() as MarsApplication).getRepository(), result))
    }

    override fun onHttpError(code: Int) {
        viewModel.errorEvent.postValue(Event(ResponseEventV2("REFRESH_TOKEN_BY_TASK_ID", ErrorType.HTTP_FAILURE, code, null)))
        viewModel.purchasing.postValue(false)
        viewModel.processing.postValue(false)
    }

    override fun onApiError(code: Int) {
        viewModel.errorEvent.postValue(Event(ResponseEventV2("REFRESH_TOKEN_BY_TASK_ID", ErrorType.API_FAILURE, code, null)))
        // Direct assignment here, unlike postValue above, needs the main thread.
        viewModel.purchasing.value = false
        viewModel.processing.value = false
    }

}
