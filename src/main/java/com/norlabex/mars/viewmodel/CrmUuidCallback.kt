/*
 * Continues a CRM fetch. When the CRM repository yields a UUID, its string form is sent with
 * couponTask, and the reply passes through EmailLoginCallback to a CrmFetchListener, which saves
 * the user. An error at this step posts a GET ResponseEvent to status with the raw code and a
 * localized message.
 */
package com.norlabex.mars.viewmodel

import android.content.Context
import app.response.ErrorMessages
import app.response.ResponseEvent
import com.norlabex.mars.beans.Event
import com.norlabex.mars.repository.roast.CrmRepository
import com.norlabex.mars.repository.roast.EmailLoginCallback
import com.norlabex.mars.repository.roast.UserRepository
import java.util.UUID

class CrmUuidCallback(private val viewModel: CrmViewModel, private val context: Context) : CrmRepository.UuidCallback {
    override fun onUuidReceived(request: UUID) {
        val listener = CrmFetchListener(viewModel,context)
        UserRepository.userApi.couponTask(request.toString()).enqueue(
           EmailLoginCallback(listener)
        )
    }
    override fun onHttpError(httpCode: Int) {
        viewModel.status.postValue(Event(ResponseEvent("GET",httpCode,ErrorMessages.httpErrorMessage(httpCode,context))))
    }
    override fun onApiError(apiCode: Int) {
        viewModel.status.postValue(Event(ResponseEvent("GET",apiCode,ErrorMessages.apiErrorMessage(apiCode,context))))
    }
}
