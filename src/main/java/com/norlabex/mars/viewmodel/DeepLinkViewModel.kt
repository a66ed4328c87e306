package com.norlabex.mars.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.callback.DatabaseRepository
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.roast.ShareProfile
import com.norlabex.mars.beans.observable.ResponseFromDeepLink
import com.norlabex.mars.persistence.entity.UserEntity
import com.norlabex.mars.repository.roast.DatabaseProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Holds the state for handling one deep link: its id, type and uri, plus separate event streams
 * for each kind of outcome.
 */
class DeepLinkViewModel(application: Application,dataSource: DatabaseRepository) : BaseViewModel(application,dataSource) {
    var deepLinkId : String? = null
    var deepLinkType : String? = null
    val user: LiveData<UserEntity> = dataSource.getCurrentUser()
    val loading = MutableLiveData<Boolean>()
    val uri = MutableLiveData<Uri>()
    val responseData = MutableLiveData<Event<ResponseFromDeepLink>>()
    val profileData = MutableLiveData<Event<DeeplinkIncodePath>>()
    val roastResult  = MutableLiveData<Event<DeeplinkFirmwareUpdate>>()
    /**
     * userFlow reads DatabaseProvider's user DAO directly, while user goes through the injected
     * dataSource.
     */
    val userFlow = DatabaseProvider.database.getCurrentEditProfileDao().observeUser()

    /**
     * There is no replay or buffer, so emit waits for current collectors, and an event emitted
     * with no collector is dropped. It carries the shared profile a deep link points at.
     */
    val eventFlow = MutableSharedFlow<ShareProfile?>()

    /** Hands a looked-up shared profile to the screen collecting eventFlow. */
    fun setProfileFlow(profile: ShareProfile) {
        viewModelScope.launch { eventFlow.emit(profile) }
    }

    class DeepLinkViewModelFactory(application: Application) : BaseFactory(application){
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DeepLinkViewModel(application,repository) as T
        }
    }
}
