/*
 * Checkbox handler on the comparison screen that shows or hides record B's roast line and keeps
 * switchD enabled only while this box is checked, unchecking it when this one turns off.
 */
package com.norlabex.mars.fragments

import android.widget.CompoundButton

class HistoryToggleListener(private val fragment: FragHistoryTwicVs) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        fragment.recordIdB?.toInt()?.let { fragment.binding!!.chart.roastLineVisible(isChecked, it) }
        if (!isChecked) fragment.binding!!.switchD.isChecked = false
        fragment.binding!!.switchD.isEnabled = isChecked
    }
}
