/*
 * Moves the seek bar to the typed value minus the configured minimum, e.g. 25 minus 10 gives 15,
 * and applies it.
 */
package com.norlabex.mars.fragments.dialog

import com.norlabex.mars.R
import com.norlabex.mars.decorators.EdittextValue

class ControlSettingValueListener(val dialog: ControlSettingDialog):
    EdittextValue.ValueChangeListener {
    override fun onValueChanged(value: Int) {
        dialog.binding.timeControl.seekBar.progress = value - dialog.resources.getInteger(R.integer.continuous_time_min)
        dialog.setContinuousTime(value)
    }
}
