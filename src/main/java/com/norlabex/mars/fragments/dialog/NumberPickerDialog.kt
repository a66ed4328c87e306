/*
 * Shows a bottom sheet with two linked number pickers for choosing a bean weight range, and
 * reports the chosen pair through onWeightSelected. The weight list depends on the selector method
 * and, for some methods, the device model; pickerMinutes holds the lower bound and pickerHours the
 * upper. Each picker's value is an index into that list. Moving the lower picker sets the upper
 * picker's minimum to match and relabels it. Confirming maps both indices back to weights, passes
 * lower then upper to the callback, and dismisses.
 */
package com.norlabex.mars.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import app.databinding.NumberPickerBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norlabex.mars.beans.device.DeviceModel
import kotlin.math.max

class BeanWeightPickerDialog(
    val weightSelectorMethod: RawBeanWeightSelectorMethod,
    val deviceModel: DeviceModel?,
    val onWeightSelected: (Int, Int) -> Unit,
) : BottomSheetDialogFragment() {

    private val r1Weights = intArrayOf(100, 150)
    private val r2Weights = intArrayOf(200, 300, 400, 550)
    private val allWeights = intArrayOf(100, 150, 200, 300, 400, 550)

    /**
     * Lists with a leading 0 serve the Result method, where the lower bound may be zero but the
     * upper bound may not.
     */
    val r1WeightsWithZero = intArrayOf(0, 100, 150)
    val r2WeightsWithZero = intArrayOf(0, 200, 300, 400, 550)
    val allWeightsWithZero = intArrayOf(0, 100, 150, 200, 300, 400, 550)

    private val r1WeightLabels = r1Weights.map { it.toString() }.toTypedArray()
    private val r2WeightLabels = r2Weights.map { it.toString() }.toTypedArray()
    private val allWeightLabels = allWeights.map { it.toString() }.toTypedArray()

    /**
     * Built at construction from deviceModel: R1 and R2 get their own lists, and any other model,
     * null included, gets the full list.
     */
    private val weightLabelsWithZero = when (deviceModel) {
        DeviceModel.R1 -> r1WeightsWithZero
        DeviceModel.R2 -> r2WeightsWithZero
        else -> allWeightsWithZero
    }.map { it.toString() }.toTypedArray()

    /**
     * Same labels without the leading "0", so index i here equals index i + 1 in
     * weightLabelsWithZero.
     */
    private val weightLabelsWithoutZero = weightLabelsWithZero.drop(1).toTypedArray()
    /**
     * Size of the upper picker's full list; the lower picker's listener sets the upper maxValue to
     * valueCount - 1. It starts at the R2 count and is replaced in onViewCreated.
     */
    var valueCount = r2Weights.size

    // Labels of the model's weights from the picker's current position onwards
    fun buildLabelsFrom(model: DeviceModel?, picker: NumberPicker): Array<String> {
        val source = when (model) {
            DeviceModel.R1 -> r1Weights
            DeviceModel.R2 -> r2Weights
            else -> allWeights
        }
        // Same as dropping the first picker.value entries; for example, R2 with value 2 gives 400
        // and 550.
        val slice = source.filterIndexed { index, _ -> index >= picker.value }

        return slice.map { it.toString() }.toTypedArray()
    }

    private companion object {
        const val INITIAL_POSITION = 0
    }

    /**
     * Only set between onCreateView and onDestroy.
     */
    var binding: NumberPickerBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = NumberPickerBinding.inflate(inflater, container)
        return binding!!.rootLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Sets both pickers' ranges and labels for the method and stores the upper list size in
        // valueCount. Under Official, R3 or OTHER throws NotImplementedError, and a model matching
        // none of the listed cases, such as null, changes nothing here.
        when (weightSelectorMethod) {

            RawBeanWeightSelectorMethod.Official -> {
                when (deviceModel) {
                    DeviceModel.R1 -> {
                        with(binding!!.pickerHours) {
                            minValue = 0
                            maxValue = r1WeightLabels.lastIndex

                            binding!!.pickerMinutes.maxValue = r1WeightLabels.size - 1
                            binding!!.pickerMinutes.displayedValues = r1WeightLabels

                            displayedValues = r1WeightLabels
                        }
                        valueCount = r1WeightLabels.size
                    }

                    DeviceModel.R2 -> {
                        with(binding!!.pickerHours) {
                            minValue = 0
                            maxValue = r2WeightLabels.lastIndex

                            binding!!.pickerMinutes.maxValue = r2WeightLabels.size - 1
                            binding!!.pickerMinutes.displayedValues = r2WeightLabels

                            displayedValues = r2WeightLabels
                        }
                        valueCount = r2WeightLabels.size
                    }

                    DeviceModel.R3 -> throw NotImplementedError()

                    DeviceModel.OTHER -> throw NotImplementedError()

                    else -> Unit
                }
            }

            RawBeanWeightSelectorMethod.Mine -> {
                with(binding!!.pickerHours) {
                    minValue = 0
                    maxValue = allWeightLabels.lastIndex

                    binding!!.pickerMinutes.maxValue = allWeightLabels.size - 1
                    binding!!.pickerMinutes.displayedValues = allWeightLabels

                    displayedValues = allWeightLabels
                }
                valueCount = allWeightLabels.size
            }

            // Result: the lower picker offers 0 plus the model's weights, and the upper picker
            // offers only the nonzero weights, so the upper list is one entry shorter.
            RawBeanWeightSelectorMethod.Result -> {
                with(binding!!.pickerHours) {
                    minValue = 0
                    maxValue = weightLabelsWithoutZero.lastIndex

                    binding!!.pickerMinutes.maxValue = weightLabelsWithZero.lastIndex
                    binding!!.pickerMinutes.displayedValues = weightLabelsWithZero

                    displayedValues = weightLabelsWithoutZero
                }
                valueCount = weightLabelsWithoutZero.size
            }
        }
        // set the lower and upper values to default

        with(binding!!.pickerMinutes) {
            value = INITIAL_POSITION
        }

        with(binding!!.pickerHours) {
            value = INITIAL_POSITION
            minValue = binding!!.pickerMinutes.value
        }

        // Without wrapping, scrolling stops at the list ends instead of cycling from the largest
        // weight back to the smallest; blocking descendant focus keeps the inner text field from
        // taking focus.
        with(binding!!.pickerMinutes) {
            wrapSelectorWheel = false
            descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        }

        with(binding!!.pickerHours) {
            wrapSelectorWheel = false
            descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        }

        // Keeps the upper value an index into the full list: its minimum becomes newVal and its
        // labels start at entry newVal, because NumberPicker shows displayedValues[value -
        // minValue]. For example, Mine with newVal 2 gives the range 2..5, labelled 200, 300, 400,
        // 550.
        binding!!.pickerMinutes.setOnValueChangedListener { _, _, newVal ->
            binding!!.pickerHours.minValue = newVal
            binding!!.pickerHours.maxValue = valueCount - 1

            val labels = when (weightSelectorMethod) {
                RawBeanWeightSelectorMethod.Official -> {
                    buildLabelsFrom(deviceModel, binding!!.pickerMinutes)
                }

                RawBeanWeightSelectorMethod.Mine -> {
                    allWeightLabels.drop(newVal).toTypedArray()
                }

                RawBeanWeightSelectorMethod.Result -> {
                    weightLabelsWithoutZero.drop(newVal).toTypedArray()
                }
            }
            binding!!.pickerHours.displayedValues = labels
            binding!!.pickerHours.value = 0
        }

        binding!!.confirmButton.setOnClickListener {
            val selectedMinutes = binding!!.pickerMinutes.value
            val selectedHours = binding!!.pickerHours.value

            // Weights that the lower index maps to; for Result this is the list with 0, while the
            // upper index is read from the list without 0.
            val intValueList = when (weightSelectorMethod) {

                RawBeanWeightSelectorMethod.Official -> when (deviceModel) {
                    DeviceModel.R1 -> r1Weights.toList()
                    DeviceModel.R2 -> r2Weights.toList()
                    else -> allWeights.toList()
                }

                RawBeanWeightSelectorMethod.Mine -> allWeights.map { it }

                RawBeanWeightSelectorMethod.Result -> weightLabelsWithZero.map { it.toInt() }
            }

            val safeHoursIndex = max(0, selectedHours)
            val safeMinutesIndex = max(0, selectedMinutes)

            // Result example for R2: lower index 1 is 200 in the zero list and upper index 1 is
            // 300 in the nonzero list, so the pair is 200 to 300.
            val selectedHoursValue = if (weightSelectorMethod == RawBeanWeightSelectorMethod.Result) {
                weightLabelsWithoutZero[safeHoursIndex].toInt()
            } else {
                intValueList[safeHoursIndex]
            }
            val selectedMinutesValue = intValueList[safeMinutesIndex]

            // The lower weight is passed first, the upper second.
            onWeightSelected(
                selectedMinutesValue, selectedHoursValue
            )

            dismiss()
        }
    }
}
