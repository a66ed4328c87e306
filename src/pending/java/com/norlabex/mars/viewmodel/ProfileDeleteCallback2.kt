/*
 * Handles the server's answer to deleting a shared profile for RoastViewModel. Success removes the
 * profile from the local data source on the disk executor and posts nothing. Both error paths post
 * a DELETE ActionResult to deleteLiveData, carrying the raw code and a localized message.
 */
package com.norlabex.mars.viewmodel

import com.norlabex.mars.MarsApplication
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.roast.Profile
import app.response.ActionResult
import app.response.ErrorMessages
import app.network.callback.ProfileRepository

class ProfileDeleteCallback2(
    private val viewModel: RoastViewModel,
    private val uid: Int,
    private val profileId: String
): ProfileRepository.ProfileRequestCallback {
    override fun onSuccess(profile: Profile) {
        viewModel.executors.diskExecutor.execute { viewModel.dataSource.deleteProfile(profileId) }
    }

    override fun onHttpError(code: Int) {
        // Assigning value directly requires these error callbacks to run on the main thread.
        viewModel.deleteLiveData.value =
            Event(ActionResult("DELETE", code, message = ErrorMessages.httpErrorMessage(code, viewModel.getApplication<MarsApplication>().applicationContext)))
    }

    override fun onApiError(code: Int) {
        viewModel.deleteLiveData.value =
            Event(ActionResult("DELETE", code, message = ErrorMessages.apiErrorMessage(code, viewModel.getApplication<MarsApplication>().applicationContext)))
        // Only API error code 7 also calls unshareRecord(uid, 1), on the disk executor, after the
        // error has been posted.
        if (code == 7) {
            viewModel.executors.diskExecutor.execute { viewModel.unshareRecord(uid, 1) }
        }
    }
}
