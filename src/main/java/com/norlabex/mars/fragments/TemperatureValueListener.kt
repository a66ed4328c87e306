/*
 * Handles values typed into the footer field. On tab 2 the value passes through clampFanSpeed,
 * then it goes to setHeatPower and into valueSeekBar's progress.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.decorators.EdittextValue

class TemperatureValueListener(private val fragment: FragCreateProfileSettingData) : EdittextValue.ValueChangeListener {

    override fun onValueChanged(value: Int) {
        val holder = this.fragment
        var adjusted = value
        if (holder.binding!!.toolbarBinding.tabLayout.selectedTabPosition == 2) {
            adjusted = holder.clampFanSpeed(adjusted)
        }
        holder.setHeatPower(adjusted)
        // No minimum is subtracted here, so the progress equals the adjusted value.
        holder.binding!!.footerBinding.valueSeekBar.progress = adjusted
    }
}
