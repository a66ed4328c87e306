/*
 * Serves as one LiveData observer for two fragments, and kind picks the branch. Kind 0 treats the
 * host as BleDeviceScanDialog and the value as a BleDevice; any other kind treats them as
 * frag_history_detail and UserEntity. If the fragment or value type does not match the branch, the
 * cast throws ClassCastException.
 */
package com.norlabex.mars.fragments.dialog

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.clj.fastble.data.BleDevice
import com.norlabex.mars.beans.auth.Groups
import com.norlabex.mars.fragments.frag_history_detail
import com.norlabex.mars.persistence.entity.UserEntity

class FragmentObserver(
    private val fragment: Fragment,
    private val kind: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {

        when (kind) {
            0 -> {
                val dialog = fragment as BleDeviceScanDialog
                // listOfNotNull drops a null device, leaving the progress bars and connectedDevice
                // untouched; a non-null device hides both bars and is stored.
                val device = value as BleDevice?

                listOfNotNull(device).forEach {
                    dialog.binding!!.progressB.visibility = View.GONE
                    dialog.binding!!.progressA.visibility = View.GONE
                    dialog.connectedDevice = it
                }
            }
            else -> {
                val frag = fragment as frag_history_detail
                val userEntity = value as UserEntity?

                val viewModel = frag.viewModel!!
                // With no user, groups falls back to ROLE_LV0, and updatePermission runs only
                // after groups is set.
                viewModel.groups = if (userEntity != null) userEntity.group else Groups.ROLE_LV0
                viewModel.updatePermission()
                when(viewModel.groups){
                    // Editing is allowed only for LV3 and above (VIP and admin). postValue lets this run from
                    // any thread.
                    Groups.ROLE_LV3,Groups.ROLE_VIP1,Groups.ROLE_VIP2,Groups.ROLE_VIP3,Groups.ROLE_ADMIN-> viewModel.canEditLiveData.postValue(
                        true
                    )
                    else->viewModel.canEditLiveData.postValue(false)
                }
                // With no user, both the name and the share title become empty.
                frag.lastResultName= userEntity?.nickName ?: ""
                frag.shareTitle= userEntity?.userId ?: ""

            }
        }
    }
}
