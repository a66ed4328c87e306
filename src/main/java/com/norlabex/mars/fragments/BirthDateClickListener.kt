/*
 * Click handler for the birth date field that first calls the fragment's adjustInputMode, then
 * opens a new date picker preset to the year, month and day in utcCalendar, reporting the chosen
 * date to dateListener.
 */
package com.norlabex.mars.fragments

import android.app.DatePickerDialog
import android.view.View
import java.util.Calendar

class BirthDateClickListener(
    private val fragment: FragUserAccount,
    private val dateListener: DatePickerDialog.OnDateSetListener
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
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
