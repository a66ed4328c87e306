/*
 * Opens dialogs for profile list events in FragMineByDevice. A name selection shows
 * ShareEmailDialog with the fragment's dialogCallback. An id-and-name selection shows
 * SimpleActionDialog, whose callback deletes the item.
 */
package com.norlabex.mars.fragments

import androidx.fragment.app.DialogFragment
import com.norlabex.mars.adapters.ProfilePagingAdapter
import com.norlabex.mars.fragments.dialog.ShareEmailDialog
import com.norlabex.mars.fragments.dialog.SimpleActionDialog

class MineDeviceClickListener(private val device: FragMineByDevice) : ProfilePagingAdapter.ProfileSelectListener {

    override fun onNameSelected(methodName: String) {
        val fragment: DialogFragment = ShareEmailDialog(methodName, device.dialogCallback)
        fragment.show(device.childFragmentManager, "FragMineByDevice")
    }

    override fun onIdAndNameSelected(id: Int, query: String?) {
        // id becomes the position that DeviceActionCallback deletes, and query chooses between
        // local and remote deletion.
        val fragment: DialogFragment = SimpleActionDialog(DeviceActionCallback(device, id, query))
        fragment.show(device.childFragmentManager, "k0")
    }
}
