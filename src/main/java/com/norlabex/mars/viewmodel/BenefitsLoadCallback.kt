/*
 * Handles the result of a user load for UserGuideViewModel. A loaded User is handed to a
 * TaskRunnable on the application's disk executor. HTTP and API errors post a GET ResponseEvent
 * with a localized message to benefitsState. Some error codes first queue a session clear.
 */
package com.norlabex.mars.viewmodel

import android.content.Context
import app.benefits.User
import app.response.ErrorMessages
import app.response.ResponseEvent
import app.tasks.TaskRunnable
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.beans.Event
import com.norlabex.mars.repository.roast.UserRepository

class BenefitsLoadCallback(val viewModel: UserGuideViewModel, val context: Context) : UserRepository.UserLoadListener {

    override fun onLoaded(response: User) {
        val executors = viewModel.getApplication<MarsApplication>().appState
        val commander =
            viewModel.getApplication<MarsApplication>().getRepository()
        executors.diskExecutor.execute(TaskRunnable(commander, response, 1, viewModel))
    }

    override fun onHttpError(code: Int) {
        // 401 is HTTP Unauthorized, and only that code clears the session. The error event is
        // posted for every code.
        if (code == 401) {
            viewModel.clearSession(context)
        }
        viewModel.benefitsState.postValue(Event(ResponseEvent("GET", code, ErrorMessages.httpErrorMessage(code, context))))
    }

    override fun onApiError(code: Int) {
        when (code) {
            0, 4, 44 -> {
                viewModel.clearSession(context)
            }
            else -> {
            }
        }
        viewModel.benefitsState.postValue(Event(ResponseEvent("GET", code, ErrorMessages.apiErrorMessage(code, context))))
    }
}
