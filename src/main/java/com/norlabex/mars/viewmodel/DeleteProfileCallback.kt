/*
 * Reports a profile delete to DeviceViewModel.profileState as ActionResult events tagged DELETE.
 * HTTP and API errors carry their code and a localized message. API code 7 also queues a
 * RefreshRunnable for profileId on the disk executor. Success queues unSelectProfile for
 * profileKey on the disk executor and posts status 1 at once.
 */
package com.norlabex.mars.viewmodel

import com.norlabex.mars.MarsApplication
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.roast.Profile
import app.network.callback.ProfileRepository
import app.response.ActionResult
import app.response.ErrorMessages

class DeleteProfileCallback(
    val viewModel: DeviceViewModel,
    val profileId: Int,
    val profileKey: String
) :
    ProfileRepository.ProfileListener {
    override fun onHttpError(statusCode: Int) {
        // The error paths assign value directly and so must run on the main thread. The success
        // path uses postValue instead.
        viewModel.profileState.value = Event(
            ActionResult(
                "DELETE",
                statusCode,
                null,
                ErrorMessages.httpErrorMessage(statusCode, viewModel.getApplication<MarsApplication>().applicationContext)
            )
        )
    }

    override fun onApiError(code: Int) {
        viewModel.profileState.value = Event(
            ActionResult(
                "DELETE",
                code,
                null,
                ErrorMessages.apiErrorMessage(code, viewModel.getApplication<MarsApplication>().applicationContext)
            )
        )
        // Code 7 triggers a refresh of the profile with this id
        if (code == 7) {
            viewModel.executors.diskExecutor.execute(RefreshRunnable(viewModel, profileId))
        }
    }

    override fun onSuccess(profile: Profile?) {
        viewModel.executors.diskExecutor.execute { viewModel.unSelectProfile(profileKey) }
        viewModel.profileState.postValue(Event(ActionResult("DELETE", 1, null, null)))
    }
}
