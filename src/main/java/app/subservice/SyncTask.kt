/*
 * Runs one of two jobs, chosen by kind, with its inputs passed as untyped slots that are cast on
 * use. Kind 0 takes the latest pending record from RecordDao and reserves its id in
 * SubsvrDB.activeIds. It then submits or patches the record for an owner holding a token, or saves
 * it when it has no account, and SubmitResultListener receives the outcome. Any other kind writes
 * a list of records for a user through the view model's database. Slots given in the wrong order
 * throw ClassCastException when the task runs.
 */
package app.subservice

import app.dao.RecordDao
import roast.beans.RoastResult
import app.util.toRoastResult
import com.google.gson.Gson
import com.norlabex.mars.AppExecutors
import com.norlabex.mars.persistence.entity.UserEntity
import com.norlabex.mars.subservice.SubsvrDB
import com.norlabex.mars.viewmodel.HistoryListUsePagingViewModel
import app.entity.LocalRecordEntity
import app.network.callback.ProfileRepository
import app.network.callback.ResultSaveCallback

class SyncTask(
    val target: Any?,
    val first: Any?,
    val kind: Int,
    val second: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val subsvrDB: SubsvrDB = this.target as SubsvrDB
                val dao: RecordDao = this.first as RecordDao
                val executor: AppExecutors = this.second as AppExecutors
                // A null result means nothing is waiting, and the run ends without a request.
                val queue: LocalRecordEntity? = dao.getLatestPendingSync();
                if (queue != null) {
                    // The id goes into activeIds before any request and is not removed here once a
                    // request is sent, which keeps later runs from syncing the same record again.
                    val set: MutableSet<Int> = subsvrDB.activeIds;
                    // A row read back from the table always has its uid.
                    if (!set.contains(queue.id!!)) {
                        set.add(queue.id!!)
                        val user: UserEntity? = subsvrDB.user;
                        val userAccount: String? = queue.userAccount
                        var sent = false

                        //登入狀態
                        if (user != null && user.tokenId != null && userAccount != null && userAccount == user.userId) {
                            // Reached only when subsvrDB.user has a token and its userId equals
                            // the record's userAccount. For example, a record under account "b"
                            // while user "a" is signed in matches neither branch below, so sent
                            // stays false and its id is freed.
                            sent = true
                            val result: RoastResult = queue.toRoastResult()
                            // A missing resultId means a new submit. An existing one is updated
                            // through service.patchResult.
                            if (result.resultId == null) {
                                if (result.resultId == null) {
                                    ProfileRepository.getInstance()
                                        .submitResult(
                                            result,
                                            SubmitResultListener(subsvrDB, queue, executor, dao)
                                        );
                                }
                            } else {
                                if (result.resultId != null) {
                                    val repository: ProfileRepository =
                                        ProfileRepository.getInstance()
                                    val callback: SubmitResultListener = SubmitResultListener(
                                        subsvrDB,
                                        queue,
                                        executor,
                                        dao
                                    )
                                    Gson().toJson(result)
                                    val call =
                                        repository.service.patchResult(result.resultId, result)
                                    // enqueue sends the patch asynchronously; ResultSaveCallback
                                    // is given both the result and the same kind of listener used
                                    // for new submits.
                                    call.enqueue(ResultSaveCallback(result, callback));
                                }
                            }
                        }

                        //無帳號的紀錄
                        if (userAccount == null) {
                            val result: RoastResult = queue.toRoastResult();
                            // A record with no account is saved only while it has no resultId;
                            // otherwise nothing is sent and its id is released below.
                            if (result.resultId == null) {
                                sent = true
                                ProfileRepository.getInstance()
                                    .saveResult(
                                        result,
                                        SubmitResultListener(subsvrDB, queue, executor, dao)
                                    );
                            }
                        }

                        // When nothing was sent, the id is released so that a later run tries again.
                        if (!sent) {
                            set.remove(queue.id!!)
                        }
                    }
                }
            }
            else -> {
                // Expects target, first and second to be a HistoryListUsePagingViewModel, a
                // UserEntity and a List of LocalRecordEntity. The list cast is unchecked, so wrong
                // element types are not caught here.
                val model: HistoryListUsePagingViewModel = this.target as HistoryListUsePagingViewModel
                val user: UserEntity = this.first as UserEntity
                val response: List<LocalRecordEntity> = this.second as List<LocalRecordEntity>
                val userId: String = user.userId;
                // userId is the account the records are stored under.
                model.dataSource.database.remoteKeysDao.updateRecords(userId, response);
            }
        }
    }
}
