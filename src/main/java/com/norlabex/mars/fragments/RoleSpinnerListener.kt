/*
 * Passes the spinner position of FragUserSignUp to updateGender. Clearing the selection falls back
 * to 0, which is the same as choosing the first item.
 */
package com.norlabex.mars.fragments

import android.view.View
import android.widget.AdapterView

class RoleSpinnerListener(private val owner: FragUserSignUp) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        owner.viewModel.updateGender(position)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        owner.viewModel.updateGender(0)
    }
}
