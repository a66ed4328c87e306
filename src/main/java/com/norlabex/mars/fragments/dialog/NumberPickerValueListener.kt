/*
 * When the first picker changes, rebuilds the labels of pickerHours from a weight list filtered by
 * the chosen index, then resets pickerHours to its first entry. The label source depends on the
 * ordinal of weightSelectorMethod: ordinals 0 and 1 delegate to buildLabelsFrom, ordinal 2 picks
 * the R1, R2 or full list by deviceModel, and any other ordinal uses the full list. valueCount
 * carries the previous label count between calls.
 */
package com.norlabex.mars.fragments.dialog

import android.widget.NumberPicker
import com.norlabex.mars.beans.device.DeviceModel

class NumberPickerValueListener(private val dialog: BeanWeightPickerDialog):
    NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int) {
        val newWeightOptions = when (dialog.weightSelectorMethod.ordinal) {
            0x0 -> dialog.buildLabelsFrom(dialog.deviceModel, picker)
            0x1 -> dialog.buildLabelsFrom(null, picker)
            0x2 -> {
                val model = dialog.deviceModel
                // R1 maps to 1 and R2 to 2; a null or any other model maps to -1 and uses
                // allWeightsWithZero.
                val idx = if (model == null) -0x1 else when (model) { DeviceModel.R1 -> 0x1; DeviceModel.R2 -> 0x2; else -> -0x1 }
                when (idx) {
                    0x1 -> {
                        // Entry 0 is kept only when picker.value is negative, other entries when
                        // their index is at least picker.value: value 0 drops only entry 0, value
                        // 3 keeps entries 3 onward.
                        dialog.r1WeightsWithZero.filterIndexed { index, _ ->
                            val shouldInclude = if (index == 0) index > picker.value else index >= picker.value
                            shouldInclude
                        }.map { it.toString() }.toTypedArray()
                    }

                    0x2 -> {
                        dialog.r2WeightsWithZero.filterIndexed { index, _ ->
                            val shouldInclude = if (index == 0) index > picker.value else index >= picker.value
                            shouldInclude
                        }.map { it.toString() }.toTypedArray()
                    }

                    else -> {
                        dialog.allWeightsWithZero.filterIndexed { index, _ ->
                            val shouldInclude = if (index == 0) index > picker.value else index >= picker.value
                            shouldInclude
                        }.map { it.toString() }.toTypedArray()
                    }
                }
            }
            else -> {
                // For non-negative values this gives the same result as the filters above, e.g.
                // value 2 keeps entries 2 onward.
                dialog.allWeightsWithZero.filterIndexed { index, _ ->
                    val shouldInclude = if (picker.value == 0) index > picker.value else index >= picker.value
                    shouldInclude
                }.map { it.toString() }.toTypedArray()
            }
        }

        // The order of steps keeps displayedValues never shorter than the picker's range while
        // both change: a longer list is set before raising maxValue, a shorter one after lowering
        // it.
        if (newWeightOptions.size > dialog.valueCount) {
            dialog.binding!!.pickerHours.displayedValues = newWeightOptions
            dialog.binding!!.pickerHours.minValue = 0x0
            dialog.binding!!.pickerHours.maxValue = newWeightOptions.size - 0x1
        } else {
            dialog.binding!!.pickerHours.minValue = 0x0
            dialog.binding!!.pickerHours.maxValue = newWeightOptions.size - 0x1
            dialog.binding!!.pickerHours.displayedValues = newWeightOptions
        }
        dialog.valueCount = newWeightOptions.size
        dialog.binding!!.pickerHours.value = 0x0
    }
}
