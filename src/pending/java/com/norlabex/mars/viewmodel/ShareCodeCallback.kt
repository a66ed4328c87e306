/*
 * Handles a share-code response for RoastViewModel in two modes picked by isMakingCode. In making
 * mode with no profileId, it calls shareRecord(uid, 2) on the disk executor. With a profileId, it
 * enqueues a deleteProfile request and routes the outcome to ProfileDeleteCallback2. Otherwise it
 * posts the redirect URL to shareLiveData with code 3. Both error paths post SHARE with the raw
 * code and a localized message.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import com.norlabex.mars.beans.Event
import remote.RedirectResponse
import app.response.ActionResult
import app.response.ErrorMessages
import service.ProfileCallbackAdapter
import app.network.callback.ProfileRepository

class ShareCodeCallback(
    private val viewModel: RoastViewModel,
    private val isMakingCode: Boolean,
    private val uid: Int,
    private val profileId: String?
) : ProfileRepository.ShareRequestCallback {

    override fun onSuccess(response: RedirectResponse) {
        if (isMakingCode) { // 专为删除使用
            println("milo, makeShareProfileCode onData")
            if (profileId == null) {
                viewModel.executors.diskExecutor.execute { viewModel.dataSource.shareRecord(uid, 2) }
            } else {
                println("milo onProfileDelete \"profileId:$profileId, uid:$uid\"")
                // Waits one second on the disk executor before the delete request is enqueued.
                viewModel.executors.diskExecutor.execute {
                    Thread.sleep(1000L)
                    // The request goes through the ProfileRepository singleton's service.
                    // ProfileCallbackAdapter relays the response into ProfileDeleteCallback2's
                    // success and error methods.
                    ProfileRepository.getInstance().service.deleteProfile(profileId)
                        .enqueue(ProfileCallbackAdapter(ProfileDeleteCallback2(viewModel, uid, profileId)))
                }
            }
        } else {
            // postValue allows this to be called from any thread.
            viewModel.shareLiveData.postValue(Event(ActionResult("SHARE", 3, response.redirectUrl, null)))
        }
    }

    override fun onHttpError(code: Int) {
        // Errors keep the raw code, so observers tell success apart by the value 3.
        viewModel.shareLiveData.postValue(Event(ActionResult("SHARE", code, message = ErrorMessages.httpErrorMessage(code, viewModel.getApplication<Application>()))))
    }

    override fun onApiError(code: Int) {
        viewModel.shareLiveData.postValue(Event(ActionResult("SHARE", code, message = ErrorMessages.apiErrorMessage(code, viewModel.getApplication<Application>()))))
    }

}
