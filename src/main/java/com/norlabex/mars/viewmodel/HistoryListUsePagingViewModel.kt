/*
 * Backs the roast history list: recent local records capped by the user's group, a "total" status
 * line with a limit flag, a one-time fetch of the user's results from the server, and JSON export
 * of selected records. The init block wires everything: the current user drives the VIP flag and
 * the record query. Three count queries and the user feed updateStatusText, which rebuilds the
 * status text and limit flag from cached fields. A server fetch stores quota counts through
 * saveUserResult, queues the records through appDataSourceExecute, and reports through
 * resultLiveData. Exporting is two steps: saveExportFile picks the target, then startExport writes
 * it.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.norlabex.mars.Common
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.R
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.auth.Groups
import com.norlabex.mars.beans.searchhistory.FilterFunction
import com.norlabex.mars.persistence.entity.FilterCondition
import com.norlabex.mars.persistence.entity.UserEntity
import com.norlabex.mars.repository.roast.RoastRepository
import app.network.callback.DatabaseRepository
import app.entity.LocalRecordEntity
import app.entity.RecordQuantityEntity
import roast.beans.ResultListData
import roast.beans.RoastRecord
import com.norlabex.mars.beans.roast.ProfileType
import app.response.ActionResult
import app.subservice.SyncTask
import android.os.Environment
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.stream.Collectors

class HistoryListUsePagingViewModel(application: Application, repository: DatabaseRepository) :
    BaseViewModel(application, repository) {
    /**
     * These hold the last value from each count source and start at zero until that source
     * delivers. updateStatusText combines them.
     */
    private var userTotalCount = 0
    private var noUploadedSize = 0
    private var noUserSize = 0
    /**
     * Whether this is null decides which count is used and whether getMaxRecordCount falls back to
     * 20.
     */
    private var currentUser: UserEntity? = null
    var filterCondition: FilterCondition? = null
    var pendingKeys: List<String>? = null
    val statusLiveData = MediatorLiveData<String>()
    val limitReachedLiveData = MutableLiveData<Boolean>(false)
    val resultLiveData = MutableLiveData<Event<ActionResult>>()
    val userLiveData: LiveData<UserEntity>
    val vipLiveData: LiveData<Boolean?>
    val sizeLiveData = MutableLiveData<Int>()
    val recordsLiveData: LiveData<List<LocalRecordEntity>>

    /** The records chosen for export on the selection screen. */
    val selectedIds: MutableList<LocalRecordEntity> = ArrayList()

    /**
     * The file an export goes to: the app's Downloads folder, named after the current time. Null
     * when that folder cannot be had.
     */
    fun saveExportFile(): File? {
        val dir = getApplication<Application>().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: return null
        if (!dir.exists() && !dir.mkdirs()) return null
        // Locale.US keeps the digits ASCII on every device locale. Names have the form
        // roast_results_yyyyMMdd_HHmmss.json, so two calls in the same second return the same
        // file.
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        return File(dir, "roast_results_$stamp.json")
    }

    /** Writes selectedIds as JSON to file on the disk executor, then posts a FINISH result. */
    fun startExport(file: File) {
        // Snapshot taken on the calling thread, so later edits to selectedIds do not change what
        // the disk thread writes.
        val records = ArrayList(selectedIds)
        executors.diskExecutor.execute {
            try {
                // writeText replaces any existing content. Only IOException is turned into a
                // result; any other exception escapes into the executor.
                file.writeText(Gson().toJson(records))
                resultLiveData.postValue(Event(ActionResult("FINISH", 1)))
            } catch (e: IOException) {
                resultLiveData.postValue(Event(ActionResult("FINISH", -1, message = e.message)))
            }
        }
    }

    fun getMaxRecordCount(): Int {
        // With no user loaded, the limit stays at 20.
        var maxRecordCount = 20
        val maxGroup = currentUser?.group ?: return maxRecordCount
        // For example, ROLE_LV2 gives 30. Any group not listed here, such as the VIP or admin
        // roles, gives 100. This mapping is separate from the recordLimit that recordsLiveData
        // uses.
        maxRecordCount = when (maxGroup) {
            Groups.ROLE_LV0, Groups.ROLE_LV1 -> 20
            Groups.ROLE_LV2 -> 30
            Groups.ROLE_LV3 -> 50
            else -> 100
        }
        return maxRecordCount
    }

    fun getUserResultFromServer(uiUser: UserEntity) {
        // Once the flag is set, the server is skipped and a success result is posted at once, so
        // observers carry on as if the fetch had finished.
        if (Common.apiFirstCall[Common.Api.userResult] == true) {
            resultLiveData.postValue(Event(ActionResult("GET", 1, null, null)))
        } else {
            // A fresh History condition is built here, independent of the filterCondition
            // property.
            val filterCondition = FilterCondition.Factory.create(FilterFunction.History)
            val getSearchByPaging = filterCondition.toPaging()
            Gson().toJson(getSearchByPaging)
            RoastRepository.searchProfiles(getSearchByPaging, object : RoastRepository.SearchProfilesListener {
                override fun onSuccess(f: ResultListData) {
                    // Quota counts are saved before the records are queued.
                    saveUserResult(this@HistoryListUsePagingViewModel, f)
                    appDataSourceExecute(
                        uiUser,
                        // Records missing their profile, roast or user data cannot be stored and
                        // are skipped.
                        f.content?.parallelStream()?.filter { it.profile != null && it.roastData != null && it.usersData != null }?.map { n: RoastRecord ->
                            val roastTime = Date()
                            // The record date is built from roastData.endTime. structType falls
                            // back to Roast, and structVersion and revision fall back to 1.
                            // createDate and updateDate take the local fetch time when the server
                            // left them null. If content is null, SyncTask receives a null list.
                            LocalRecordEntity(
                                null,
                                Date(n.roastData!!.endTime),
                                true,
                                roastTime,
                                uiUser.userId,
                                n.profile!!.supportModel,
                                n.resultId,
                                (n.structType ?: ProfileType.Roast).name,
                                n.structVersion ?: 1,
                                n.revision ?: 1,
                                n.createDate,
                                n.updateDate,
                                n.device?.macAddress,
                                n.device?.firmware,
                                n.app?.platformVersion,
                                n.app?.applicationVersion,
                                n.profile!!,
                                n.roastData!!,
                                n.usersData!!,
                                n.profile!!.profileRole
                            ).also { record ->
                                if (record.createDate == null) {
                                    record.createDate = roastTime
                                }
                                if (record.updateDate == null) {
                                    record.updateDate = roastTime
                                }
                            }
                        }?.collect(Collectors.toList())
                    )
                    // The flag is set once the save is queued, before the queued tasks have run;
                    // the list hears of the records once they are stored (appDataSourceExecute).
                    Common.apiFirstCall[Common.Api.userResult] = true
                }

                // On failure the flag stays unset, so the next call tries the server again.
                override fun onFailure(s: String) {
                    resultLiveData.postValue(Event(ActionResult("GET", -1, null, null)))
                }
            })
        }
    }

    private fun HistoryListUsePagingViewModel.appDataSourceExecute(
        entity: UserEntity,
        list: List<LocalRecordEntity>?
    ) {
        // The task is built on the caller's thread and run on networkIO.
        val store = SyncTask(this, entity, 1, list)
        this.executors.networkIO.execute {
            try {
                store.run()
            } finally {
                // Being in finally, this success result is posted whether run returns normally or
                // throws. A thrown exception still leaves the executor task afterwards.
                resultLiveData.postValue(Event(ActionResult("GET", 1, null, null)))
            }
        }
    }

    private fun updateStatusText() {
        // Example with a ROLE_LV2 user: userTotalCount 25 plus noUserSize 3 gives 28, which is
        // below 30, so the text shows 28 and the limit is false. Without a user, noUploadedSize
        // replaces userTotalCount. A sum of 35 against a limit of 30 shows 30 and sets the limit
        // to true.
        var total = userTotalCount
        if (currentUser == null) {
            total = noUploadedSize
        }
        total += noUserSize
        if (total >= getMaxRecordCount()) {
            total = getMaxRecordCount()
            limitReachedLiveData.postValue(true)
        } else {
            limitReachedLiveData.postValue(false)
        }
        statusLiveData.postValue(
            String.format(
                "%s: %d",
                (getApplication<Application>() as MarsApplication).resources.getString(R.string.total),
                total
            )
        )
    }

    companion object {
        fun saveUserResult(viewModel: HistoryListUsePagingViewModel, f: ResultListData) {
            // The row is written only when all three counts are present. It is stored under
            // "user_results", the same key observed in init, so the insert feeds userTotalCount
            // back into the status line.
            val userTotalSize = f.userTotalSize
            val userLimitSize = f.userLimitSize
            val total = f.total
            if (userTotalSize != null && userLimitSize != null && total != null) {
                val entity = RecordQuantityEntity(
                    "user_results",
                    userTotalSize,
                    userLimitSize,
                    total
                )
                val appState = (viewModel.getApplication<Application>() as MarsApplication).appState
                // The database write runs off the main thread, on the application's networkIO
                // executor.
                appState.networkIO.execute {
                    viewModel.dataSource.database.recommendConditionDao.insert(entity)
                }
            }
        }
    }

    class Factory(application: Application) : BaseViewModel.BaseFactory(application) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return HistoryListUsePagingViewModel(application, repository) as T
        }
    }

    init {
        val numberRecordQuantityEntity =
            dataSource.database.recommendConditionDao.observeByTableName("user_results")
        val unUploadRecordQuantityLiveData =
            dataSource.database.remoteKeysDao.countPending()
        val unUserRecordQuantityLiveData =
            dataSource.database.remoteKeysDao.countUploaded()
        userLiveData =
            dataSource.getCurrentUser()
        // VIP covers the roles from ROLE_LV3 up to ROLE_VIP3, plus admins.
        vipLiveData = userLiveData.map { input: UserEntity? ->
            val group = input?.group ?: return@map false
            ((group >= Groups.ROLE_LV3) && (group <= Groups.ROLE_VIP3) || (group == Groups.ROLE_ADMIN))
        }
        // A null group returns no source, so the list stops following any query. Otherwise the
        // query size is capped at 100: a recordLimit of 150 asks for 100, and 30 asks for 30.
        recordsLiveData = userLiveData.switchMap { input: UserEntity? ->
            val group = input?.group
            if (group == null) {
                null
            } else {
                val maxCount = group.recordLimit
                val database = dataSource.database
                if (maxCount > 100) database.remoteKeysDao
                    .getRecentVisible(100) else database.remoteKeysDao.getRecentVisible(maxCount)
            }
        }
        // Null values from the count sources are ignored, and the previous count is kept.
        statusLiveData.addSource(numberRecordQuantityEntity) { input: RecordQuantityEntity? ->
            if (input != null) {
                userTotalCount = input.userTotalSize
                updateStatusText()
            }
        }
        statusLiveData.addSource(unUploadRecordQuantityLiveData) { input: Int? ->
            if (input != null) {
                noUploadedSize = input
                updateStatusText()
            }
        }
        statusLiveData.addSource(unUserRecordQuantityLiveData) { input: Int? ->
            if (input != null) {
                noUserSize = input
                updateStatusText()
            }
        }
        // Unlike the count sources, a null user is stored, which switches the status to the
        // no-user counts and the default limit.
        statusLiveData.addSource(userLiveData) { input: UserEntity? ->
            currentUser = input
            updateStatusText()
        }
    }
}
