/*
 * Handles user drags of the footer seek bar. Progress is snapped to a multiple of five and, on tab
 * 2, passed through clampFanSpeed. The result is given to setHeatPower and written into valueEdit.
 */
package com.norlabex.mars.fragments

import android.widget.SeekBar
import app.util.MathUtils
import com.norlabex.mars.MiscHelper

class TemperatureSeekBarListener(private val owner: FragCreateProfileSettingData) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Changes made from code return here, so setting progress from code does not call
        // setHeatPower again.
        if (!fromUser) {
            return
        }
        val step = 5
        // Example: progress 12 gives 12 / 5 = 2.4, which rounds to 2, so the value is 10. No
        // minimum is added.
        var value = step * MathUtils.round(progress.toFloat() / step)
        val binding = owner.binding!!
        if (binding.toolbarBinding.tabLayout.selectedTabPosition == 2) {
            value = owner.clampFanSpeed(value)
        }
        owner.setHeatPower(value)

        val bind = owner.binding!!.footerBinding
        MiscHelper.formatIntoField(arrayOf<Any>(value), 1, "%d", "format(format, *args)", bind.valueEdit)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }
}
