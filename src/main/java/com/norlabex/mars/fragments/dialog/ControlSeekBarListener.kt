package com.norlabex.mars.fragments.dialog

import android.widget.SeekBar
import app.util.MathUtils

class ControlSeekBarListener(val dialog: ControlSettingDialog) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only user drags are handled, so programmatic setProgress calls never reach updateValue.
        if (fromUser) {
            // Snap the progress to steps of 5
            var tempProgress = (MathUtils.round(progress.toFloat() / 5) * 5 + 0L).toInt()
            // On the CRACK2 tab the snapped value is clamped again (raising crack-2 fan with it)
            // before it is shown.
            if (dialog.currentTab == ControlSettingDialog.tabPosition.CRACK2_POSITION) tempProgress =
                dialog.clampFanSpeed(tempProgress)
            // The label and the stored value always get the same number.
            dialog.binding.heatControl.valueInput.setText(String.format("%1\$d", tempProgress))
            dialog.setHeatPower(tempProgress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {

    }
}
