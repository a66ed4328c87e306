/*
 * Puts the reply to saving an official profile into selectedProfile: the returned profile on
 * success, or null on either kind of error. Observers therefore read null as a failed save.
 */
package com.norlabex.mars.viewmodel

import com.google.gson.Gson
import app.network.callback.ProfileRepository
import com.norlabex.mars.beans.roast.Profile

class OfficialProfileSaveCallback(private val viewModel: OfficialProfileListViewModel) : ProfileRepository.ProfileListener {
    override fun onHttpError(httpCode: Int) {
        viewModel.selectedProfile.postValue(null)
    }

    override fun onApiError(apiCode: Int) {
        viewModel.selectedProfile.postValue(null)
    }
    override fun onSuccess(requst: Profile) {
        // serialized result is not used
        val gson = Gson()
        gson.toJson(requst)
        viewModel.selectedProfile.postValue(requst)
    }
}
