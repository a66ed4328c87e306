/*
 * Puts the result of loading an official profile into previewProfile: the profile on success, or
 * null on any HTTP or API error. It uses postValue, so the callbacks may run off the main thread.
 */
package com.norlabex.mars.viewmodel

import app.network.callback.ProfileRepository
import com.norlabex.mars.beans.roast.Profile

class OfficialProfileLoadCallback(private val viewModel: OfficialProfileListViewModel) : ProfileRepository.ProfileListener {
    override fun onHttpError(httpCode: Int) {
        viewModel.previewProfile.postValue(null)
    }

    override fun onApiError(apiCode: Int) {
        viewModel.previewProfile.postValue(null)
    }

    override fun onSuccess(data: Profile) {
        viewModel.previewProfile.postValue(data)
    }
}
