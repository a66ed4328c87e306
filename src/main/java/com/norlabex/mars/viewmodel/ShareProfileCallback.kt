/*
 * Handles the reply to sharing a profile for ShareListViewModel. A returned profile is converted
 * with CommonUtils.toLocalShareEntity and passed to uploadShareProfile. Errors set accountResult
 * to an ADD event with the raw code and a localized message.
 */
package com.norlabex.mars.viewmodel

import app.network.callback.ProfileRepository
import app.response.ErrorMessages
import app.response.ResponseEvent
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.roast.ShareProfile
import app.util.CommonUtils

class ShareProfileCallback(private val viewModel: ShareListViewModel) : ProfileRepository.ShareListener {
    override fun onHttpError(httpCode: Int) {
        val msg = ErrorMessages.httpErrorMessage(httpCode,viewModel.getApplication())
        viewModel.accountResult.value = Event(ResponseEvent("ADD",httpCode,msg))
    }

    override fun onShare(requst: ShareProfile?) {
        requst?.let {request ->
            request.profileName
            viewModel.uploadShareProfile(CommonUtils.toLocalShareEntity(request))
        }

        // Status 0 is reported even when the reply is null and nothing is uploaded.
        viewModel.accountResult.value = Event(ResponseEvent("ADD",0,null))
    }

    override fun onApiError(apiCode: Int) {
        val msg = ErrorMessages.apiErrorMessage(apiCode,viewModel.getApplication())
        viewModel.accountResult.value = Event(ResponseEvent("ADD",apiCode,msg))
    }
}
