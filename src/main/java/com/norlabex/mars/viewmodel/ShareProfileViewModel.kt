/*
 * Backs the share-profile screen. It decides whether shareProfile may be shared, exposes the
 * current user, and carries loading and result for AddShareProfileCallback. shareProfile and
 * groups must be set before checkPermission is called, and that method posts its verdict to
 * canShare.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.callback.DatabaseRepository
import app.response.ActionResult
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.auth.Groups
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.beans.roast.ShareProfile
import com.norlabex.mars.persistence.entity.LocalShareProfileEntity
import com.norlabex.mars.persistence.entity.UserEntity

class ShareProfileViewModel(application: Application,dataSource: DatabaseRepository) : BaseViewModel(application,dataSource) {
    var shareProfile: ShareProfile? = null
    var groups: Groups? = null

    var localShareProfile : LiveData<LocalShareProfileEntity?>? = null

    val canShare = MutableLiveData<Boolean>()
    val user: LiveData<UserEntity> = dataSource.getCurrentUser()
    val loading = MutableLiveData<Boolean>()
    val result = MutableLiveData<Event<ActionResult>>()

    init {
        // Set synchronously, so sharing reads as denied until checkPermission has run and its
        // posted value arrives.
        canShare.value = false
    }

    // sharing needs a user profile and a group between ROLE_LV1 and ROLE_VIP3
    fun checkPermission(){
        // Elvis binds tighter than the comparisons, so each test is (compareTo ?: 0) against 0.
        // Groups is non-null once the first test passes, so the 0 fallback is never used. For
        // example, groups equal to ROLE_VIP3 compares to 0 against the upper bound and positive
        // against ROLE_LV1, so a User profile passes. A group ordered after ROLE_VIP3 gives a
        // positive first compare and is refused.
        if (groups == null
            || shareProfile == null
            || shareProfile?.profileRole != ProfileRole.User
            || groups?.compareTo(Groups.ROLE_VIP3) ?: 0 > 0
            || groups?.compareTo(Groups.ROLE_LV1) ?: 0 < 0
            ){
            // postValue lets checkPermission be called from any thread; observers receive the
            // verdict later.
            canShare.postValue(false)
            return
        }
        canShare.postValue(true)
    }
    class ShareProfileViewModelFactory(application: Application) : BaseFactory(application){
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ShareProfileViewModel(application,repository) as T
        }
    }
}
