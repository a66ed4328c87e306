/*
 * Creates the NavDirections for the action from the advanced search to the profiles list, packing
 * the chosen filter and the type-page flag into its argument bundle.
 */
package com.norlabex.mars.fragments

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.norlabex.mars.R
import com.norlabex.mars.beans.searchhistory.FilterFunction

/**
 * Navigation actions leaving FragSearchAdvanceProfile. The profile list reads the same two
 * arguments that ActionSearchToProfilesList writes.
 */
class FragSearchAdvanceProfileDirections private constructor() {
    companion object {
        fun actionFragSearchAdvanceToProfilesList(
            searchCondition: FilterFunction,
            isFromTypePage: Boolean
        ): NavDirections = object : NavDirections {
            override val actionId: Int = R.id.action_fragSearchAdvance_to_profilesList
            // The keys are plain strings that the destination must read exactly as written, and
            // bundleOf throws IllegalArgumentException if FilterFunction is not a type a Bundle
            // can store.
            override val arguments = bundleOf(
                "SEARCH_CONDITION" to searchCondition,
                "IS_FROM_TYPE_PAGE" to isFromTypePage
            )
        }
    }
}
