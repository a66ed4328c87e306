/*
 * Checked-change handler shared by two screens, with variant choosing the behaviour: on the
 * comparison screen it shows or hides record B's roast values, and on the dismissible dialog it
 * keeps switchE both enabled and checked in step with this toggle.
 */
package com.norlabex.mars.fragments

import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import com.norlabex.mars.fragments.dialog.DismissibleDialog

class ToggleCheckedListener(val fragment: Fragment, private val variant: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        // Variant 0 expects FragHistoryTwicVs; any other value expects DismissibleDialog, or
        // the cast throws.
        when (variant){
            0 -> {
                (fragment as FragHistoryTwicVs).let {
                    // Nothing happens while recordIdB is null.
                    it.recordIdB?.toInt()?.let { b -> it.binding!!.chart.roastValueVisible(isChecked, b) }
                }
            }
            else -> {
                (fragment as DismissibleDialog).let { switchSettings ->
                    switchSettings.binding!!.switchE.isEnabled = isChecked
                    switchSettings.binding!!.switchE.isChecked = isChecked
                }
            }
        }
    }
}
