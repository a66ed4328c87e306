/*
 * Handles the result of adding a profile to the cloud for ProfileGroupViewModel. Every outcome
 * sets an ADD ActionResult on addResult and then posts saving as false, so the indicator clears
 * after the result is published. A success with a cloud id also writes a local profile record. A
 * success without an id is reported as status -1.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import app.response.ActionResult
import app.response.ErrorMessages
import app.util.CommonUtils
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.roast.Profile
import com.norlabex.mars.beans.roast.ProfileRole
import app.network.callback.ProfileRepository
import java.util.Date

class ProfileAddCallback(val profile: Profile, val viewModel: ProfileGroupViewModel) :
    ProfileRepository.ProfileListener {

    override fun onHttpError(code: Int) {
        // addResult is set through value, so these callbacks must arrive on the main thread, while
        // saving uses postValue.
        viewModel.addResult.value = Event(
            ActionResult(
                action = "ADD",
                status = code,
                message = ErrorMessages.httpErrorMessage(code, viewModel.getApplication<Application>())
            )
        )
        viewModel.saving.postValue(false)
    }

    override fun onApiError(code: Int) {
        viewModel.addResult.value = Event(
            ActionResult(
                action = "ADD",
                status = code,
                message = ErrorMessages.apiErrorMessage(code, viewModel.getApplication<Application>()),
            )
        )
        viewModel.saving.postValue(false)
    }

    override fun onSuccess(response: Profile) {
        if (response.profileId != null) {
            // keep a local record of the profile linked to its cloud id
            val targetRecord = CommonUtils.toProfileRecord(profile, ProfileRole.User)
            // updateDate takes the same Date object as createDate, so a new record starts with
            // both equal.
            targetRecord.createDate = Date()
            targetRecord.updateDate = targetRecord.createDate
            targetRecord.cloudId = response.profileId

            // The local insert runs later on the disk executor, so addResult is set before the
            // record is written.
            viewModel.executors.diskExecutor.execute {
                viewModel.dataSource.addLocalProfile(targetRecord, response.profileId!!)
            }
            viewModel.addResult.value = Event(
                ActionResult(
                    action = "ADD",
                    status = 1,
                    cloudObjectId = response.profileId
                )
            )
        } else {
            viewModel.addResult.value = Event(
                ActionResult(
                    action = "ADD",
                    status = -1,
                    message = "add to cloud fail"
                )
            )
        }
        viewModel.saving.postValue(false)
    }
}
