/*
 * Completes one record upload whose reply carries only a cloud id. On success it stamps the upload
 * time, saves the record on the disk executor, and then releases its id from uploadingIds. Either
 * error only releases the id and leaves the record untouched.
 */
package com.norlabex.mars.viewmodel

import com.norlabex.mars.AppExecutors
import app.entity.LocalRecordEntity
import app.network.callback.ProfileRepository
import app.dao.RecordDao
import java.util.Date

class UploadCallback(
    val application: AppExecutors,
    val repository: RecordDao,
    val record: LocalRecordEntity,
    val uploadViewModel: UploadViewModel
) : ProfileRepository.ResultIdListener {

    override fun onResultId(cloudId: String) {
        record.uploadTime = Date()
        application.diskExecutor.execute {
            repository.insert(record)
            uploadViewModel.uploadingIds.remove(record.id)
        }
    }

    override fun onHttpError(errorCode: Int) {
        uploadViewModel.uploadingIds.remove(record.id)
    }

    override fun onApiError(errorCode: Int) {
        uploadViewModel.uploadingIds.remove(record.id)
    }
}
