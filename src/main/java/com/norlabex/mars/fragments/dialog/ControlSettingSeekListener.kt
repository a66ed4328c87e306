package com.norlabex.mars.fragments.dialog

import android.widget.SeekBar
import app.util.MathUtils

class ControlSettingSeekListener(private val dialog: ControlSettingDialog) : SeekBar.OnSeekBarChangeListener {
	override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
		// Progress set by the text-field listener arrives with fromUser false, so it never loops
		// back into the text or applyDisplayValue.
		if (fromUser) {
			// Progress snaps to steps of 5
			val value =
				if (dialog.currentTab == ControlSettingDialog.tabPosition.CRACK2_POSITION) {
					// On the crack2 tab, the snapped progress is added to the crack-2 fan minimum
					// (minHeatPower), then passed through clampHeatPower.
					dialog.clampHeatPower(dialog.minHeatPower + MathUtils.round(progress / 5.0f) * 5)
				} else {
					dialog.crack1MinFanSpeed + MathUtils.round(progress / 5.0f) * 5
				}
			val value3 = String.format("%1\$d", *arrayOf(value))
			dialog.binding.fanControl.valueInput.setText(value3)
			dialog.setFanSpeed(value)
		}
	}

	override fun onStartTrackingTouch(seekBar: SeekBar) {
	}

	override fun onStopTrackingTouch(seekBar: SeekBar) {
	}
}
