/*
 * Backs the user guide screen. On creation it parses a bundled member benefits JSON asset and
 * inserts its list through localRecordDao on the disk executor. checkAppVersion asks the share
 * service for the server list and posts syncing as true on success or false on the primary
 * outcome. clearSession wipes the current user's data off the calling thread, and
 * BenefitsLoadCallback posts into benefitsState.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.benefits.MemberBenefitsHolder
import app.response.ResponseEvent
import app.util.MathUtils
import com.google.gson.Gson
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.beans.CheckUpdateAppInput
import com.norlabex.mars.beans.Event
import app.network.callback.DatabaseRepository
import app.network.callback.ProfileLoadCallback
import app.network.callback.ShareServiceHolder

class UserGuideViewModel(application: Application, dataSource: DatabaseRepository) : BaseViewModel(application, dataSource) {
    val user = dataSource.getCurrentUser()

    val loading = MutableLiveData<Boolean>()
    val syncing = MutableLiveData<Boolean>()
    val benefitsState = MutableLiveData<Event<ResponseEvent>>()

    fun checkAppVersion() {
        // The shared service holder is created on first use and reused by later calls.
        if (ShareServiceHolder.instance == null) {
            ShareServiceHolder.instance = ShareServiceHolder()
        }
        val callback = object : ShareServiceHolder.SuccessListener {
            override fun onPrimary() {
                syncing.postValue(false)
            }

            override fun onSuccess() {
                syncing.postValue(true)
            }
        }
        val input = CheckUpdateAppInput().apply {
            appVersion = 407
        }
        Gson().toJson(input)
        // The request is enqueued rather than executed, so checkAppVersion returns before syncing
        // changes.
        ShareServiceHolder.instance!!.service.fetchServerList(input)
            .enqueue(ProfileLoadCallback(callback))
    }

    fun clearSession(context: Context) {
        // With no current user there is nothing to clear, so the call does nothing.
        if (user.value == null) return
        val executors = getApplication<MarsApplication>().appState
        getApplication<MarsApplication>().getRepository()
        // clearAllUserData runs on the disk executor, so this returns before the data is cleared.
        executors.diskExecutor.execute {
            dataSource.clearAllUserData(context)
        }
    }

    class Factory(app: Application) : BaseViewModel.BaseFactory(app) {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return UserGuideViewModel(application, repository) as T
        }
    }

    init {
        // load the member benefits from the bundled asset and store them locally
        val gson = Gson()
        val path = String.format("UserGuide/%s.json", "MemberBenfits")
        // With the format above, the path read here is UserGuide/MemberBenfits.json inside the app
        // assets.
        val targetRewards = MathUtils.readAssetText(getApplication<Application>(), path)
        val benefitsHolder = gson.fromJson(targetRewards, MemberBenefitsHolder::class.java)
        val vip1 = benefitsHolder.memberBenefits.ROLE_VIP1
        vip1.resultTwiceVs
        val dao = getApplication<MarsApplication>().getRepository()
        // The insert runs on the disk executor, so construction does not wait for the database
        // write.
        getApplication<MarsApplication>().appState.diskExecutor.execute {
            dao.database.localRecordDao.insertAll(benefitsHolder.toMemberBenefitsList())
        }
    }
}
