/*
 * Turns user seek-bar moves into a snapped preheat temperature on the dialog and shows that value
 * in Celsius or Fahrenheit.
 */
package com.norlabex.mars.fragments.dialog

import android.widget.SeekBar
import com.norlabex.mars.Common

class TemperatureSeekListener(private val dialog:ControlSettingDialog):SeekBar.OnSeekBarChangeListener {
    /**
     * Progress changes made in code are ignored.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // Snap the progress to steps of 5 above a base of 120.
            val temperature = Math.round(progress.toFloat() / 5) * 5 + 120
            // E.g. progress 37 gives round(7.4) = 7, so 7 × 5 + 120 = 155.
            dialog.preheatHeat.temperature = temperature
            val value: Int
            // Without cloud the displayed value is converted and then truncated by toInt, while
            // the stored temperature stays unconverted.
            value = if (!Common.isCloudEnabled) {
                Common.celsiusToFahrenheit(temperature.toDouble()).toInt()
            } else {
                temperature
            }
            dialog.binding.temperatureControl.valueText.text = String.format("%d", value)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
