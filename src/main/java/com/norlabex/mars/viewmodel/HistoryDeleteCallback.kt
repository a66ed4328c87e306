/*
 * Turns the outcome of a delete request for one shared record into a result for
 * HistoryListUsePagingViewModel. On success the record is marked invisible and saved, and a DELETE
 * result with code 1 is posted. Both error paths post code -1 with a localized message built from
 * the HTTP or API code.
 */
package com.norlabex.mars.viewmodel

import com.norlabex.mars.MarsApplication
import com.norlabex.mars.beans.Event
import app.entity.LocalRecordEntity
import app.response.ActionResult
import app.response.ErrorMessages
import app.network.callback.ProfileRepository

class HistoryDeleteCallback(
    private val viewModel: HistoryListUsePagingViewModel,
    private val shareRecord: LocalRecordEntity
) : ProfileRepository.CompleteListener {

    override fun onComplete() {
        shareRecord.visible = false
        // The record is kept but hidden, and the save runs on the disk executor rather than on the
        // callback's thread.
        viewModel.executors.diskExecutor.execute { viewModel.dataSource.saveEntry(shareRecord) }
        // Setting value directly means this callback has to arrive on the main thread.
        viewModel.resultLiveData.value = Event(ActionResult("DELETE", 1))
    }

    override fun onHttpError(code: Int) {
        viewModel.resultLiveData.value = Event(
            ActionResult("DELETE", -1, message = ErrorMessages.httpErrorMessage(code, viewModel.getApplication<MarsApplication>().applicationContext))
        )
    }

    override fun onApiError(code: Int) {
        viewModel.resultLiveData.value = Event(
            ActionResult("DELETE", -1, message = ErrorMessages.apiErrorMessage(code, viewModel.getApplication<MarsApplication>().applicationContext))
        )
    }
}
