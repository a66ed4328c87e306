/*
 * Three named selection modes with no attached data.
 */
package com.norlabex.mars.beans.roast

enum class SelectedResults {
    TWICE_VS, MANY_TO_EXPORT, NOT_DOING;
}
