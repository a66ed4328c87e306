/*
 * Focus handler for the birth date field. Only when the field gains focus does it call
 * adjustInputMode and open a new date picker preset from utcCalendar, which reports to
 * dateListener. Losing focus does nothing, and every focus gain shows another dialog.
 */
package com.norlabex.mars.fragments

import android.app.DatePickerDialog
import android.view.View
import java.util.Calendar

class BirthDateFocusListener(
    private val fragment: FragUserAccount,
    private val dateListener: DatePickerDialog.OnDateSetListener
) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.adjustInputMode()
            fragment.let { dateFrag ->
                dateFrag.utcCalendar.let {
                    DatePickerDialog(
                        dateFrag.mContext,
                        dateListener,
                        it.get(Calendar.YEAR),
                        it.get(Calendar.MONTH),
                        it.get(Calendar.DAY_OF_MONTH)
                    ).show()
                }
            }
        }
    }
}
