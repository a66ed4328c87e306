/*
 * Ties the first chart switch to result A's line and to the second switch: turning it off hides
 * the line and forces the second switch off and disabled.
 */
package com.norlabex.mars.fragments

import android.widget.CompoundButton

class HistoryChartCheckListener(val fragment: FragHistoryTwiceVsChart) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(p0: CompoundButton?, isChecked: Boolean) {
        fragment.run {
            val pos = FragHistoryTwiceVsChart.DEFAULT_POSITION

            // A null resultAId skips only the chart update, and the switch rules below still
            // apply.
            resultAId?.toInt()?.let { binding!!.chart.roastLineVisible(isChecked, it) }
            if (!isChecked) {
                binding!!.switchTwo.isChecked = false
            }
            binding!!.switchTwo.isEnabled = isChecked
        }

    }
}
