/*
 * Writes the user's seek-bar position, snapped to a multiple of 5, into the chip section's text
 * input of a HeatSettingsDialog.
 */
package com.norlabex.mars.fragments.dialog

import android.widget.SeekBar
import app.util.MathUtils

class RoastDegreeSeekListener (private val owner: HeatSettingsDialog) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = with(owner) {
        if (fromUser) {
            // Snap the value to a multiple of 5
            val kq = MathUtils.round(progress.toFloat() / 5) * 5 + 0L
            // %1$d accepts kq because adding 0L makes it a Long.
            binding!!.chipSection.valueInput.setText(String.format("%1\$d", kq))

        }

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

}
