/*
 * Handles the outcome of a profile upload for a RoastViewModel. On an HTTP or API error it shows
 * the matching message, clears the upload record's upload time and queues a RoastRecordPersistTask
 * with 1 on the disk executor. On success it records the id and time and queues the task with 0.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import app.response.ErrorMessages
import app.network.callback.ProfileRepository
import java.util.Date

class RoastViewModelCallback(private val model: RoastViewModel) : ProfileRepository.ResultIdListener {
    override fun onHttpError(i: Int) {
        ErrorMessages.httpErrorMessage(i, model.getApplication<Application>())
        // When uploadRecord is null this does nothing, yet the persist task below is still queued.
        model.uploadRecord?.uploadTime = null
        model.executors.diskExecutor.execute(RoastRecordPersistTask(model, 1))
    }

    override fun onApiError(i: Int) {
        ErrorMessages.apiErrorMessage(i, model.getApplication<Application>())
        model.uploadRecord?.uploadTime = null
        model.executors.diskExecutor.execute(RoastRecordPersistTask(model, 1))
    }

    override fun onResultId(resultId: String) {
        // Success stores the cloud id and the upload time before persisting.
        model.uploadRecord?.cloudId = resultId
        model.uploadRecord?.uploadTime = Date()
        model.executors.diskExecutor.execute(RoastRecordPersistTask(model, 0))
    }
}
