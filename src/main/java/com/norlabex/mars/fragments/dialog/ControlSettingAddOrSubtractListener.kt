package com.norlabex.mars.fragments.dialog

import com.norlabex.mars.R
import com.norlabex.mars.decorators.RepeatTouchListener

/**
 * Held minus / plus buttons of ControlSettingDialog repeat through here; the button id is passed
 * on so the dialog can tell the rows and directions apart.
 */
class ControlSettingAddOrSubtractListener(private val dialog : ControlSettingDialog) : RepeatTouchListener.RepeatCallback {
   override fun updateAddOrSubtract(buttonResId : Int) {
      // Ids not listed here are ignored.
      when (buttonResId) {
         R.id.minus_temperature, R.id.plus_temperature,
         R.id.minus_hold_time, R.id.plus_hold_time,
         R.id.minus_heat, R.id.plus_heat,
         R.id.minus_fan, R.id.plus_fan,
         R.id.minus_drum, R.id.plus_drum -> dialog.onViewClicked(buttonResId)
      }
   }
}
