/*
 * Applies a server profile response to local storage. In both branches the local id comes from
 * countRecords on the record. An update passes that id and the server profileId to
 * updateLocalProfile. A new profile instead stores a setting picked by model and copies the server
 * id into profile. It then builds an AppRoastProfile carrying the local id and hands it to
 * finishCreatingProfile.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import com.norlabex.mars.beans.AppRoastProfile
import com.norlabex.mars.beans.roast.Profile
import model.ProfileRecord

class ProfileResponseRunnable(
    private val isUpdate: Boolean,
    private val viewModel: RoastViewModel,
    private val record: ProfileRecord,
    private val response: Profile,
    private val appProfile: AppRoastProfile,
    private val profile: Profile
): Runnable {

    override fun run() {
        val repository = viewModel.dataSource
        if (isUpdate) {
            val localID =
                repository.countRecords(record)
            println("milo localID: " + localID + " response.profileId: " + response.profileId)
            // The !! throws if the response carries no profileId.
            viewModel.updateLocalProfile(localID, response.profileId!!, true)
        } else {
            val localID =
                repository.countRecords(record)
            // Only the exact model "R2" selects the r2 setting; any other value, including null,
            // falls to r1.
            if (appProfile.model == "R2") {
                repository.saveSetting("mine_profiles_r2")
            } else {
                repository.saveSetting("mine_profiles_r1")
            }
            // The id must be copied before AppRoastProfile is built so the new object sees it.
            profile.profileId = response.profileId
            val appRoastProfile =
                AppRoastProfile(
                    viewModel.getApplication<Application>().resources,
                    profile,
                    profile.data
                )
            appRoastProfile.localId = localID
            // finishCreatingProfile is dispatched through the main-thread executor rather than
            // called from run directly.
            viewModel.executors.mainThread.execute { viewModel.finishCreatingProfile(appRoastProfile) }
        }
    }
}
