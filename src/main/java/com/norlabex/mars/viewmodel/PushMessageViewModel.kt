/*
 * Holds the outcome of a push message request, filled by PushMessageCallback. status carries a
 * FINISH event for each reply, 1 on success and -1 on error, and pushMessage keeps the latest
 * message received.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.callback.DatabaseRepository
import app.response.ResponseEvent
import com.norlabex.mars.beans.Event
import com.norlabex.mars.persistence.entity.PushMessage

class PushMessageViewModel(application: Application,dataSource: DatabaseRepository) : BaseViewModel(application,dataSource) {
    val status = MutableLiveData<Event<ResponseEvent>>()
    val pushMessage = MutableLiveData<PushMessage>()
    class PushMessageViewModelFactory(application: Application) : BaseFactory(application){
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PushMessageViewModel(application,repository) as T
        }
    }
}
