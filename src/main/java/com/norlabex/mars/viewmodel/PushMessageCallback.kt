/*
 * Receives a push message from the CRM repository for PushMessageViewModel. A message is queued
 * for storage on the disk executor; then status gets a FINISH event with code 1 and pushMessage
 * gets the message. Either kind of error gives a FINISH event with -1 and a localized message.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import com.google.gson.Gson
import app.response.ErrorMessages
import app.response.ResponseEvent
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.beans.Event
import com.norlabex.mars.persistence.entity.PushMessage
import com.norlabex.mars.repository.roast.CrmRepository

class PushMessageCallback(private val viewModel: PushMessageViewModel) : CrmRepository.PushMessageCallback {
    override fun onMessage(response: PushMessage) {
        // serialized result is not used
        Gson().toJson(response)
        val executors = (viewModel.getApplication<Application>() as MarsApplication).appState
        val repository = (viewModel.getApplication<Application>() as MarsApplication).getRepository()
        // Storing runs on the disk executor. status and pushMessage are published without waiting
        // for it. (getLocalProfileDao is the database's PushMessageDao.)
        executors.diskExecutor.execute {
            repository.database.localProfileDao.insert(response)
        }
        // status is set with value, so the callbacks must arrive on the main thread. pushMessage
        // uses postValue, so observers see status first and the message later.
        viewModel.status.value = Event(ResponseEvent("FINISH",1,null))
        viewModel.pushMessage.postValue(response)
    }
    override fun onHttpError(httpCode: Int) {
        val msg = ErrorMessages.httpErrorMessage(httpCode,viewModel.getApplication())
        viewModel.status.value = Event(ResponseEvent("FINISH",-1,msg))
    }

    override fun onApiError(apiCode: Int) {
        val msg = ErrorMessages.apiErrorMessage(apiCode,viewModel.getApplication())
        viewModel.status.value = Event(ResponseEvent("FINISH",-1,msg))
    }
}
