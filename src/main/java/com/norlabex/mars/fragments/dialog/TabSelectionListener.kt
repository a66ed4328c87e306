/*
 * Switches the edit-history dialog between its data view and its note view when a tab is selected.
 * Tab 0 shows the data and tab 1 the note, and each hides the other.
 */
package com.norlabex.mars.fragments.dialog

import android.view.View
import com.google.android.material.tabs.TabLayout

class TabSelectionListener(private val dialog: EditHistoryDialogkt) :
    TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val integer = tab?.position

        // A null tab, or any position past 1, leaves both views unchanged.
        if (integer != null) {
            when (integer) {
                0 -> {
                    dialog.lyHistoryNote.visibility = View.GONE
                    dialog.scHistoryData.visibility = View.VISIBLE
                }
                1 -> {
                    dialog.lyHistoryNote.visibility = View.VISIBLE
                    dialog.scHistoryData.visibility = View.GONE
                }
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
