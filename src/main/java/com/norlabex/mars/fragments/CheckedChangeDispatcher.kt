/*
 * Routes a checked-state change to one of two fragments chosen by checkKind: 0 drives the
 * twice-comparison chart, and any other value drives the roast screen. Each branch casts owner to
 * its fragment type, so a mismatched pair throws ClassCastException.
 */
package com.norlabex.mars.fragments

import android.widget.CompoundButton
import androidx.fragment.app.Fragment

class CheckedChangeDispatcher(private val owner: Fragment, private val checkKind:Int): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when(checkKind){
            0->{       //Vs,历史比较
                // The binding!! throws if the chart fragment's view is gone.
                val binding  =  (owner as FragHistoryTwiceVsChart).binding!!
                val id = (owner as FragHistoryTwiceVsChart).resultBId
                id?.let {
                    binding.chart.roastLineVisible(isChecked, id)
                }

                // Turning this switch off also clears and disables switchFour, so switchFour can
                // only be on while this one is on.
                if(!isChecked){
                    binding.switchFour.isChecked = false
                }
                binding.switchFour.isEnabled = isChecked
            }
            else->{        //烧豆
                val binding  =  (owner as FragRoast).binding4K!!
                binding.button.isEnabled = isChecked
            }
        }


    }
}
