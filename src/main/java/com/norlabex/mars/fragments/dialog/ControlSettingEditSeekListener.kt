/*
 * Snaps user drags on the drum seek bar to multiples of 5 (divide by 5, MathUtils.round, multiply
 * by 5), then shows the value in the drum input and passes it to setDrumSpeed.
 */
package com.norlabex.mars.fragments.dialog

import android.widget.SeekBar
import app.util.MathUtils

class ControlSettingEditSeekListener(private val dialog: ControlSettingDialog) : SeekBar.OnSeekBarChangeListener {
	override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
		if (fromUser) {
			val value = 0L + (MathUtils.round(progress / 5.0f) * 5)
			dialog.binding.drumControl.valueInput.setText(String.format("%1\$d", value))
			dialog.setDrumSpeed(value.toInt())
		}
	}

	override fun onStartTrackingTouch(seekBar: SeekBar) {
	}

	override fun onStopTrackingTouch(seekBar: SeekBar) {
	}
}
