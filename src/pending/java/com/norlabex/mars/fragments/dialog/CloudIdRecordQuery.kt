package com.norlabex.mars.fragments.dialog

import app.databinding.PumpsBinding
import com.norlabex.mars.decorators.EdittextValue

class CloudIdRecordQuery(private val dialog: ControlSettingDialog) :
    EdittextValue.ValueChangeListener {
    /**
     * setProgress clamps the seek bar to its range, but applyProgress receives the raw value.
     */
    override fun onValueChanged(value: Int) {
        val binding: PumpsBinding = dialog.binding!!
        binding.headerInclude.seekBar.progress = value
        dialog.applyProgress(value)
    }
}
