/*
 * Turns the outcome of a share request into a one-shot Event on RoastViewModel.actionEvent, tagged
 * SHARE. Success posts code 1 with no message. API and HTTP errors post the error code with a
 * message built by ErrorMessages from the application.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import app.response.ActionResult
import app.response.ErrorMessages
import com.norlabex.mars.beans.Event
import app.network.callback.ProfileRepository

class ShareCallback(
    val act: RoastViewModel
) : ProfileRepository.SuccessListener {
    override fun onSuccess() {
        // postValue lets these callbacks arrive off the main thread.
        act.actionEvent.postValue(Event(ActionResult("SHARE", 1, null, null)))
    }

    override fun onApiError(errorCode: Int) {
        act.actionEvent.postValue(
            Event(
                ActionResult(
                    "SHARE", errorCode, null, ErrorMessages.apiErrorMessage(errorCode,
                        act.getApplication<Application>())
                )
            )
        )
    }

    override fun onHttpError(errorCode: Int) {
        act.actionEvent.postValue(
            Event(
                ActionResult(
                    "SHARE", errorCode, null, ErrorMessages.httpErrorMessage(errorCode,
                        act.getApplication<Application>())
                )
            )
        )
    }
}
