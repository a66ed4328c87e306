/*
 * Deletes a swiped share profile from the remote inbox when the dialog's `onCancel` fires. The
 * request runs asynchronously through `ProfileRepository`. `LocalProfileDeleteCallback`, wrapped
 * in `ProfileNullCallback`, receives the response with the view model and entity. The swiped row
 * is redrawn right away on every path.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.fragments.dialog.SimpleActionDialog
import com.norlabex.mars.persistence.entity.LocalShareProfileEntity
import com.norlabex.mars.viewmodel.LocalProfileDeleteCallback
import app.network.callback.ProfileNullCallback
import app.network.callback.ProfileRepository

class ShareProfileDialogCallback(
    private val list: FragShareProfileList,
    private val entity: LocalShareProfileEntity,
    private val position: Int
) : SimpleActionDialog.SimpleActionCallback {
    override fun onCancel() {
        val deBuCode = FragShareProfileList.DEFAULT_INDEX


        val viewModel = list.viewModel
        // A share profile without a cloudId has no remote inbox to delete; the swiped row is redrawn.
        val profileId = entity.cloudId
        if (profileId == null) {
            list.adapter.notifyItemChanged(position)
            return
        }
        // The loading flag is raised only when a request is actually sent.
        viewModel.loading.postValue(true)


        ProfileRepository.getInstance().service.deleteShareInbox(profileId).enqueue(
            ProfileNullCallback(
                LocalProfileDeleteCallback(
                    viewModel, entity
                )
            )
        )


        // The row is redrawn without waiting for the response, which brings back the swiped item's
        // normal view.
        list.adapter.notifyItemChanged(position)

    }

}
