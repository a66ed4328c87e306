package app.subservice

import app.dao.RecordDao
import app.entity.LocalRecordEntity
import app.network.callback.ProfileRepository
import com.norlabex.mars.AppExecutors
import com.norlabex.mars.subservice.SubsvrDB
import roast.beans.RoastResult
import java.util.Date

/**
 * Listener for one record that SyncTask sends to the server (submit, patch or guest save).
 * Success stores the cloud id and the upload time on the record and writes it back on the disk
 * executor, which takes it out of the pending rows. Either error releases the record's id from the
 * service's activeIds, so a later sync tries it again.
 */
class SubmitResultListener(
    val service: SubsvrDB,
    val record: LocalRecordEntity,
    val executors: AppExecutors,
    val dao: RecordDao
) : ProfileRepository.ResultListener {

    override fun onResult(roastResult: RoastResult) {
        record.cloudId = roastResult.resultId
        record.uploadTime = Date()
        // insert replaces the stored row with the same uid.
        executors.diskExecutor.execute { dao.insert(record) }
    }

    override fun onHttpError(code: Int) {
        record.id?.let { service.activeIds.remove(it) }
    }

    override fun onApiError(code: Int) {
        record.id?.let { service.activeIds.remove(it) }
    }
}
