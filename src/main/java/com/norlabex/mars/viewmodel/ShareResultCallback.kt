/*
 * Reports a share upload result to DeviceViewModel.profileState as ActionResult events tagged
 * SHARE, the same tag ShareLinkCallback uses. Only the status differs: success here posts 1,
 * whereas a link result posts 3. Errors carry the code and a localized message. Every path uses
 * postValue, so the callback may be invoked from any thread.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import com.norlabex.mars.beans.Event
import app.network.callback.ProfileRepository
import app.response.ActionResult
import app.response.ErrorMessages

class ShareResultCallback(val viewModel: DeviceViewModel) : ProfileRepository.SuccessListener {
    override fun onHttpError(code: Int) {
        viewModel.profileState.postValue(
            Event(
                ActionResult(
                    "SHARE",
                    code,
                    null,
                    ErrorMessages.httpErrorMessage(
                        code,
                        viewModel.getApplication<Application>()
                    )
                )
            )
        )
    }

    override fun onApiError(code: Int) {
        viewModel.profileState.postValue(
            Event(
                ActionResult(
                    "SHARE",
                    code,
                    null,
                    ErrorMessages.apiErrorMessage(
                        code,
                        viewModel.getApplication<Application>()
                    )
                )
            )
        )
    }

    override fun onSuccess() {
        viewModel.profileState.postValue(Event(ActionResult("SHARE", 1, null, null)))
    }
}
