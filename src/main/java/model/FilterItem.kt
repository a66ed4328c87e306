package model

import com.norlabex.mars.beans.searchhistory.FilterFunction

/**
 * One entry of the profile-type filter list. [typeName] is the label shown and the identity used
 * when diffing; [isLock] true means the entry is usable, so its lock icon is hidden. [key], [value]
 * and [selected] describe a stored filter condition of that [type].
 */
data class FilterItem(
    val typeName: String,
    val isLock: Boolean,
    val type: FilterFunction,
    val key: String? = null,
    val value: String? = null,
    var selected: Boolean = false
)
