package com.norlabex.mars.fragments.dialog

import com.norlabex.mars.R
import com.norlabex.mars.decorators.RepeatTouchListener

/**
 * Exhaust and fan buttons with the same role call the same dialog method. The button id is passed
 * on so that method can tell them apart.
 */
class ControlSettingAddOrSubtractListener(private val dialog : ControlSettingDialog) : RepeatTouchListener.RepeatCallback {
   override fun updateAddOrSubtract(buttonResId : Int) {
      // Ids not listed here are ignored.
      when (buttonResId) {
         R.id.exhaustGreater -> dialog.N(buttonResId)
         R.id.exhaustECO -> dialog.O(buttonResId)
         R.id.exhaustECOMax -> dialog.P(buttonResId)
         R.id.exhaustECOMin -> dialog.R(buttonResId)
         R.id.exhaustSmaller -> dialog.Q(buttonResId)
         R.id.fanGreater -> dialog.N(buttonResId)
         R.id.fanECO -> dialog.O(buttonResId)
         R.id.fanECOMax -> dialog.P(buttonResId)
         R.id.fanECOMin -> dialog.R(buttonResId)
         R.id.fanSmaller -> dialog.Q(buttonResId)
      }
   }
}
