/*
 * Mirrors every edit of the coffee bean name field into the view model's `profileName`.
 */
package com.norlabex.mars.fragments

import android.text.Editable
import android.text.TextWatcher

class CoffeeBeanTextWatcher(private val fragment: FragCreateProfileInputCoffeeBeanData) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {


        if (s != null) {

            val zero = FragCreateProfileInputCoffeeBeanData.zero
            // `postValue` hands the text to the main thread. If several edits are posted before
            // delivery, only the last one reaches observers.
            fragment.viewModel.profileName.postValue(s.toString())

        }
    }
}
