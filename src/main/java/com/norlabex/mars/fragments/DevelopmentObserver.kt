/*
 * Shows a heat's timeline as min:sec, together with its temperature, in the development label.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.beans.roast.Heat
import kotlin.jvm.functions.Function1

internal class DevelopmentObserver(private val fragment: frag_history_detail) : Function1<Any?, Unit> {
    override fun invoke(heat: Any?) {
        heat as Heat?

        val TAG: String = frag_history_detail.TAG
        // A null heat leaves the label unchanged. For a non-null heat, timeline and temperature
        // must be non-null, or the !! throws.
        if (heat == null) {
            return
        }
        if (fragment.developmentText != null) {
            val minsec: String = Common.formatMinSecColon(heat.timeline!!)
            // Cloud mode shows the raw temperature with format_timep; otherwise the temperature
            // goes through celsiusToFahrenheit and is shown with format_timep_f.
            if (Common.isCloudEnabled) {
                fragment.developmentText!!.text =
                    String.format(fragment.getString(R.string.format_timep), minsec, heat.temperature!!)
            } else {
                fragment.developmentText!!.text = String.format(
                    fragment.getString(R.string.format_timep_f),
                    minsec,
                    Common.celsiusToFahrenheit(heat.temperature!!.toDouble())
                )
            }
        }
    }
}
