/*
 * Copies a value typed into the number field onto the header seek bar and applies it as the drum
 * speed.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.decorators.EdittextValue

class ProgressValueChangeListener(val fragment: FragCreateProfileSettingData) :
    EdittextValue.ValueChangeListener {
    override fun onValueChanged(progress: Int) {
        fragment.run {
            binding!!.headerBinding.seekBar.progress = progress
            setDrumSpeed(progress)
        }
    }
}
