/*
 * Handles the cloud's reply to adding a shared profile for ShareProfileViewModel. An HTTP or API
 * error becomes an ADD ActionResult with the raw code and a localized message. A success that
 * carries a cloud id turns the held profile into a local User-role record, timestamps it, links it
 * to that id and stores it on the disk executor, then reports status 1. Every path ends by posting
 * false to loading.
 */
package com.norlabex.mars.viewmodel

import app.network.callback.ProfileRepository
import app.response.ActionResult
import app.response.ErrorMessages
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.roast.Profile
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.beans.roast.ShareProfile
import app.util.CommonUtils
import java.util.Date

class AddShareProfileCallback(private val viewModel: ShareProfileViewModel, profile: ShareProfile) :
    ProfileRepository.ProfileListener {
    /**
     * Kept as a Profile, the type that CommonUtils.toProfileRecord receives.
     */
    private val profile: Profile = profile
    override fun onHttpError(httpCode: Int) {
        // result is set with value, not postValue, so these callbacks must be delivered on the
        // main thread.
        viewModel.result.value = Event(ActionResult("ADD",httpCode,null,ErrorMessages.httpErrorMessage(httpCode,viewModel.getApplication())))
        viewModel.loading.postValue(false)
    }
    override fun onApiError(apiCode: Int) {
        viewModel.result.value = Event(ActionResult("ADD",apiCode,null,ErrorMessages.apiErrorMessage(apiCode,viewModel.getApplication())))
        viewModel.loading.postValue(false)
    }
    override fun onSuccess(requst: Profile) {
        requst.profileId?.let {shareProfileId ->
            val profileEntity = CommonUtils.toProfileRecord(profile,ProfileRole.User)
            val temp = profileEntity.expectedResult?.roastDegreeShell
            val current = Date()
            profileEntity.createDate = current
            profileEntity.updateDate = current
            profileEntity.cloudId = requst.profileId
            // The disk write is only queued here, so observers may see status 1 before the local
            // record exists.
            viewModel.executors.diskExecutor.execute {
                viewModel.dataSource.addLocalProfile(profileEntity,shareProfileId)
            }
            viewModel.result.value = Event(ActionResult("ADD",1,requst.profileId,null))
        } ?: run{
            viewModel.result.value = Event(ActionResult("ADD",-1,null,"add to cloud fail"))
        }
        viewModel.loading.postValue(false)
    }
}
