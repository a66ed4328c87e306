package com.norlabex.mars.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.auth.Groups
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.persistence.entity.LocalShareProfileEntity
import com.norlabex.mars.persistence.entity.UserEntity
import app.network.callback.DatabaseRepository
import app.response.ActionResult
import app.response.ResponseEvent

/**
 * 共享列表的ViewModel类，主要包含了发布配方相关的业务逻辑和数据。
 */
class ShareListViewModel
/**
 * Instantiates a new share list ViewModel instance.
 *
 * @param application the application
 */
    (application: Application, dataSource: DatabaseRepository) : BaseViewModel(application, dataSource) {
    val loading = MutableLiveData<Boolean>()
    val shareResult = MutableLiveData<Event<ActionResult>>()
    val user = dataSource.getCurrentUser()
    // Both counts are keyed by fixed table names, so any writer must use the same keys.
    val shareResults = dataSource.database.recommendConditionDao.observeByTableName("share_result")
    val shareProfiles = dataSource.database.recommendConditionDao.observeByTableName("share_profile")

    /**
     * 上传配方信息到服务端
     *
     * @param localShareProfile 准备要上传的配方信息
     */
    fun uploadShareProfile(localShareProfile: LocalShareProfileEntity) {
        // The profile is stored in the local share table on the disk executor; insert replaces a
        // stored row with the same key.
        val marsApplication = getApplication<Application>() as MarsApplication
        val appState = marsApplication.appState
        val repository = dataSource
        appState.diskExecutor.execute {
            repository.database.searchHistoryDao.insert(localShareProfile)
        }
    }

    val accountResult = MutableLiveData<Event<ResponseEvent?>?>()

    init {
        // Only R1 share profiles are requested.
        val persistence = dataSource.database
        persistence.pushMessageDao.getAll()

        persistence.searchHistoryDao.observeByModel(DeviceModel.R1.name)
    }

    /**
     * Record the ViewModel factory, which is designed to initialize a ViewModel information for ShareListViewModel and extends from ViewModel Provider
     * Pass parameters to the ShareListViewModel.
     */
    class ShareListViewModelFactory(application: Application) : BaseViewModel.BaseFactory(application) {
        /**
         * modelClass is ignored, and the unchecked cast fails at the caller for any other class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ShareListViewModel(application, repository) as T
        }
    }

    companion object {
        @JvmStatic
        fun groupPriority(user: UserEntity?): Int {
            return if (user != null) {
                val group = user.group
                if (group == null) {
                    100
                } else {
                    when (group) {
                        Groups.ROLE_LV3 -> 50
                        Groups.ROLE_LV2 -> 30
                        Groups.ROLE_LV1 -> 20
                        Groups.ROLE_LV0 -> 0
                        else -> 100
                    }
                }
            } else 0
        }
    }
}
