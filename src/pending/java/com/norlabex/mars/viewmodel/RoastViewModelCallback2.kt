package com.norlabex.mars.viewmodel

import roast.beans.RoastResult
import java.util.Date
import app.network.callback.ProfileRepository

/**
 * Listens for the result of uploading the view model's current record.
 */
class RoastViewModelCallback2(roastViewModel: RoastViewModel) :
    ProfileRepository.ResultListener {
    val viewModel: RoastViewModel

    override fun onSuccess(result: RoastResult) {
        // With no current record, the safe calls change nothing, but the disk task is still
        // queued.
        viewModel.currentRecord?.cloudId = result.resultId
        viewModel.currentRecord?.uploadTime = Date()
        viewModel.executors.diskExecutor.execute(
            androidx.camera.core.imagecapture.m_2(
                viewModel, 7
            )
        )
    }

    override fun onHttpError(errorCode: Int) {
        // On either error, uploadTime is cleared before the disk task runs.
        viewModel.currentRecord?.uploadTime = null
        viewModel.executors.diskExecutor.execute(
            androidx.camera.core.impl.f_2(
                viewModel, 9
            )
        )
    }

    override fun onApiError(errorCode: Int) {
        viewModel.currentRecord?.uploadTime = null
        viewModel.executors.diskExecutor.execute(
            androidx.activity.f_2(
                viewModel, 6
            )
        )
    }

    init {
        viewModel = roastViewModel
    }
}
