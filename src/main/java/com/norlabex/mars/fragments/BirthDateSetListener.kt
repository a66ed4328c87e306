/*
 * Handles the birth date picked in the sign-up dialog by writing it into the fragment's calendar.
 * Only a date before now is stored in the sign-up form and shown in the label, formatted with the
 * pattern from R.string.regist_age_title. Any other choice clears the label and leaves the stored
 * birth date as it was.
 */
package com.norlabex.mars.fragments

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.norlabex.mars.Common
import com.norlabex.mars.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class BirthDateSetListener(val fragment: FragUserSignUp) :
    DatePickerDialog.OnDateSetListener {
    override fun onDateSet(p0: DatePicker?, year: Int, month: Int, day: Int) {
        val pos = FragUserSignUp.DEFAULT_POSITION
        fragment.run {
            // Only year, month and day change, so the calendar keeps its earlier time of day.
            with(calendar) {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, month)
                set(Calendar.DATE, day)
            }
            val compare1 = Date(calendar.time.toString())

            if (Date().compareTo(compare1) > 0) {
                val newDateString = calendar.run {
                    val iso = Common.formatIsoCalendar(this)
                    val sdf = SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss\'Z\'").apply {
                        timeZone = TimeZone.getDefault()
                    }
                    val date = sdf.parse(iso)
                    viewModel.signUpForm.run {
                        // A null form skips storing the date, yet the label still shows it.
                        value?.birthDate = date
                        SimpleDateFormat(getString(R.string.regist_age_title)).apply {
                            timeZone = TimeZone.getDefault()
                        }.format(calendar.time)

                    }
                }

                binding!!.labelView.text = newDateString
            } else {
                binding!!.labelView.text = ""
            }
        }
    }
}
