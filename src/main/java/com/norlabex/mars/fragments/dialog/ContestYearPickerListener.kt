/*
 * When the first picker changes, limits pickerHours to the contest years from the selected index
 * onward and resets it to the first of them. oldSize carries the previous entry count between
 * calls.
 */
package com.norlabex.mars.fragments.dialog

import android.widget.NumberPicker
import kotlin.jvm.internal.Ref

class ContestYearPickerListener(val owner: YearRangePickerSheet, val oldSize: Ref.IntRef): NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // Keeps years whose index is at least the picked value, e.g. [2018, 2019, 2020] with value
        // 1 gives [2019, 2020].
        val newValue: MutableList<Int> = owner.contestYears.filterIndexed { index, i -> index >= picker!!.value }.toMutableList()

        val displayValues: Array<String> = newValue.map { it.toString() }.toTypedArray()
        // On growth the longer array is set before maxValue rises; on shrinking maxValue drops
        // first, so the range never exceeds the displayed array.
        if(displayValues.size > oldSize.element){
            owner.binding!!.pickerHours.displayedValues = displayValues
            owner.binding!!.pickerHours.minValue = 0
            owner.binding!!.pickerHours.maxValue = displayValues.size-1
        }else{
            owner.binding!!.pickerHours.minValue = 0
            owner.binding!!.pickerHours.maxValue = displayValues.size-1
            owner.binding!!.pickerHours.displayedValues = displayValues
        }
        oldSize.element = displayValues.size
        owner.binding!!.pickerHours.value = 0
    }
}
