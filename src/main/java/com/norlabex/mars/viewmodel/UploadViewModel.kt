/*
 * Holds upload state for the UI: the current user, a database count of pending records and the
 * latest one, and one-shot events that start an upload and report its result. ResultCallback and
 * UploadCallback remove ids from uploadingIds as their requests end.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norlabex.mars.beans.Event
import com.norlabex.mars.persistence.entity.UserEntity
import app.entity.LocalRecordEntity
import app.network.callback.DatabaseRepository
import java.util.Collections
import java.util.HashSet

class UploadViewModel(
    application: Application,
    dataSource: DatabaseRepository
) : BaseViewModel(application, dataSource) {

    val currentUser: LiveData<UserEntity> = dataSource.getCurrentUser()
    val pendingUploadCount: LiveData<Int> =
        dataSource.database.remoteKeysDao.countPending()
    val uploadState = MutableLiveData<Event<Boolean>>()
    /**
     * Each single add, remove and contains call locks the set, but iterating it needs a manual
     * lock on the set.
     */
    val uploadingIds: MutableSet<Int> = Collections.synchronizedSet(HashSet())
    val uploadResult = MutableLiveData<Event<Boolean>>()
    val pendingLatestRecord: LiveData<LocalRecordEntity?> =
        dataSource.database.remoteKeysDao.getLatestPending()
    /**
     * Asks the home screen to open the upload dialog, which uploads the pending records one by one.
     */
    fun startUpload() {
        // Uses setValue, so it must run on the main thread.
        uploadState.value = Event(true)
    }
    class Factory(application: Application) : BaseViewModel.BaseFactory(application) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return UploadViewModel(application, repository) as T
        }
    }
}
