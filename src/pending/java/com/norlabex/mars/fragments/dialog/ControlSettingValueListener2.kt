package com.norlabex.mars.fragments.dialog

import com.norlabex.mars.decorators.EdittextValue

class ControlSettingValueListener2(private val dialog: ControlSettingDialog) : EdittextValue.ValueChangeListener {
	override fun onValueChanged(value: Int) {
		var value = value
		if (dialog.currentTab == ControlSettingDialog.tabPosition.CRACK2_POSITION) {
			// On the crack2 tab, the mapped value drives both the seek bar and the displayed
			// value.
			value = dialog.mapCrackValue(value)
			// Progress is stored relative to the tab's offset, so the offset is subtracted before
			// setting it.
			dialog.binding.preheatInclude.seekBar.progress = (value - dialog.crack2Offset)
		} else {
			dialog.binding.preheatInclude.seekBar.progress = (value - dialog.offset)
		}
		dialog.applyDisplayValue(value)
	}
}
