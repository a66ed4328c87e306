package com.norlabex.mars.subactivity

import android.widget.SeekBar
import com.norlabex.mars.Common
import com.norlabex.mars.MiscHelper

class TemperatureSeekBarListener(
  private val activity: EditProfileActivity,
) : SeekBar.OnSeekBarChangeListener {
  override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    // Only user drags are handled, so setting progress from code does not write back a
    // temperature.
    if (fromUser) {
      // Snap to steps of 5 degrees, starting at 120
      val temp = Math.round(progress / 5f) * 5 + 0x78
      activity.setPreHeatTemperature(temp)
      // The value passed to setPreHeatTemperature is unconverted. Only the text is shown in
      // Fahrenheit when cloud is off.
      val temperature = if (!Common.isCloudEnabled)
        Common.celsiusToFahrenheit(temp.toDouble()).toInt()
      else temp
      with(activity) {
        MiscHelper.formatIntoField(
          arrayOf<Any>(temperature),
          1,
          "%d",
          "format(format, *args)",
          binding.headerBinding.valueInput,
        )
      }
    }
  }

  override fun onStartTrackingTouch(seekBar: SeekBar) { }

  override fun onStopTrackingTouch(seekBar: SeekBar) { }
}
