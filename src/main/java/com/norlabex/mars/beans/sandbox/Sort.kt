/*
 * Sort direction, ascending or descending, paired with a SortKey in SortPair.
 */
package com.norlabex.mars.beans.sandbox

enum class Sort {
    ASC, DESC
}
