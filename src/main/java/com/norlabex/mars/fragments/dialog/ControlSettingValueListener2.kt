package com.norlabex.mars.fragments.dialog

import com.norlabex.mars.decorators.EdittextValue

class ControlSettingValueListener2(private val dialog: ControlSettingDialog) : EdittextValue.ValueChangeListener {
	override fun onValueChanged(value: Int) {
		var value = value
		if (dialog.currentTab == ControlSettingDialog.tabPosition.CRACK2_POSITION) {
			// On the crack2 tab, the clamped value drives both the seek bar and the stored
			// value.
			value = dialog.clampHeatPower(value)
			// Progress is stored relative to the tab's minimum fan speed, so it is subtracted
			// before setting it.
			dialog.binding.fanControl.seekBar.progress = (value - dialog.minHeatPower)
		} else {
			dialog.binding.fanControl.seekBar.progress = (value - dialog.crack1MinFanSpeed)
		}
		dialog.setFanSpeed(value)
	}
}
