package com.norlabex.mars.fragments.dialog

import com.norlabex.mars.decorators.EdittextValue

class CloudIdRecordQuery(private val dialog: ControlSettingDialog) :
    EdittextValue.ValueChangeListener {
    /**
     * setProgress clamps the seek bar to its range, but setDrumSpeed receives the raw value.
     */
    override fun onValueChanged(value: Int) {
        dialog.binding.drumControl.seekBar.progress = value
        dialog.setDrumSpeed(value)
    }
}
