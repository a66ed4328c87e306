package com.norlabex.mars.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.response.ActionResult
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.auth.Groups
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.searchhistory.FilterFunction
import app.entity.RecordQuantityEntity
import app.network.callback.DatabaseRepository
import container.AppContainer

class DeviceViewModel(
    deviceModel: DeviceModel,
    application: Application,
    dataSource: DatabaseRepository
) : BaseViewModel(application, dataSource) {

    val recordQuantity: LiveData<RecordQuantityEntity?>
    val profileState = MutableLiveData<Event<ActionResult?>>()
    /**
     * R2 uses the r2 key; every other model falls back to the r1 key.
     */
    val profilesKey = if (deviceModel == DeviceModel.R2) "mine_profiles_r2" else "mine_profiles_r1"

    class Factory(val deviceModel: DeviceModel, application: Application) :
        BaseViewModel.BaseFactory(application) {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DeviceViewModel(
                deviceModel,
                application,
                repository
            ) as T
        }
    }

    init {
        val liveData = dataSource.getFilterCondition(FilterFunction.Mine)
        // Property initializers and init blocks run in textual order, so profilesKey is already
        // set here. Moving this block above the profilesKey line would pass null.
        recordQuantity = dataSource.database.recommendConditionDao.observeByTableName(profilesKey)
    }

    /** Removes a profile that exists only on this device. Call it on a disk thread. */
    fun deleteLocalProfile(uid: Int) {
        dataSource.database.userDao.deleteByUid(uid)
    }

    /** Drops the local copy of a profile the cloud has just deleted. Call it on a disk thread. */
    fun unSelectProfile(cloudId: String) {
        dataSource.database.userDao.deleteByCloudId(cloudId)
    }

    /**
     * Maximum profiles per group: LV0 gets 0, LV1 20, LV2 30, LV3 50. Any other group gets 100.
     */
    fun getProfileLimit(): Int {
        return when (AppContainer.getInstance().getRole()) {
            Groups.ROLE_LV0 -> 0
            Groups.ROLE_LV1 -> 20
            Groups.ROLE_LV2 -> 30
            Groups.ROLE_LV3 -> 50
            else -> 100
        }
    }
}
