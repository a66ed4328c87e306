/*
 * Deletes a shared result remotely once the user confirms. It raises the loading flag, then sends
 * the cloud id through `ProfileRepository`. The response goes to `ProfileDeleteCallback` via
 * `StatusCallback2`. The row is refreshed on both the missing-id path and the request path.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.fragments.dialog.ConfirmActionDialog
import com.norlabex.mars.viewmodel.ProfileDeleteCallback
import app.entity.LocalShareResultEntity
import app.network.callback.ProfileRepository
import app.network.callback.StatusCallback2

class ShareResultsDialogCallback(
    private val list: FragShareResultsList,
    private val result: LocalShareResultEntity,
    private val position: Int
) : ConfirmActionDialog.ConfirmActionCallback {
    override fun onConfirm() {
        val debugCode = FragShareResultsList.DEBUG_TAG_ZERO


        val viewModel = list.viewModel
        // Loading is raised before the id check, so the missing-id path also starts with loading
        // on. `ProfileDeleteCallback` receives that case.
        viewModel.loading.postValue(true)


        val profileName = result.profile.profileName

        val repository = ProfileRepository.getInstance()
        // One callback handles both the early error and the server's reply, so both outcomes go
        // through the same handling.
        val callback = ProfileDeleteCallback(result, viewModel)
        val cloudId = result.cloudId
        // A missing cloud id is reported as error -2 and no request is issued
        if (cloudId == null) {
            callback.onHttpError(-2)
            list.shareResultsAdapter.notifyItemChanged(position)
            return
        }
        // The request is asynchronous. `enqueue` returns at once, and the result arrives later
        // through the wrapped callback.
        repository.service.deleteShareResult(cloudId).enqueue(
            StatusCallback2(callback)
        )


        // The row is refreshed immediately, before the server has answered.
        list.shareResultsAdapter.notifyItemChanged(position)


    }

}
