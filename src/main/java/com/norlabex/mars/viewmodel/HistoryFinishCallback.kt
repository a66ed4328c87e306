/*
 * Turns a finish request's outcome into a FINISH ActionResult on resultLiveData. Success gives
 * code 1. Failure passes the raw error code through, with a message chosen by whether it was an
 * HTTP or API error.
 */
package com.norlabex.mars.viewmodel

import com.norlabex.mars.MarsApplication
import com.norlabex.mars.beans.Event
import app.response.ActionResult
import app.response.ErrorMessages
import app.network.callback.ProfileRepository

class HistoryFinishCallback(
    private val viewModel: HistoryListUsePagingViewModel
) : ProfileRepository.DoneListener {

    override fun onHttpError(code: Int) {
        viewModel.resultLiveData.value = Event(
            ActionResult("FINISH", code, message = ErrorMessages.httpErrorMessage(code, viewModel.getApplication<MarsApplication>().applicationContext))
        )
    }

    override fun onApiError(code: Int) {
        viewModel.resultLiveData.value = Event(
            ActionResult("FINISH", code, message = ErrorMessages.apiErrorMessage(code, viewModel.getApplication<MarsApplication>().applicationContext))
        )
    }

    override fun onSuccess() {
        // Direct value assignment here and above requires the main thread.
        viewModel.resultLiveData.value = Event(ActionResult("FINISH", 1))
    }

}
