package com.norlabex.mars.fragments.dialog

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.norlabex.mars.R

/**
 * Tab 0 shows the preheat container. Tabs 1 and 2 show the crack settings in the bottom layout.
 */
class ControlTabListener(private val dialog: ControlSettingDialog):TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        if (tab.position== 0){
            dialog.currentTab=ControlSettingDialog.tabPosition.PREHEAT_POSITION
            dialog.binding!!.container.visibility=View.VISIBLE
            dialog.binding!!.bottomLayout.visibility=View.INVISIBLE
        }else if (tab.position== 1){
            dialog.currentTab=ControlSettingDialog.tabPosition.CRACK1_POSITION
            dialog.binding!!.bottomLayout.visibility=View.VISIBLE
            dialog.binding!!.container.visibility=View.GONE
            dialog.showCrackFirst()
        }else if (tab.position== 2){
            dialog.currentTab=ControlSettingDialog.tabPosition.CRACK2_POSITION
            dialog.binding!!.bottomLayout.visibility=View.VISIBLE
            dialog.binding!!.container.visibility=View.GONE
            // The progress bar spans the window width while the seek bar keeps absolute bounds,
            // e.g. bounds 60..180 give a progress max of 120.
            dialog.binding!!.timeControlInclude.rangeProgress.max= dialog.resources.getInteger(R.integer.max_timeframe_crack2) - dialog.resources.getInteger(R.integer.min_timeframe_crack2)
            dialog.binding!!.timeControlInclude.rangeSeek.max= dialog.resources.getInteger(R.integer.max_timeframe_crack2)
            dialog.binding!!.timeControlInclude.rangeSeek.min= dialog.resources.getInteger(R.integer.min_timeframe_crack2)
            dialog.binding!!.controlInclude.progressBar.max= dialog.progressMax
            dialog.binding!!.controlInclude.seekBar.max= dialog.progressMax
            // With progressOffset 20, the preheat progress bar tops out at 80.
            dialog.binding!!.preheatInclude.progressBar.max=100-dialog.progressOffset
            dialog.binding!!.preheatInclude.seekBar.min=100-dialog.progressOffset
            dialog.applyMode(dialog.selectedMode)
        }
        // Runs for every selection, including positions outside 0–2.
        dialog.refreshTabs()
    }
    override fun onTabUnselected(tab: TabLayout.Tab) {

    }
    override fun onTabReselected(tab: TabLayout.Tab) {
    }

}
