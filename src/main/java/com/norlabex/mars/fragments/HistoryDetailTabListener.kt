/*
 * Shows or hides parts of a frag_history_detail when a tab is selected. Tab 0 shows the header,
 * note editor and main layout and hides tabContainer, and tab 1 does the reverse.
 */
package com.norlabex.mars.fragments

import android.view.View
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab

class HistoryDetailTabListener(val detailFragment: frag_history_detail) : OnTabSelectedListener {
    override fun onTabReselected(tab: Tab) {}
    override fun onTabSelected(tab: Tab) {
        // Positions other than 0 and 1 change nothing. Reselect and unselect events are ignored,
        // so the layout changes only on a new selection. Each view is reached through safe calls,
        // so a missing binding or view is skipped.
        when (tab.position) {
            0 -> {
                detailFragment.binding?.headerBinding?.rootLayout?.visibility = View.VISIBLE
                detailFragment.noteEdit?.visibility = View.VISIBLE
                detailFragment.binding?.rootLayout?.visibility = View.VISIBLE
                detailFragment.tabContainer?.visibility = View.GONE
            }
            1 -> {
                detailFragment.binding?.headerBinding?.rootLayout?.visibility = View.GONE
                detailFragment.noteEdit?.visibility = View.GONE
                detailFragment.binding?.rootLayout?.visibility = View.GONE
                detailFragment.tabContainer?.visibility = View.VISIBLE
            }
        }
    }

    override fun onTabUnselected(tab: Tab) {}
}
