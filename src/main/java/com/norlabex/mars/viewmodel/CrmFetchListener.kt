package com.norlabex.mars.viewmodel

import android.app.Application
import android.content.Context
import app.benefits.User
import app.response.ErrorMessages
import app.response.ResponseEvent
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.beans.Event
import com.norlabex.mars.repository.roast.UserRepository

/**
 * Second step of the CRM fetch: it stores the loaded user and then reports success.
 */
class CrmFetchListener(private val viewModel: CrmViewModel, private val context: Context) : UserRepository.UserLoadListener {
    override fun onLoaded(response: User) {
        val executors = (viewModel.getApplication<Application>() as MarsApplication).appState
        val repository = (viewModel.getApplication<Application>() as MarsApplication).getRepository()
        // Success (code 0, what CouponDialog reads as success) is posted from the disk executor
        // after saveUser returns, so observers see it only once the save has run.
        executors.diskExecutor.execute {
            repository.saveUser(response.toUserEntity())
            viewModel.status.postValue(Event(ResponseEvent("GET",0,null)))
        }
    }

    override fun onHttpError(httpCode: Int) {
        viewModel.status.postValue(Event(ResponseEvent("GET",httpCode,ErrorMessages.httpErrorMessage(httpCode,context))))
    }

    override fun onApiError(apiCode: Int) {
        viewModel.status.postValue(Event(ResponseEvent("GET",apiCode,ErrorMessages.apiErrorMessage(apiCode,context))))
    }
}
