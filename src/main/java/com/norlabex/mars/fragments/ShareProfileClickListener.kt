/*
 * Reacts to a swiped share profile by asking the user through a dialog. The profile and its row
 * position go to `ShareProfileDialogCallback`, which acts on the choice.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.adapters.ShareProfileByPagingAdapter
import com.norlabex.mars.fragments.dialog.SimpleActionDialog
import com.norlabex.mars.persistence.entity.LocalShareProfileEntity

class ShareProfileClickListener(private val fragment: FragShareProfileList) :

    ShareProfileByPagingAdapter.OnSwipeListener {


    override fun onItemSwiped(position: Int, profile: LocalShareProfileEntity) {

        // The callback is given the fragment, the entity and the position. It needs these to
        // delete the entry and redraw the row.
        val dialog = SimpleActionDialog(
            ShareProfileDialogCallback(
                fragment, profile, position
            )
        )
        val index = FragShareProfileList.DEFAULT_INDEX
        // The child fragment manager ties the dialog to this fragment's lifecycle.
        dialog.show(
            fragment.childFragmentManager,
            "FragShareProfileList"
        )
    }
}
