/*
 * Serves the member benefits screen. selectedGroup starts at ROLE_LV0, and each new value switches
 * benefitsLiveData to localRecordDao.getByGroup for that group, so observers see that group's
 * benefit row, or null.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import app.benefits.MemberBenefitEntity
import com.norlabex.mars.beans.auth.Groups
import app.network.callback.DatabaseRepository

class MemberBenefitsViewModel(
    application: Application,
    dataSource: DatabaseRepository
) : BaseViewModel(application, dataSource) {
    /**
     * Setting this from the screen is the only way to change which group's benefits are shown.
     */
    val selectedGroup = MutableLiveData(Groups.ROLE_LV0)
    val benefitsLiveData: LiveData<MemberBenefitEntity?>
    val all: Unit
        get() {
            dataSource.database.localRecordDao.getAll()
        }

    class Factory(application: Application) : BaseViewModel.BaseFactory(application) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MemberBenefitsViewModel(application, repository) as T
        }
    }

    init {
        all
        // Each change of group drops the previous query and follows the new one, and only while
        // benefitsLiveData is observed.
        benefitsLiveData = selectedGroup.switchMap { user ->
            dataSource.database.localRecordDao.getByGroup(user)
        }
    }
}
