/*
 * Handles the reply to deleting a shared profile from the cloud for ShareListViewModel. Each
 * outcome sets a DELETE ActionResult tagged with the entity's cloud id and posts false to loading.
 * On success, rows with that cloud id are also removed through searchHistoryDao on the disk
 * executor.
 */
package com.norlabex.mars.viewmodel

import app.network.callback.ProfileRepository
import app.response.ActionResult
import app.response.ErrorMessages
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.roast.Profile
import com.norlabex.mars.persistence.entity.LocalShareProfileEntity

class LocalProfileDeleteCallback(private val viewModel: ShareListViewModel, private val entity: LocalShareProfileEntity) :
    ProfileRepository.ProfileListener {
    override fun onHttpError(httpCode: Int) {
        // cloudId.toString() yields the text "null" when the id is missing, so the result id is
        // never null.
        viewModel.shareResult.value = Event(ActionResult("DELETE",httpCode,entity.cloudId.toString(),ErrorMessages.httpErrorMessage(httpCode,viewModel.getApplication())))
        viewModel.loading.postValue(false)
    }

    override fun onApiError(apiCode: Int) {
        viewModel.shareResult.value = Event(ActionResult("DELETE",apiCode,entity.cloudId.toString(),ErrorMessages.apiErrorMessage(apiCode,viewModel.getApplication())))
        viewModel.loading.postValue(false)
    }
    override fun onSuccess(requst: Profile?) {
        // The local delete is skipped when cloudId is null, but status 1 is still reported.
        entity.cloudId?.let { cloudId ->
            viewModel.executors.diskExecutor.execute {
                viewModel.dataSource.database.searchHistoryDao.deleteByCloudId(cloudId)
            }
        }
        viewModel.shareResult.value = Event(ActionResult("DELETE",1,entity.cloudId.toString(),null))
        viewModel.loading.postValue(false)
    }
}
