/*
 * Handles the end of a cloud delete of a share result for ShareListViewModel. Every outcome sets a
 * DELETE ActionResult carrying the cloud id as text and posts false to loading. On completion,
 * rows with that cloud id are also removed through pushMessageDao on the disk executor, and that
 * removal may finish after status 1 has been observed.
 */
package com.norlabex.mars.viewmodel

import app.network.callback.ProfileRepository
import app.response.ActionResult
import app.response.ErrorMessages
import com.norlabex.mars.beans.Event
import app.entity.LocalShareResultEntity

class ProfileDeleteCallback(private val profile: LocalShareResultEntity, private val viewModel: ShareListViewModel) :
    ProfileRepository.CompleteListener {
    override fun onComplete() {
        viewModel.executors.diskExecutor.execute {
            profile.cloudId?.let { viewModel.dataSource.database.pushMessageDao.deleteByCloudId(it) }
        }
        // Set with value, so onComplete and the error callbacks must run on the main thread.
        viewModel.shareResult.value = Event(ActionResult("DELETE",1,profile.cloudId.toString(),null))
        viewModel.loading.postValue(false)
    }

    override fun onHttpError(httpCode: Int) {
        viewModel.shareResult.value = Event(ActionResult("DELETE",httpCode,profile.cloudId.toString(),ErrorMessages.httpErrorMessage(httpCode,viewModel.getApplication())))
        viewModel.loading.postValue(false)
    }

    override fun onApiError(apiCode: Int) {
        viewModel.shareResult.value = Event(ActionResult("DELETE",apiCode,profile.cloudId.toString(),ErrorMessages.apiErrorMessage(apiCode,viewModel.getApplication())))
        viewModel.loading.postValue(false)
    }
}
