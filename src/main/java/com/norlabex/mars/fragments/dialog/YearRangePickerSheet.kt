/*
 * Lets the user pick a start year and an end year from a resource-defined list in a bottom sheet,
 * and hands the span back as two Dates. pickerMinutes selects the start and pickerHours the end,
 * and both hold indexes into contestYears. Changing the start narrows the end picker so the end
 * can't come earlier. On confirm, the indexes become the first instant of the start year and the
 * last second of the end year, and then the sheet closes.
 */
package com.norlabex.mars.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norlabex.mars.R
import app.databinding.NumberPickerBinding
import java.util.Calendar
import java.util.Date

class YearRangePickerSheet(val onRangeSelected: (Date, Date) -> Unit) : BottomSheetDialogFragment() {
    var binding: NumberPickerBinding? = null

    lateinit var contestYears: IntArray
    lateinit var contestYearsStrings: Array<kotlin.String>

    val startCalendar: Calendar = Calendar.getInstance()
    val endCalendar: Calendar = Calendar.getInstance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NumberPickerBinding.inflate(inflater, container)
        return binding!!.rootLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contestYears = requireContext().resources.getIntArray(R.array.contest_year_range)
        contestYearsStrings = contestYears.map { i -> i.toString() }.toTypedArray<kotlin.String>()

        var yearCount = contestYears.size
        binding!!.pickerHours.minValue = 0
        // The year array must hold at least one entry, because the maximum index is size - 1 and
        // NumberPicker rejects a negative maximum.
        binding!!.pickerHours.maxValue = contestYearsStrings.size - 1
        binding!!.pickerMinutes.maxValue = contestYearsStrings.size - 1

        binding!!.pickerMinutes.displayedValues = contestYearsStrings
        binding!!.pickerHours.displayedValues = contestYearsStrings

        binding!!.pickerMinutes.value = 0

        binding!!.pickerHours.value = 0
        // The end picker's minimum starts at the start picker's index, which is 0, so both pickers
        // begin at the first year.
        binding!!.pickerHours.minValue = binding!!.pickerMinutes.value
        binding!!.pickerMinutes.wrapSelectorWheel = false
        binding!!.pickerMinutes.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        binding!!.pickerHours.wrapSelectorWheel = false
        binding!!.pickerHours.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        binding!!.pickerMinutes.setOnValueChangedListener { _, _, newStartIndex ->
            // The end year can't be earlier than the start year
            binding!!.pickerHours.displayedValues = null
            // Raising the minimum also lifts the end value up to the new start if it was lower.
            binding!!.pickerHours.minValue = newStartIndex
            binding!!.pickerHours.maxValue = yearCount - 1
            // Label i of the slice is the year at newStartIndex + i, so the end picker's value
            // still indexes contestYears directly. For example, with four years and start index 2,
            // the range is 2..3, it shows the third and fourth labels, and value 3 reads
            // contestYears[3].
            binding!!.pickerHours.displayedValues = contestYearsStrings.copyOfRange(newStartIndex, yearCount)
        }
        binding!!.confirmButton.setOnClickListener {
            val startYear = contestYears[binding!!.pickerMinutes.value]
            // The start is set to January 1 at 00:00:00 with milliseconds zeroed. The same
            // Calendar objects are overwritten on every confirm, but each read of time yields a
            // new Date.
            startCalendar.set(startYear, Calendar.JANUARY, 1, 0, 0, 0)
            startCalendar.set(Calendar.MILLISECOND, 0)
            val endYear = contestYears[binding!!.pickerHours.value]
            // The end is set to December 31 at 23:59:59 of the year at the end picker's index.
            endCalendar.set(endYear, Calendar.DECEMBER, 31, 23, 59, 59)
            onRangeSelected(startCalendar.time, endCalendar.time)
            dismiss()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
