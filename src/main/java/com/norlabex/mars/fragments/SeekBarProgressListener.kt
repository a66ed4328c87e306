/*
 * Reacts to user drags of the seek bar. It turns the progress into a speed, a multiple of five,
 * shows it in the header's value input and passes it to the fragment's setDrumSpeed.
 */
package com.norlabex.mars.fragments

import android.widget.SeekBar
import app.databinding.PanelBinding
import app.util.MathUtils

class SeekBarProgressListener(private val fragment: FragCreateProfileSettingData) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Programmatic progress changes arrive with fromUser false and are skipped, so moving the
        // bar from code leaves the text and speed alone.
        if (fromUser) {
            val speed: Int = MathUtils.round(progress.toFloat() / 5) * 5 + 0
            val binding: PanelBinding = fragment.binding!!
            val text = binding.headerBinding.valueInput
            val str = String.format("%d", speed) // 做一個格式化

            text.setText(str)
            fragment.setDrumSpeed(speed)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
