/*
 * Finishes one record upload. On a result it stamps the cloud id and upload time, saves the record
 * on the disk executor, and only then releases its id from UploadViewModel.uploadingIds, so the
 * record counts as uploading until the row is written. Either error just releases the id.
 */
package com.norlabex.mars.viewmodel

import com.norlabex.mars.AppExecutors
import app.entity.LocalRecordEntity
import roast.beans.RoastResult
import app.network.callback.ProfileRepository
import app.dao.RecordDao
import java.util.Date

class ResultCallback(
    val application: AppExecutors,
    val repository: RecordDao,
    val record: LocalRecordEntity,
    val uploadViewModel: UploadViewModel
) : ProfileRepository.ResultListener {

    override fun onResult(data: RoastResult) {
        record.cloudId = data.resultId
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
