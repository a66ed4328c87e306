package com.norlabex.mars.fragments.dialog

import android.widget.SeekBar

class ControlSettingSeekBarListener(val dialog: ControlSettingDialog):
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress events can arrive after the dialog is detached, when binding is no longer set.
        if (!dialog.isAdded) {
            return
        }
        if (fromUser) {
            // Snaps progress down to a multiple of 5 and offsets it by the minimum time (10), e.g.
            // progress 17 gives 17/5=3, 3*5=15, 15+10=25.
            val newValue = 10 + progress / 5 * 5
            dialog.binding.timeControl.valueInput.setText(String.format("%1\$d", newValue));
            dialog.setContinuousTime(newValue);
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
