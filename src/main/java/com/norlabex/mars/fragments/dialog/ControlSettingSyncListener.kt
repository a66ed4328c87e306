package com.norlabex.mars.fragments.dialog

import com.norlabex.mars.decorators.EdittextValue

class ControlSettingSyncListener(private val dialog: ControlSettingDialog) : EdittextValue.ValueChangeListener {
    override fun onValueChanged(value: Int) = with(dialog) {
        // On the CRACK2 tab, the typed heat goes through clampFanSpeed (raising crack-2 fan with
        // it) before it drives the seek bar and the stored value; other tabs use it unchanged.
        val value2 = when (currentTab) {
            ControlSettingDialog.tabPosition.CRACK2_POSITION -> clampFanSpeed(value)
            else -> value
        }

        binding.heatControl.seekBar.progress = value2

        setHeatPower(value2)
    }

}
