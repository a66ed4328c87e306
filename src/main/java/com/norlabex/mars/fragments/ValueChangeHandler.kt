/*
 * Keeps the sidebar seek bar in step with a value typed into the edit field and passes that value
 * on as the continuous time.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.R
import com.norlabex.mars.decorators.EdittextValue

class ValueChangeHandler(private val fragment: FragCreateProfileSettingData) : EdittextValue.ValueChangeListener {
    override fun onValueChanged(value: Int) {
        fragment.binding!!.run {
            sidebarBinding.valueSeekBar.progress = value - fragment.resources.getInteger(R.integer.continuous_min_temper)  //seekbar起始为0
            // For a typed 40 with a minimum of 10, the progress becomes 30 and the time stays 40.
            fragment.setContinuousTime(value)
        }
    }
}
