package app.transport

import app.dao.RecordDao
import roast.beans.RoastResult
import app.util.toRoastResult
import com.norlabex.mars.AppExecutors
import com.norlabex.mars.viewmodel.ResultCallback
import com.norlabex.mars.viewmodel.UploadCallback
import com.norlabex.mars.viewmodel.UploadViewModel
import app.entity.LocalRecordEntity
import app.network.callback.ProfileRepository

/**
 * One Runnable serves two jobs, chosen by kind. Kind 0 schedules a transport event, and any other
 * value uploads the latest pending record. The Any? slots are cast for each kind, so arguments in
 * the wrong order throw ClassCastException when the task runs.
 * Kind 0 was Google's datatransport scheduler merged in by R8 (backend lookup, encode, send on the
 * transport executor); those classes are not part of this build and the app never uses kind 0, so
 * it throws.
 */
class DispatchTask(
    val target: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> throw UnsupportedOperationException("datatransport scheduling is not part of this build")
            else -> {
                val recordDao: RecordDao = this.target as RecordDao
                val viewModel: UploadViewModel = this.first as UploadViewModel
                val phone: String? = this.second as String?
                val executor: AppExecutors = this.third as AppExecutors
                val queue: LocalRecordEntity? = recordDao.getLatestPendingSync()
                if (queue != null) {
                    // The record id is added before the request starts, which keeps a second run
                    // from uploading the same record again.
                    if (!viewModel.uploadingIds.contains(queue.id)) {
                        viewModel.uploadingIds.add(queue.id!!)
                        val result: RoastResult = queue.toRoastResult()
                        // A record without a resultId is submitted as new. Otherwise the existing
                        // result is shared by its id.
                        if (result.resultId == null) {
                            // Fills a missing MAC address with phone plus "/SN:30" only when phone
                            // is given. A null device leaves everything unchanged.
                            if(result.device?.macAddress == null && phone != null)  result.device?.macAddress = phone.plus("/SN:30")
                            ProfileRepository.getInstance()
                                .submitResult(result, ResultCallback(executor, recordDao, queue, viewModel))
                        } else {
                            ProfileRepository.getInstance().shareProfile(
                                result.resultId,
                                result.usersData,
                                null,
                                UploadCallback(executor, recordDao, queue, viewModel)
                            )
                        }
                    }
                }
            }
        }
    }
}
