/*
 * Shows a dialog for editing one roast Heat step's four integers: heatPower, fanSpeed, drumSpeed
 * and continuousTime. configure must run before the dialog is shown, because onViewCreated reads
 * the heat, mode, device model and time limit it stores to prefill the inputs, set each input's
 * min and max, and hide rows. onCreateView builds the binding by hand and onDestroyView clears it,
 * so binding is usable only between those two calls. clampToRange bounds a typed number to its
 * input's range and rounds it to a multiple of 5. In the Crack2 mode it also rewrites a linked
 * input through updateLowerCrackValue or raiseCrackValue, which keep upperCrackValue and
 * lowerCrackValue as shared state.
 */
package com.norlabex.mars.fragments.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import app.databinding.ButtonPanelBinding
import com.norlabex.mars.R
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.roast.Heat
import com.norlabex.mars.beans.roast.ProfileR1
import com.norlabex.mars.decorators.EdittextValue

/**
 * The HeatCallback is passed in at construction and is the only route by which an edited Heat
 * leaves the dialog.
 */
class PreheatSettingsDialog(
    val callback: HeatCallback
) : DialogFragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView; every binding!! below throws
     * NullPointerException if it runs outside that window.
     */
    var binding: ButtonPanelBinding? = null
    /**
     * Chosen by configure from the caller's list; its four fields prefill the inputs.
     */
    var heat: Heat? = null
    /**
     * Drives the ranges and row visibility in onViewCreated and the linked-value logic in
     * clampToRange; it stays Ctrlpoint until configure runs.
     */
    var detailType: DetailType = DetailType.Ctrlpoint
    var deviceModel: DeviceModel = DeviceModel.R1
    /**
     * Upper bound for continuousTime in every mode except Preheat, Crack1 and Crack2; it is 0
     * until configure sets it.
     */
    var limitMax = 0
    /**
     * Starts at 0 and is changed only by raiseCrackValue, which never lowers it.
     */
    var upperCrackValue = 0
    /**
     * Starts at 0 and is changed only by updateLowerCrackValue, which never raises it.
     */
    var lowerCrackValue = 0
    var storedValueY = 0
    var storedValueZ = 0

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        val view = inflater.inflate(R.layout.button_panel, container, false)
        // Every required child must exist; the first missing one is reported by its id
        var missingId = 2131296534
        // Several of the looked-up views are only checked for presence and are not passed into the
        // binding.
        val firstButton = ViewBindings.findChildViewById<Button>(view, 2131296534)
        if (firstButton != null) {
            missingId = 2131296546
            val secondButton = ViewBindings.findChildViewById<Button>(view, 2131296546)
            if (secondButton != null) {
                missingId = 2131296802
                val firstInput = ViewBindings.findChildViewById<EdittextValue>(view, 2131296802)
                if (firstInput != null) {
                    missingId = 2131296803
                    val secondInput = ViewBindings.findChildViewById<EdittextValue>(view, 2131296803)
                    if (secondInput != null) {
                        missingId = 2131296805
                        val thirdInput = ViewBindings.findChildViewById<EdittextValue>(view, 2131296805)
                        if (thirdInput != null) {
                            missingId = 2131296808
                            val fourthInput = ViewBindings.findChildViewById<EdittextValue>(view, 2131296808)
                            if (fourthInput != null) {
                                missingId = 2131297106
                                val firstLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131297106)
                                if (firstLayout != null) {
                                    missingId = 2131297107
                                    val secondLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131297107)
                                    if (secondLayout != null) {
                                        missingId = 2131297108
                                        val thirdLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131297108)
                                        if (thirdLayout != null) {
                                            missingId = 2131297110
                                            if (ViewBindings.findChildViewById<LinearLayout>(view, 2131297110) != null) {
                                                missingId = 2131297650
                                                val titleView = ViewBindings.findChildViewById<TextView>(view, 2131297650)
                                                if (titleView != null) {
                                                    missingId = 2131297653
                                                    if (ViewBindings.findChildViewById<TextView>(view, 2131297653) != null) {
                                                        missingId = 2131297654
                                                        if (ViewBindings.findChildViewById<TextView>(view, 2131297654) != null) {
                                                            missingId = 2131297655
                                                            if (ViewBindings.findChildViewById<TextView>(view, 2131297655) != null) {
                                                                // The layout's root must be a LinearLayout, or this
                                                                // cast throws ClassCastException.
                                                                val root = view as LinearLayout
                                                                binding = ButtonPanelBinding(
                                                                    root, firstButton, secondButton,
                                                                    firstInput, secondInput, thirdInput, fourthInput,
                                                                    firstLayout, secondLayout, thirdLayout, titleView
                                                                )
                                                                return root
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, and missingId then holds exactly that
        // view's id, so the message names the view that is absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.apply {
            // Confirm hands the typed, clamped values back as a new Heat and dismisses.
            firstButton.setOnClickListener(ClickListenerAdapter4(this@PreheatSettingsDialog, 3))
            secondButton.setOnClickListener { dismiss() }

            // The fourth and third inputs get listeners built with this dialog instance; the
            // second and first get listeners built with no arguments.
            fourthInput.setCallback(Crack2UpperOffsetListener(this@PreheatSettingsDialog))
            thirdInput.setCallback(Crack2LowerOffsetListener(this@PreheatSettingsDialog))
            secondInput.setCallback(NoOpValueListener())
            firstInput.setCallback(NoOpValueListenerB())

            // heat must already be set by configure, since these lines read it as the view is
            // created.
            fourthInput.setText("%d".format(heat?.heatPower))
            thirdInput.setText("%d".format(heat?.fanSpeed))
            secondInput.setText("%d".format(heat?.drumSpeed))
            firstInput.setText("%d".format(heat?.continuousTime))

            when (detailType) {
                // In Preheat only the heat-power input stays in use, limited to 120 to 220, and
                // the other three rows are hidden.
                DetailType.Preheat -> {
                    fourthInput.max = 220
                    fourthInput.min = 120
                    titleView.setText(R.string.text_preheat)
                    thirdLayout.visibility = View.GONE
                    secondLayout.visibility = View.GONE
                    firstLayout.visibility = View.GONE
                }

                DetailType.Crack1 -> {
                    thirdInput.visibility = View.VISIBLE
                    secondInput.visibility = View.VISIBLE
                    firstInput.visibility = View.VISIBLE
                    // R1 and R2 get separate ranges; any other device model leaves the inputs'
                    // existing min and max in place.
                    if (deviceModel == DeviceModel.R1) {
                        fourthInput.max = 85; fourthInput.min = 0
                        thirdInput.max = 100; thirdInput.min = 15
                        secondInput.max = 100; secondInput.min = 0
                        firstInput.max = 200; firstInput.min = 10
                    } else if (deviceModel == DeviceModel.R2) {
                        fourthInput.max = 60; fourthInput.min = 0
                        thirdInput.max = 100; thirdInput.min = 50
                        secondInput.max = 100; secondInput.min = 0
                        firstInput.max = 200; firstInput.min = 10
                    }
                    // The hint for firstInput is set inside each branch because the shared hint
                    // block below covers only the other three inputs.
                    firstInput.setHint("${firstInput.min}~${firstInput.max}")
                }

                DetailType.Crack2 -> {
                    thirdInput.visibility = View.VISIBLE
                    secondInput.visibility = View.VISIBLE
                    firstInput.visibility = View.VISIBLE
                    if (deviceModel == DeviceModel.R1) {
                        fourthInput.max = 75; fourthInput.min = 0
                        thirdInput.max = 100; thirdInput.min = 25
                        secondInput.max = 100; secondInput.min = 0
                        firstInput.max = 30; firstInput.min = 10
                    } else if (deviceModel == DeviceModel.R2) {
                        fourthInput.max = 50; fourthInput.min = 0
                        thirdInput.max = 100; thirdInput.min = 50
                        secondInput.max = 100; secondInput.min = 0
                        firstInput.max = 30; firstInput.min = 10
                    }
                    firstInput.setHint("${firstInput.min}~${firstInput.max}")
                }

                else -> {
                    thirdInput.visibility = View.VISIBLE
                    secondInput.visibility = View.VISIBLE
                    firstInput.visibility = View.VISIBLE
                    fourthInput.max = 100; fourthInput.min = 0
                    thirdInput.max = 100; thirdInput.min = 0
                    secondInput.max = 100; secondInput.min = 0
                    // The continuousTime ceiling comes from the limitMax passed to configure,
                    // while its floor stays fixed at 10.
                    firstInput.max = limitMax; firstInput.min = 10
                    firstInput.setHint("${firstInput.min}~${limitMax}")
                }
            }

            // Show the allowed range of each input as its hint
            fourthInput.setHint("${fourthInput.min}~${fourthInput.max}")
            thirdInput.setHint("${thirdInput.min}~${thirdInput.max}")
            secondInput.setHint("${secondInput.min}~${secondInput.max}")
        }
    }

    override fun onResume() {
        super.onResume()
        val displayMetrics = resources.displayMetrics
        // The width is 72% of the screen, truncated. For example, 1080 px gives 777.6, which
        // becomes 777. Height wraps the content.
        val dialogWidth = (displayMetrics.widthPixels * 0.72).toInt()
        dialog?.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view tree. Any later call to clampToRange or
        // the crack methods would then fail on binding!!.
        binding = null
    }

    /**
     * Must be called before the dialog is shown. index must be valid for changeHeats, or the
     * lookup throws, and the element must be a Heat or null, or the cast throws.
     */
    fun configure(
        index: Int,
        profile: ProfileR1,
        changeHeats: ArrayList<*>,
        deviceModel: DeviceModel,
        detailType: DetailType,
        limitMax: Int
    ) {
        val defaultHeat = Heat().also {
            it.heatPower = profile.preHeat?.temperature
        }

        // Ordinal 0 swaps a null entry for a blank Heat, while ordinals 1 to 3 keep null as it is.
        // Any other ordinal leaves heat unchanged from before.
        when (detailType.ordinal) {
            0 -> {
                heat = changeHeats[index] as Heat? ?: Heat()
            }
            1 -> {
                heat = changeHeats[index] as Heat?
            }
            2 -> {
                heat = changeHeats[index] as Heat?
            }
            3 -> {
                heat = changeHeats[index] as Heat?
            }
        }
        this.detailType = detailType
        this.deviceModel = deviceModel
        this.limitMax = limitMax

        deviceModel.toString()
        detailType.toString()
    }

    interface HeatCallback {
        fun onHeatChanged(heat: Heat)
    }

    /**
     * Only in Crack2, this sets lowerCrackValue to the smaller of itself and value minus the
     * offset (25 on R1, 50 on R2), then writes it into the heat-power input. For example, on R1
     * with lowerCrackValue 60 and value 70, 45 ≤ 60, so the input shows 45. If lowerCrackValue
     * were 30, it would stay 30 and the input would show 30. Other device models change nothing.
     */
    fun updateLowerCrackValue(value: Int) {
        if (detailType != DetailType.Crack2) return
        when (deviceModel) {
            DeviceModel.R1 -> {
                if (value - 25 <= lowerCrackValue) lowerCrackValue = value - 25
                binding!!.fourthInput.setText("%d".format(lowerCrackValue))
            }
            DeviceModel.R2 -> {
                if (value - 50 <= lowerCrackValue) lowerCrackValue = value - 50
                binding!!.fourthInput.setText("%d".format(lowerCrackValue))
            }
            else -> { }
        }
    }

    /**
     * Only in Crack2, this sets upperCrackValue to the larger of itself and value plus the offset
     * (25 on R1, 50 on R2), then writes it into the fan-speed input. For example, on R2 with value
     * 40 and upperCrackValue 70, 90 ≥ 70, so the input shows 90.
     */
    fun raiseCrackValue(value: Int) {
        if (detailType != DetailType.Crack2) return
        when (deviceModel) {
            DeviceModel.R1 -> {
                if (upperCrackValue <= value + 25) upperCrackValue = value + 25
                binding!!.thirdInput.setText("%d".format(upperCrackValue))
            }
            DeviceModel.R2 -> {
                if (upperCrackValue <= value + 50) upperCrackValue = value + 50
                binding!!.thirdInput.setText("%d".format(upperCrackValue))
            }
            else -> { }
        }
    }

    /**
     * fieldType picks the input whose range applies: 1 is heatPower, 2 is fanSpeed, 3 is drumSpeed
     * and 4 is continuousTime, matching how onViewCreated prefills them. The result is clamped
     * first and rounded afterwards.
     */
    fun clampToRange(input: Int, fieldType: Int): Int {
        var value = input
        var result: Int
        when (fieldType) {
            1 -> {
                // Field 1 snaps an out-of-range value to the nearer bound. In Crack2, the
                // resulting value, whether a bound or the typed number, is also passed to
                // updateLowerCrackValue, which rewrites this same input.
                result = if (value > binding!!.fourthInput.max) {
                    val max = binding!!.fourthInput.max
                    if (detailType == DetailType.Crack2) {
                        updateLowerCrackValue(max)
                    }
                    max
                } else if (value < binding!!.fourthInput.min) {
                    val min = binding!!.fourthInput.min
                    if (detailType == DetailType.Crack2) {
                        updateLowerCrackValue(min)
                    }
                    min
                } else if (detailType == DetailType.Crack2) {
                    updateLowerCrackValue(value)
                    value
                } else {
                    value
                }
            }

            2 -> {
                // In Crack2, a fanSpeed value that snapped to a bound goes to raiseCrackValue,
                // which rewrites the fan-speed input. An in-range value instead goes to
                // updateLowerCrackValue, which rewrites the heat-power input.
                result = if (value > binding!!.thirdInput.max) {
                    val max = binding!!.thirdInput.max
                    if (detailType == DetailType.Crack2) {
                        raiseCrackValue(max)
                    }
                    max
                } else if (value < binding!!.thirdInput.min) {
                    val min = binding!!.thirdInput.min
                    if (detailType == DetailType.Crack2) {
                        raiseCrackValue(min)
                    }
                    min
                } else if (detailType == DetailType.Crack2) {
                    updateLowerCrackValue(value)
                    value
                } else {
                    value
                }
            }
            3 -> {
                // drumSpeed gets a plain clamp. With the range 0 to 100, 130 becomes 100 and -5
                // becomes 0.
                result = binding!!.secondInput.max.let {
                    if (value > it) {
                        it
                    } else {
                        binding!!.secondInput.min.let {
                            if (value >= it) value else it
                        }
                    }
                }
            }
            4 -> {
                // The ceiling is fixed per mode at 200 for Crack1, 30 for Crack2 and limitMax
                // otherwise, matching the max that onViewCreated sets. The floor is read from the
                // input's min.
                result = if (detailType == DetailType.Crack1) {
                    if (value > 200) 200 else if (value >= binding!!.firstInput.min) value else binding!!.firstInput.min
                } else if (detailType == DetailType.Crack2) {
                    if (value > 30) 30 else if (value >= binding!!.firstInput.min) value else binding!!.firstInput.min
                } else {
                    if (value > limitMax) limitMax else if (value >= binding!!.firstInput.min) value else binding!!.firstInput.min
                }
            }
            else -> {
                // An unknown fieldType yields 0, which passes through the rounding unchanged.
                result = 0
            }
        }

        // This rounds to the nearest multiple of 5, so remainders 3 and 4 round up. For example,
        // 81 becomes 80, 82 becomes 80, 83 becomes 85 and 84 becomes 85. Kotlin's % keeps the
        // dividend's sign, so a negative result has a remainder from -1 to -4, falls to else and
        // is returned unrounded.
        val modValue = result % 5
        val adjustedValue = when (modValue) {
            1 -> result - 1
            2 -> result - 2
            3 -> result + 2
            4 -> result + 1
            else -> result
        }

        return adjustedValue
    }
}
