/*
 * Handles the upload outcome for RoastViewModel.uploadRecord. Success stores the returned cloud id
 * and time, and either error clears the upload time. Every path then queues RoastRecordPersistTask
 * on the disk executor, passing 0 after success and 1 after an error.
 */
package com.norlabex.mars.viewmodel

import roast.beans.RoastResult
import java.util.Date
import app.network.callback.ProfileRepository

class RoastViewModelCallback2(roastViewModel: RoastViewModel) :
    ProfileRepository.ResultListener {
    val viewModel: RoastViewModel

    override fun onResult(result: RoastResult) {
        viewModel.uploadRecord?.cloudId = result.resultId
        viewModel.uploadRecord?.uploadTime = Date()
        viewModel.executors.diskExecutor.execute(
            RoastRecordPersistTask(viewModel, 0)
        )
    }

    override fun onHttpError(errorCode: Int) {
        viewModel.uploadRecord?.uploadTime = null
        viewModel.executors.diskExecutor.execute(
            RoastRecordPersistTask(viewModel, 1)
        )
    }

    override fun onApiError(errorCode: Int) {
        viewModel.uploadRecord?.uploadTime = null
        viewModel.executors.diskExecutor.execute(
            RoastRecordPersistTask(viewModel, 1)
        )
    }

    init {
        // Assigned here because viewModel is declared without an initializer.
        viewModel = roastViewModel
    }
}
