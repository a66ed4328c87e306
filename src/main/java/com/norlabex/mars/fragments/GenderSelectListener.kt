package com.norlabex.mars.fragments

import android.view.View
import android.widget.AdapterView
import com.norlabex.mars.beans.auth.Gender

class GenderSelectListener(val fragment: FragUserAccount) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

        // Position 0 is never applied. The upper bound keeps the genderArrays index in range. A
        // null userInfo means nothing changes. The shown label is matched to a Gender's strResource.
        if (position > 0 && position < fragment.run { genderArrays.size }) {

            fragment.run {
                val code = genderArrays[position]
                mViewModel.userInfo.value?.gender = Gender.values().firstOrNull { getString(it.strResource) == code } ?: Gender.X
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {

    }
}
