/*
 * Copies user drags on the humidity seek bar into the humidity text and
 * editedRecord.relativeHumidity; changes made from code are ignored.
 */
package com.norlabex.mars.fragments.dialog

import android.widget.SeekBar

class EditHistoryHumidityListener(private val dialog: EditHistoryDialogkt) : SeekBar.OnSeekBarChangeListener {
	override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
		if (fromUser) {
			dialog.edHumidityValue.text = progress.toString()
			// Stores null when seekBar is null.
			dialog.editedRecord.relativeHumidity = seekBar?.progress
		}
	}

	override fun onStartTrackingTouch(seekBar: SeekBar?) {
	}

	override fun onStopTrackingTouch(seekBar: SeekBar?) {
	}
}
