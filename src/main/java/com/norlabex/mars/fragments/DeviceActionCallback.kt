/*
 * Handles the action dialog's cancel callback by deleting a profile from FragMineByDevice's list.
 * A null query selects local deletion by position. Otherwise the server delete for query is
 * enqueued, and DeleteProfileCallback, wrapped in ProfileFetchCallback, gets the result together
 * with the same position.
 */
package com.norlabex.mars.fragments

import app.network.callback.ProfileFetchCallback
import app.network.callback.ProfileRepository
import com.norlabex.mars.fragments.dialog.SimpleActionDialog
import com.norlabex.mars.viewmodel.DeleteProfileCallback

class DeviceActionCallback(
        private val device: FragMineByDevice, private val position: Int, private val query: String?
) : SimpleActionDialog.SimpleActionCallback {

    override fun onCancel() {
        val fragment = this.device
        val position = this.position
        val query = this.query
        val viewModel = fragment.viewModel
        if (query == null) {
            val commonExecutor = viewModel.executors
            val executor = commonExecutor.diskExecutor
            // This runs on the disk executor, not on the thread that delivered the dialog
            // callback.
            executor.execute { viewModel.deleteLocalProfile(position) }
        } else {
            val repo = ProfileRepository.getInstance()
            val callback = DeleteProfileCallback(viewModel, position, query)
            val service = repo.service
            val call = service.deleteProfile(query)
            call.enqueue(ProfileFetchCallback(callback))
        }
    }
}
