/*
 * View model for the CRM fetch. status receives the ResponseEvents posted by CrmUuidCallback and
 * CrmFetchListener, and the factory builds the model with the repository from BaseFactory.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.callback.DatabaseRepository
import app.response.ResponseEvent
import com.norlabex.mars.beans.Event

class CrmViewModel(application: Application,dataSource: DatabaseRepository) : BaseViewModel(application,dataSource) {
    val status = MutableLiveData<Event<ResponseEvent>>()
    class CrmViewModelFactory(application: Application) : BaseFactory(application){
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CrmViewModel(application,repository) as T
        }
    }
}
