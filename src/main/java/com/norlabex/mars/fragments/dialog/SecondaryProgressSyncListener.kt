/*
 * Moves the chip section's seek bar to each value an EdittextValue reports, so the slider follows
 * what is typed.
 */
package com.norlabex.mars.fragments.dialog

import com.norlabex.mars.decorators.EdittextValue

class SecondaryProgressSyncListener (private val owner: HeatSettingsDialog) : EdittextValue.ValueChangeListener {
    override fun onValueChanged(value: Int) = with(owner) {
        binding!!.chipSection.seekBar.progress = value
        binding!!.chipSection.seekBar.progress = value
    }

}
