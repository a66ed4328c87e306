/*
 * Handles the reply to a profile update for RoastViewModel. HTTP and API errors post an
 * ActionResult tagged UPDATE to updateState, with the code and a localized message. On success the
 * local record takes its create date from the app profile's createTime and its update date from
 * the current time. It is then written together with the returned Profile on the disk executor.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import com.norlabex.mars.beans.AppRoastProfile
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.roast.Profile
import app.network.callback.ProfileRepository
import java.util.Date
import local.ProfileRecord
import app.response.ActionResult
import app.response.ErrorMessages

class UpdateProfileCallback(
    val viewModel: RoastViewModel,
    val localProfile: ProfileRecord,
    val profile: AppRoastProfile
) : ProfileRepository.ProfileListener {
    override fun onHttpError(code: Int) {
        viewModel.updateState.postValue(
            Event(
                ActionResult(
                    "UPDATE",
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
        viewModel.updateState.postValue(
            Event(
                ActionResult(
                    "UPDATE",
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

    override fun onSuccess(data: Profile) {
        localProfile.createDate = profile.createTime
        localProfile.updateDate = Date()
        viewModel.executors.diskExecutor
            .execute(Runnable { RepositoryProvider.LocalDataAccess.recordRepository().updateProfile(localProfile, data, null) })
        // This runs right after the write is queued, before the disk executor has stored the
        // record.
        viewModel.setProfileUpdated(true)
    }
}
