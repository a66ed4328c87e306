package com.norlabex.mars.fragments

import android.view.View
import android.widget.AdapterView
import com.norlabex.mars.beans.auth.Gender

class GenderSelectListener(val fragment: FragUserAccount) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

        // Position 0 is never applied. The upper bound keeps the genderCodes index in range. A
        // null userInfo means nothing changes.
        if (position > 0 && position < fragment.run { genderCodes.size }) {

            fragment.run {
                val code = genderCodes[position]
                mViewModel.userInfo.value?.gender = Gender.getGender(genderCodes[position])
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {

    }
}
