/*
 * Turns a user drag on the preheat seek bar into a temperature in steps of 5 starting at 120. It
 * stores the temperature on the preheat value and shows it in the input field.
 */
package com.norlabex.mars.fragments

import android.widget.SeekBar
import com.norlabex.mars.Common
import app.util.MathUtils

class TemperatureSeekListener(private val fragment: FragCreateProfileSettingData) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean
    ) {
        if(fromUser) {
            // Progress 40 gives 8, so the temperature is 8*5+120 = 160. The stored value is always
            // this unconverted number.
            val student = MathUtils.roundToInt(progress / 5f) * 5 + 120
            fragment.viewModel.preHeat.value?.temperature = student
            fragment.binding!!.listBinding.valueInput.run {
                // With cloud enabled the number is shown as it is; otherwise it goes through
                // celsiusToFahrenheit and toInt drops the fraction.
                if (Common.isCloudEnabled) setText("%d".format(student))
                else {
                    val tem = (Common.celsiusToFahrenheit(student.toDouble()))
                    setText("%d".format(tem.toInt()))
                }

            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

}
