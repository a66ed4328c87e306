/*
 * Holds the state of a profile group screen: the chosen group and profile, an access flag, a
 * saving flag and the add result that ProfileAddCallback fills. checkGroupAccess judges access
 * from the profile role and the group rank. Group and profile must be set before it is called, and
 * the flag starts false.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.response.ActionResult
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.auth.Groups
import com.norlabex.mars.beans.roast.Profile
import com.norlabex.mars.beans.roast.ProfileRole
import app.entity.LocalShareResultEntity
import app.network.callback.DatabaseRepository

class ProfileGroupViewModel(application: Application, dataSource: DatabaseRepository) :
    BaseViewModel(application, dataSource) {

    val canAccess = MutableLiveData<Boolean>()
    val saving = MutableLiveData<Boolean>()
    val addResult: MutableLiveData<Event<ActionResult>> = MutableLiveData<Event<ActionResult>>()
    var subscription: LiveData<LocalShareResultEntity?>? = null
    var group: Groups? = null
    var profile: Profile? = null
    val user = dataSource.getCurrentUser()

    init {
        canAccess.value = false
    }

    // Access only for user or official profiles whose group lies between ROLE_LV1 and ROLE_ADMIN
    fun checkGroupAccess() {
        // If group or profile is null, control falls through to posting false.
        group?.let {
            profile?.let { profile ->
                if (
                    (ProfileRole.User == profile.profileRole || ProfileRole.Official == profile.profileRole)
                    && (it <= Groups.ROLE_ADMIN && it >= Groups.ROLE_LV1)
                ) {
                    canAccess.postValue(true)
                    // The return skips the final post, so each call posts exactly one value. Both
                    // rank bounds are inclusive, so ROLE_LV1 and ROLE_ADMIN themselves pass.
                    return
                }
            }
        }
        canAccess.postValue(false)
    }

    class Factory(app: Application) : BaseViewModel.BaseFactory(app) {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ProfileGroupViewModel(application, repository) as T
        }
    }
}
