/*
 * Handles values typed into FragCreateProfileSettingData's field. On tab 2 the value is clamped
 * with clampHeatPower. The seek bar is then moved to match, and setFanSpeed is called.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.decorators.EdittextValue

class SliderValueListener(private val fragment: FragCreateProfileSettingData) : EdittextValue.ValueChangeListener {

    override fun onValueChanged(value: Int) {
        val progress: Int
        val box = this.fragment
        var adjusted = value
        if (box.binding!!.toolbarBinding.tabLayout.selectedTabPosition == 2) {
            adjusted = box.clampHeatPower(adjusted)
        }
        val base = if (box.binding!!.toolbarBinding.tabLayout.selectedTabPosition == 2) box.minHeatPower else box.minFanSpeed
        // The seek bar counts from zero, so progress is the value minus the tab's minimum.
        // Example: a minimum of 20 and a value of 50 give progress 30.
        progress = adjusted - base
        box.binding!!.bodyBinding.seekBar.progress = progress
        box.setFanSpeed(adjusted)
    }
}
