/*
 * Acts as both the sign-up country picker's change listener and an activity result callback. The
 * one fragment it holds is cast to FragUserSignUp or FragRoast depending on which entry point
 * fires, so it must only be registered where that fragment type matches.
 */
package com.norlabex.mars.fragments

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import com.hbb20.CountryCodePicker
import com.norlabex.mars.Common

class CountryPickerCallback(val fragment: Fragment) : CountryCodePicker.OnCountryChangeListener, ActivityResultCallback<ActivityResult> {
    override fun onCountrySelected() {
        val host = fragment as FragUserSignUp
        val vm = host.viewModel
        val b = host.binding!!
        // binding!! throws if the fragment view is gone; the region code goes to the view model
        // before the input is refilled.
        vm.setRegion(b.countryPicker.selectedCountryNameCode)
        b.passwordInput.setText(null)
        b.let { it.passwordInput.setText(it.countryPicker.fullNumberWithPlus) }
    }

    override fun onActivityResult(result: ActivityResult) {
        val host = fragment as FragRoast
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val id = data?.getStringExtra(Common.keyDevice)
            if (data != null && id != null) {
                host.viewModel
            }
        }
    }
}
