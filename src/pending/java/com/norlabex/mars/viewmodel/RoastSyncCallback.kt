package com.norlabex.mars.viewmodel

import roast.beans.RoastResult
import app.network.callback.ProfileRepository
import java.util.Date

class RoastSyncCallback(
    private val viewModel: RoastViewModel
) : ProfileRepository.ResultListener {

    /**
     * Success stamps the current time and the cloud id, and both errors clear uploadTime. Nothing
     * happens while currentRecord is null.
     */
    override fun onSuccess(data: RoastResult) {
        val localRecord = viewModel.currentRecord
        if (localRecord != null) {
            localRecord.uploadTime = Date()
            localRecord.cloudId = data.resultId
            // Fields change on the callback thread, but the save runs on the disk executor.
            viewModel.executors.diskExecutor.execute { viewModel.saveRecord(localRecord) }
        }
    }

    override fun onHttpError(code: Int) {
        val recordHttpError = viewModel.currentRecord
        if (recordHttpError != null) {
            recordHttpError.uploadTime = null
            viewModel.executors.diskExecutor.execute { viewModel.saveRecord(recordHttpError) }
        }
    }

    override fun onApiError(code: Int) {
        val recordApiError = viewModel.currentRecord
        if (recordApiError != null) {
            recordApiError.uploadTime = null
            viewModel.executors.diskExecutor.execute { viewModel.saveRecord(recordApiError) }
        }
    }

}
