/*
 * Moves the item section's seek bar to each value an EdittextValue reports, keeping the slider in
 * step with typed input.
 */
package com.norlabex.mars.fragments.dialog

import com.norlabex.mars.decorators.EdittextValue

class SecondaryValueSyncListener (private val owner: HeatSettingsDialog) : EdittextValue.ValueChangeListener {
    override fun onValueChanged(value: Int) = with(owner) {
        binding!!.itemSection.seekBar.progress = value
        binding!!.itemSection.seekBar.progress = value
    }

}
