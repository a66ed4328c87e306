/*
 * Sends a click to one FragRoast action chosen by branch. Branch 0 finishes the host activity, 1
 * starts profile editing and then hides the unsaved-changes dialog, and any other value dismisses
 * bleScanDialog.
 */
package com.norlabex.mars.fragments

import android.view.View

class FragRoastClickListener(val toBeCalled: FragRoast, val branch: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (branch) {
            0 -> {
                // If the fragment has no activity, the safe call means the click does nothing.
                toBeCalled.activity?.finish()
            }
            1 -> {
                toBeCalled.onEditProfileClicked()
                toBeCalled.setUnsavedChangesDialogVisible(false)
            }
            else -> {
                toBeCalled.bleScanDialog.dismiss()
            }
        }
    }

}
