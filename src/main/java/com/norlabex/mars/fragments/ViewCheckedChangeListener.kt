/*
 * Checked-change handler whose variant picks the screen: 0 shows or hides record A's roast values,
 * 1 enables the roast screen's button, and any other value updates the sign-up agreement flag. The
 * fragment must match the variant or the cast throws.
 */
package com.norlabex.mars.fragments

import android.widget.CompoundButton
import androidx.fragment.app.Fragment

class ViewCheckedChangeListener(private val fragment: Fragment, private val variant:Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        when (variant){
            0 -> {
                val vs = (fragment as FragHistoryTwicVs)
                vs.recordIdA?.toInt()?.let { vs.binding!!.chart.roastValueVisible(isChecked, it) }
            }
            1 -> {
                val roast = (fragment as FragRoast)
                roast.binding!!.materialButton.isEnabled = isChecked
            }
            else -> {
                val up = fragment as FragUserSignUp
                // Setting value takes effect at once, before isFinished is computed from
                // isFormValid.
                up.viewModel.isAgreementChecked.value = isChecked
                up.let { user -> user.viewModel.isFinished.postValue(user.viewModel.isFormValid()) }
            }
        }
    }
}
