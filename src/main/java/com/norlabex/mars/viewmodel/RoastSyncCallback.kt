/*
 * Writes the result of uploading RoastViewModel.uploadRecord into the local database. Each
 * callback reads uploadRecord when the response arrives, changes that object in place and saves it
 * on the disk executor. The saved state therefore belongs to whichever record is current at that
 * moment.
 */
package com.norlabex.mars.viewmodel

import roast.beans.RoastResult
import app.network.callback.ProfileRepository
import java.util.Date

class RoastSyncCallback(
    private val viewModel: RoastViewModel
) : ProfileRepository.ResultListener {

    /**
     * Success stamps the current time and the cloud id, and both errors clear uploadTime. Nothing
     * happens while uploadRecord is null.
     */
    override fun onResult(data: RoastResult) {
        // Copied to a local val so the null check and the saving lambda both see the same record,
        // even if uploadRecord is reassigned.
        val localRecord = viewModel.uploadRecord
        if (localRecord != null) {
            localRecord.uploadTime = Date()
            localRecord.cloudId = data.resultId
            viewModel.executors.diskExecutor.execute { viewModel.dataSource.saveEntry(localRecord) }
        }
    }

    override fun onHttpError(code: Int) {
        val recordHttpError = viewModel.uploadRecord
        if (recordHttpError != null) {
            // Only uploadTime is cleared; any cloudId already stored stays as it was.
            recordHttpError.uploadTime = null
            viewModel.executors.diskExecutor.execute { viewModel.dataSource.saveEntry(recordHttpError) }
        }
    }

    override fun onApiError(code: Int) {
        val recordApiError = viewModel.uploadRecord
        if (recordApiError != null) {
            recordApiError.uploadTime = null
            viewModel.executors.diskExecutor.execute { viewModel.dataSource.saveEntry(recordApiError) }
        }
    }

}
