/*
 * Turns the outcome of a share-link request into ActionResult events tagged SHARE on
 * DeviceViewModel.profileState. HTTP and API errors carry their code and a localized message.
 * onVote carries status 3 with the returned URL in place of a message. All three assign value
 * directly, so calls must arrive on the main thread.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import com.norlabex.mars.beans.Event
import app.network.callback.ProfileRepository
import roast.beans.ShareCodeResponse
import app.response.ActionResult
import app.response.ErrorMessages

class ShareLinkCallback(
    val viewModel: DeviceViewModel
) : ProfileRepository.VoteListener {
    override fun onHttpError(statusCode: Int) {
        viewModel.profileState.value = Event(
            ActionResult(
                "SHARE",
                statusCode,
                null,
                ErrorMessages.httpErrorMessage(statusCode, viewModel.getApplication<Application>())
            )
        )
    }

    override fun onVote(shareCodeResponse: ShareCodeResponse) {
        viewModel.profileState.value = Event(
            ActionResult("SHARE", 3, shareCodeResponse.returnUrl, null)
        )
    }

    override fun onApiError(code: Int) {
        viewModel.profileState.value = Event(
            ActionResult(
                "SHARE",
                code,
                null,
                ErrorMessages.apiErrorMessage(code, viewModel.getApplication<Application>())
            )
        )
    }
}
