/*
 * Slider listener for the heat settings dialog that, on user drags only, snaps progress to a
 * temperature, writes it to the footer input and, while the dialog is attached, refreshes the
 * subtitle with a minutes-and-seconds value.
 */
package com.norlabex.mars.fragments.dialog

import android.widget.SeekBar
import com.norlabex.mars.R

class PreheatSeekListener(val dialog: HeatSettingsDialog) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if(fromUser) {
            // Integer division snaps down to steps of 5 above 10, e.g. progress 23 gives 10 + 4 *
            // 5 = 30.
            val minTargetTemp = 10 + progress / 5 * 5

            dialog.binding!!.footerSection.valueInput.setText(String.format("%1\$d", minTargetTemp))
            if(dialog.isAdded) {
                // Example: baseOffset 0 and a temperature of 30 give 1200 - 30 = 1170, shown as 19
                // minutes 30 seconds.
                val secToSubtract = (-dialog.baseOffset + 20 * 60 - minTargetTemp)
                val minutes = secToSubtract / 60
                val seconds = secToSubtract % 60
                dialog.binding!!.subtitleText.text =
                    String.format(dialog.getString(R.string.cool_down_text), minutes, seconds)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
