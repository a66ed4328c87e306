/*
 * Handles user drags of the body seek bar. Progress is snapped to a step of five above the tab's
 * minimum and, on tab 2, clamped with clampHeatPower. The value is shown in inputValue and passed
 * to setFanSpeed.
 */
package com.norlabex.mars.fragments

import android.widget.SeekBar
import app.util.MathUtils

class TemperatureSeekBarTextListener(private val owner: FragCreateProfileSettingData) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (!fromUser) {
            return
        }
        val base = if (owner.binding!!.toolbarBinding.tabLayout.selectedTabPosition == 2) owner.minHeatPower else owner.minFanSpeed
        // Example: a minimum of 20 and progress 13 give 20 + 5 * round(2.6) = 35.
        var value = base + (5 * MathUtils.round(progress / 5.0f))
        if (owner.binding!!.toolbarBinding.tabLayout.selectedTabPosition == 2) {
            value = owner.clampHeatPower(value)
        }
        owner.binding!!.bodyBinding.inputValue.setText(String.format("%d", value))
        owner.setFanSpeed(value)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }
}
