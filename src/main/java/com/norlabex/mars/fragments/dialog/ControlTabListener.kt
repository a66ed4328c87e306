package com.norlabex.mars.fragments.dialog

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.norlabex.mars.R

/**
 * Tab 0 shows the preheat container. Tabs 1 and 2 show the crack settings in the bottom layout,
 * with the ranges and values of that crack.
 */
class ControlTabListener(private val dialog: ControlSettingDialog):TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        if (tab.position== 0){
            dialog.currentTab=ControlSettingDialog.tabPosition.PREHEAT_POSITION
            dialog.binding.container.visibility=View.VISIBLE
            dialog.binding.bottomLayout.visibility=View.INVISIBLE
        }else if (tab.position== 1){
            dialog.currentTab=ControlSettingDialog.tabPosition.CRACK1_POSITION
            dialog.binding.bottomLayout.visibility=View.VISIBLE
            dialog.binding.container.visibility=View.GONE
            dialog.setupSliderRanges()
        }else if (tab.position== 2){
            dialog.currentTab=ControlSettingDialog.tabPosition.CRACK2_POSITION
            dialog.binding.bottomLayout.visibility=View.VISIBLE
            dialog.binding.container.visibility=View.GONE
            // The time bar counts from the crack-2 minimum while the field keeps absolute bounds,
            // e.g. bounds 10..30 give a progress max of 20.
            dialog.binding.timeControl.seekBar.max= dialog.resources.getInteger(R.integer.max_timeframe_crack2) - dialog.resources.getInteger(R.integer.min_timeframe_crack2)
            dialog.binding.timeControl.valueInput.max= dialog.resources.getInteger(R.integer.max_timeframe_crack2)
            dialog.binding.timeControl.valueInput.min= dialog.resources.getInteger(R.integer.min_timeframe_crack2)
            // Crack-2 heat is capped at maxFanSpeed (the crack-2 heat limit, 75 or 65).
            dialog.binding.heatControl.seekBar.max= dialog.maxFanSpeed
            dialog.binding.heatControl.valueInput.max= dialog.maxFanSpeed
            // The crack-2 fan bar counts from minHeatPower (the crack-2 fan minimum) up to 100.
            dialog.binding.fanControl.seekBar.max=100-dialog.minHeatPower
            dialog.binding.fanControl.valueInput.min=dialog.minHeatPower
            dialog.showHeatValues(dialog.crack2Heat)
        }
        // Runs for every selection, including positions outside 0–2: which controls are editable
        // depends on the tab.
        dialog.updateControlsForStatus()
    }
    override fun onTabUnselected(tab: TabLayout.Tab) {

    }
    override fun onTabReselected(tab: TabLayout.Tab) {
    }

}
