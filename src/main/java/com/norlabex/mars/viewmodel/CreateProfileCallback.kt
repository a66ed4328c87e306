/*
 * Handles the cloud's reply to creating a profile from a local draft. On success the draft gets
 * the cloud id and the current time and is stored on the disk executor, and only after that store
 * is a POST result with status 1 posted. Errors and a null reply post a GET result with status -1
 * and a message. Every createResult update uses postValue, so these methods may run on any thread.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import android.content.Context
import app.network.callback.ProfileRepository
import app.response.ActionResult
import app.response.ErrorMessages
import com.norlabex.mars.R
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.roast.Profile
import app.entity.LocalProfileEntity
import com.norlabex.mars.subactivity.NewProfileCreateActivity
import java.util.Date

class CreateProfileCallback(private val viewModel: CreateProfileActivityViewModel, activity: NewProfileCreateActivity, private val profileDraft: LocalProfileEntity) :
    ProfileRepository.ProfileListener {
    /**
     * Used only as the Context for looking up error messages.
     */
    private val activity = activity as Context
    override fun onHttpError(httpCode: Int) {
        val error = ErrorMessages.httpErrorMessage(httpCode,activity)
        // The HTTP code only selects the message; the posted status is -1 whatever the code.
        val actionResult = ActionResult("GET",-1,null,error)
        viewModel.createResult.postValue(Event(actionResult))
    }

    override fun onApiError(apiCode: Int) {
        val error = ErrorMessages.apiErrorMessage(apiCode,activity)
        val actionResult = ActionResult("GET",-1,null,error)
        viewModel.createResult.postValue(Event(actionResult))
    }

    override fun onSuccess(requst: Profile?) {
        requst?.let {
            // Success posts status 1 with the cloud id once the draft is saved; a response without
            // profileId causes neither a save nor an event.
            it.profileId?.let { cloudId ->
                val current = Date()
                profileDraft.cloudId = cloudId
                profileDraft.updateDate = current
                // createDate and updateDate share one timestamp, so a new draft starts out
                // unmodified.
                profileDraft.createDate = current
                viewModel.executors.diskExecutor.execute {
                    viewModel.dataSource.addLocalProfile(profileDraft,cloudId)
                    viewModel.createResult.postValue(Event(ActionResult("POST", 1, cloudId)))
                }
            }
        } ?: run {
            // With no reply body, the generic unknown_error string from the application resources
            // is used.
            val error = viewModel.getApplication<Application>().resources.getString(R.string.unknown_error)
            val actionResult = ActionResult("GET",-1,null,error)
            viewModel.createResult.postValue(Event(actionResult))
        }
    }
}
