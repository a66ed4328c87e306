/*
 * Repeat-touch callback that forwards each step from a plus or minus button of the heat settings
 * dialog to that row's adjust method. It passes the button id along, so the dialog can tell an
 * increase from a decrease.
 */
package com.norlabex.mars.fragments.dialog

import com.norlabex.mars.R
import com.norlabex.mars.decorators.RepeatTouchListener

class TempStepListener(val listener: HeatSettingsDialog) :
    RepeatTouchListener.RepeatCallback {
    override fun updateAddOrSubtract(target: Int) {
        // Ids other than these eight do nothing.
        when (target) {
            R.id.first_plus_button -> listener.adjustPrimary(target)
            R.id.second_plus_button -> listener.adjustSecondary(target)
            R.id.third_plus_button -> listener.adjustTertiary(target)
            R.id.fourth_plus_button -> listener.adjustContinuousTime(target)
            R.id.first_subtract_button -> listener.adjustPrimary(target)
            R.id.second_subtract_button -> listener.adjustSecondary(target)
            R.id.third_subtract_button -> listener.adjustTertiary(target)
            R.id.fourth_subtract_button -> listener.adjustContinuousTime(target)
        }
    }
}
