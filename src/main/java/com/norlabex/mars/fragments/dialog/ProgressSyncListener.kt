/*
 * Moves the footer slider to each value an EdittextValue reports, then redraws the dialog's time
 * display for that value.
 */
package com.norlabex.mars.fragments.dialog

import com.norlabex.mars.decorators.EdittextValue

class ProgressSyncListener(private val owner: HeatSettingsDialog) : EdittextValue.ValueChangeListener {
    override fun onValueChanged(value: Int) = with(owner) {
        binding!!.footerSection.slider.progress = value
        updateTimeDisplay(value)
    }

}
