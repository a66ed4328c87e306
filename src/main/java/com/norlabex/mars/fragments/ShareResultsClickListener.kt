/*
 * Opens a confirmation dialog when a shared result is tapped. `ShareResultsDialogCallback` does
 * the deletion if the user confirms.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.adapters.ShareResultByPagingAdapter
import com.norlabex.mars.fragments.dialog.ConfirmActionDialog
import app.entity.LocalShareResultEntity

class ShareResultsClickListener(
    private val fragment: FragShareResultsList
) : ShareResultByPagingAdapter.ShareResultClickCallback {

    override fun onShareResultsClick(position: Int, result: LocalShareResultEntity) {
        // The entity and position go to the callback, which deletes the entry and refreshes that
        // row.
        val dialog = ConfirmActionDialog(
            ShareResultsDialogCallback(
                fragment, result, position
            )
        )
        val debugCode = FragShareResultsList.DEBUG_TAG_ZERO
        // The dialog is shown through the fragment's child fragment manager with a fixed tag.
        dialog.show(fragment.childFragmentManager, "FragShareResultsList")
    }


}
