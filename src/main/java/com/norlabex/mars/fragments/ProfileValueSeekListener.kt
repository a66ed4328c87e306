/*
 * Turns a user drag on the sidebar seek bar into a continuous time in steps of 5 starting at 10,
 * then writes that number into the slider's text.
 */
package com.norlabex.mars.fragments

import android.widget.SeekBar
import app.util.MathUtils

class ProfileValueSeekListener(private val fragment: FragCreateProfileSettingData) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean
    ) {
        // Progress set from code, such as by ValueChangeHandler, arrives with fromUser false and
        // is ignored, which keeps the two from feeding each other.
        if(fromUser){
            // Progress 25 gives 5, so the time is 5*5+10 = 35. The 10 is fixed here, while
            // ValueChangeHandler subtracts a resource minimum.
            val student = MathUtils.roundToInt(progress / 5f) * 5 + 10
            fragment.setContinuousTime(student)
            fragment.binding!!.sidebarBinding.valueSlider.run { setText("%d".format(student)) }
        }

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

}
