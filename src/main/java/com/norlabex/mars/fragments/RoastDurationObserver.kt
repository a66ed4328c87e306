/*
 * Shows a heat's timeline as min:sec and its temperature in the roast duration label. Null heats
 * are ignored, and the label is left alone when its view is absent.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.beans.roast.Heat
import kotlin.jvm.functions.Function1

internal class RoastDurationObserver(private val fragment: frag_history_detail) : Function1<Any?, Unit> {
    override fun invoke(heat: Any?) {
        heat as Heat?
        val TAG: String = frag_history_detail.TAG
        if (heat == null) {
            return
        }
        if (fragment.roastDurationText != null) {
            val minsec: String = Common.formatMinSecColon(heat.timeline!!)
            // Cloud mode shows the raw temperature with format_timep; otherwise
            // celsiusToFahrenheit converts it for format_timep_f. Timeline and temperature must be
            // non-null, or the !! throws.
            if (Common.isCloudEnabled) {
                fragment.roastDurationText!!.text =
                    String.format(fragment.getString(R.string.format_timep), minsec, heat.temperature!!)
                heat.timeline
                heat.temperature
            } else {
                fragment.roastDurationText!!.text = String.format(
                    fragment.getString(R.string.format_timep_f),
                    minsec,
                    Common.celsiusToFahrenheit(heat.temperature!!.toDouble())
                )
            }
        }
    }
}
