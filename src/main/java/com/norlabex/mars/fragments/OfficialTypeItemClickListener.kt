/*
 * Handles taps on rows of the fragment's type list. A row whose isLock flag is false opens a login
 * prompt dialog. Other rows navigate: the Distributors type uses a fixed action, and any other
 * type goes to a destination with a bundle holding the item's type and a flag marking the type
 * page as the origin.
 */
package com.norlabex.mars.fragments

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import com.norlabex.mars.adapters.RecyclerItemClickListener
import com.norlabex.mars.beans.searchhistory.FilterFunction
import com.norlabex.mars.fragments.dialog.LoginPromptDialog

internal class OfficialTypeItemClickListener(private val fragment: FragOfficialProfileType) : RecyclerItemClickListener.OnItemClickCallback {

    override fun onItemLongClick() {}

    override fun onItemClick(position: Int) {
        val isLocked = fragment.mAdapter.items[position].isLock
        if (!isLocked) {
            LoginPromptDialog().show(fragment.parentFragmentManager, "FragOfficialProfileType")
        } else {
            // The type comes from fragment.items, but the lock flag comes from the adapter's items
            // at the same position, so both lists must stay in the same order.
            val item = fragment.items[position]
            if (item.type === FilterFunction.Distributors) {
                val action = ActionOnlyNavDirections(2131296388)
                fragment.navController.navigate(action)
            } else {
                val bundle: Bundle = bundleOf(
                    "SEARCH_CONDITION" to fragment.items[position].type,
                    "IS_FROM_TYPE_PAGE" to true
                )
                fragment.navController.navigate(2131296868, bundle)
            }
        }
    }
}
