/*
 * Handles the birth date picked in a date dialog for the user account screen. It writes the chosen
 * year, month and day into the fragment's shared `utcCalendar`, so that calendar keeps the new
 * date after the call. A date before the current instant is stored on the view model's `userInfo`
 * and shown in `edBirth`. Any other date sets the stored birth date to now and leaves the text
 * field as it was.
 */
package com.norlabex.mars.fragments

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.norlabex.mars.Common
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class BirthDatePickerListener(private val fragment: FragUserAccount) :
    DatePickerDialog.OnDateSetListener {


    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {

        val flag = FragUserAccount.DEFAULT_FLAG

        val simpleCalendar = fragment.utcCalendar
        val time = simpleCalendar.time
        time.toString()

        val outputFormat: SimpleDateFormat = SimpleDateFormat(fragment.getString(2131951701))
        val output = outputFormat.format(simpleCalendar.time)

        // `monthOfYear` from the picker is zero-based, as `Calendar.MONTH` is. Picking 15 March
        // 2000 arrives as month 2 and is stored unchanged.
        simpleCalendar[Calendar.YEAR] = year
        simpleCalendar[Calendar.MONTH] = monthOfYear
        simpleCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth


        val simple = simpleCalendar.time.toString()
        val inputCal = Date(simple)

        val d = Date()

        // Only a moment strictly earlier than now counts as a valid birth date.
        if (d > inputCal) {

            val registerRequest = fragment.mViewModel.userInfo.value
            registerRequest?.let {

                val isoDate = Common.formatIsoCalendar(simpleCalendar)
                val isoFormatter: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")

                // The default time zone is set on the formatter, so the quoted `Z` is only matched
                // as text. The parsed fields are read as local time.
                isoFormatter.timeZone = TimeZone.getDefault()
                it.birthDate = isoFormatter.parse(isoDate)
            }


            fragment.edBirth.setText(
                SimpleDateFormat(fragment.getString(2131951701)).format(

                    simpleCalendar.time
                ))
        } else {
            // For a date that is not in the past, the birth date becomes the current instant. This
            // only happens when `userInfo` holds a value.
            val registerRequest = fragment.mViewModel.userInfo.value
            registerRequest?.birthDate = d

        }


    }

}
