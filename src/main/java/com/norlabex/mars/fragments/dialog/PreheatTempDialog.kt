/*
 * Dialog for picking a preheat temperature in one of two 15-degree ranges: 175–190 when isR1 is
 * true, 155–170 otherwise. The value is kept in Celsius in heat and mirrored to the slider, as
 * degrees above the range floor, and to the text input, which shows Fahrenheit unless
 * Common.isCloudEnabled. onCreate picks the starting value from the arguments, onViewCreated
 * builds the range label and wires the slider and the plus and minus icons, and onTemperatureStep
 * moves the value in steps of 5 inside the range. Dismissing without state loss first asks an
 * attached Refreshable to refresh.
 */
package com.norlabex.mars.fragments.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norlabex.mars.ClickDispatchListener
import com.norlabex.mars.ClickDispatcher
import com.norlabex.mars.ClickHandler
import com.norlabex.mars.Common
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.R
import com.norlabex.mars.beans.roast.Heat
import com.norlabex.mars.decorators.RepeatTouchListener
import android.widget.FrameLayout
import app.databinding.FooterBinding
import app.databinding.ImageTextBindingBase
import app.databinding.SliderBinding

/**
 * Holds its view binding from onCreateView until onDestroy; every binding!! access assumes a
 * moment inside that span.
 */
class PreheatTempDialog : BaseBindingDialog<RadioChoiceDialog.RadioChoiceCallback>() {

    /**
     * Only an exact true selects the 175–190 range; null falls into the 155–170 range just like
     * false.
     */
    var isR1: Boolean? = true
    /**
     * Starting Celsius value, replaced in onCreate when arguments are present and changed by each
     * accepted step.
     */
    val heat = Heat(temperature = 190)
    var binding: FooterBinding? = null

    /**
     * Shared by the minus and plus icons for single taps.
     */
    val clickListener = ClickHandler(this, 10)
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mContinueSeekBarHelper: RepeatTouchListener


    /**
     * The host becomes the listener only when it implements Refreshable; otherwise listener stays
     * null and dismissal refreshes nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Refreshable) {
            listener = context
        }
    }

    /**
     * The refresh is requested before the dismissal itself starts.
     */
    override fun dismissAllowingStateLoss() {
        listener?.refresh()
        super.dismissAllowingStateLoss()
    }

    var listener: Refreshable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, isR1 stays true and heat keeps 190.
        arguments?.let {

            isR1 = it.getBoolean("arg_is_r1", true)
            // Starts from Common.maxTemperature for the upper range and Common.minTemperature for
            // the lower one, both treated as Celsius in this class.
            heat.temperature = if (isR1 == true) {
                Common.maxTemperature
            } else {
                Common.minTemperature
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The ids looked up here must exist in dialog_footer_layout, or the cast and the bind
        // calls fail.
        val view = inflater.inflate(R.layout.dialog_footer_layout, container, false)
        // The header and the preheat slider are included layouts, bound through their own classes.
        binding = FooterBinding(
            view as FrameLayout,
            view.findViewById(R.id.button),
            ImageTextBindingBase.bind(view.findViewById(R.id.include_dialog_toolbar)),
            SliderBinding.bind(view.findViewById(R.id.included)),
            view.findViewById(R.id.status_text)
        )
        // dialog!! requires the fragment to be shown as a dialog, not embedded, when its view is
        // created.
        dialog!!.window?.setBackgroundDrawableResource(R.drawable.base_dialog_background)
        return view
    }


    override fun onDestroy() {
        super.onDestroy()
        // After this, any binding!! access throws a NullPointerException.
        binding = null
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.let {
            it.headerBinding.titleText.text = this.getString(R.string.preheat_temp)

            // The label is the range prefix, then low~high and the unit, e.g. 175~190 with the
            // Celsius string when cloud is enabled and isR1 is true; without cloud each bound goes
            // through celsiusToFahrenheit and is truncated by toInt.
            it.statusText.text = String.format(
                "%s%d~%d(%s)", getString(R.string.number_range), if (isR1 == true) {
                    if (Common.isCloudEnabled) {
                        175
                    } else {
                        Common.celsiusToFahrenheit(175.0).toInt()
                    }
                } else {
                    if (Common.isCloudEnabled) {
                        155
                    } else {
                        Common.celsiusToFahrenheit(155.0).toInt()
                    }
                }, if (isR1 == true) {
                    if (Common.isCloudEnabled) {
                        190
                    } else {
                        Common.celsiusToFahrenheit(190.0).toInt()
                    }
                } else {
                    if (Common.isCloudEnabled) {
                        170
                    } else {
                        Common.celsiusToFahrenheit(170.0).toInt()
                    }
                },
                if (Common.isCloudEnabled) {
                    getString(R.string.temp_c)
                } else {
                    getString(R.string.temp_f)
                }
            )
            it.headerBinding.iconButton.setOnClickListener(ClickDispatcher(this, 12))
            it.button.setOnClickListener(ClickDispatchListener(this, 12))

            // Both ranges span 15 degrees, so max 15 makes each progress step one degree; e.g.
            // Common.maxTemperature 185 on the upper range gives progress 10.
            if (isR1 == true) {
                it.preheatBinding.seekBar.max = 15
                it.preheatBinding.seekBar.progress = Common.maxTemperature - 175
            } else {
                it.preheatBinding.seekBar.max = 15
                it.preheatBinding.seekBar.progress = Common.minTemperature - 155
            }
            // The input shows heat.temperature as is in Celsius or converted to Fahrenheit;
            // heat.temperature!! throws if it is null here.
            if (Common.isCloudEnabled) {

                it.preheatBinding.valueInput.setText(
                    String.format("%1\$d", heat.temperature)
                )
                it.preheatBinding.valueLabel.text =
                    this.requireContext().resources.getString(R.string.celsius)

            } else {

                it.preheatBinding.valueInput.setText(
                    String.format(
                        "%1\$d", Common.celsiusToFahrenheit(heat.temperature!!.toDouble()).toInt()
                    )
                )
                it.preheatBinding.valueLabel.text =
                    this.requireContext().resources.getString(R.string.fahrenheit)
            }

            // Besides clickListener, both icons also get mContinueSeekBarHelper, whose callback is
            // QuantityButtonListener(this).
            it.preheatBinding.seekBar.setOnSeekBarChangeListener(TemperatureSeekBarListener(this))
            it.preheatBinding.minusIcon.setOnClickListener(clickListener)
            it.preheatBinding.plusIcon.setOnClickListener(clickListener)
            mContinueSeekBarHelper = RepeatTouchListener(
                (requireActivity().application as MarsApplication).appState,
                QuantityButtonListener(this)
            )
            mContinueSeekBarHelper.attachTo(it.preheatBinding.minusIcon)
            mContinueSeekBarHelper.attachTo(it.preheatBinding.plusIcon)
        }


    }

    /**
     * Returns early when the fragment is no longer added, so repeated steps never touch views
     * after detach. Ids other than the slider's minus (left_image) and plus (right_image) icons are ignored.
     */
    fun onTemperatureStep(buttonResId: Int) {
        if (!isAdded) return
        heat.run {
            when (buttonResId) {
                // Each branch passes the range floor or ceiling as defaultTemp, which is used only
                // when temperature is null.
                R.id.left_image -> preheatTemp(
                    defaultTemp = if (isR1 == true) 175 else 155,
                    action = "less preheat_temp",
                    delta = -5,
                    minBound = if (isR1 == true) 175 else 155,
                    currentValue = temperature
                )

                R.id.right_image -> preheatTemp(
                    defaultTemp = if (isR1 == true) 190 else 170,
                    action = "add preheat_temp",
                    delta = 5,
                    maxBound = if (isR1 == true) 190 else 170,
                    currentValue = temperature
                )
            }
        }

    }

    private fun Heat.preheatTemp(
        defaultTemp: Int,
        action: String,
        delta: Int,
        currentValue: Int? = null,
        minBound: Int? = null,
        maxBound: Int? = null
    ) {
        // Example on the upper range: temperature 180 with delta -5 gives 175, which passes
        // minBound 175; a null temperature yields defaultTemp instead of a sum.
        val next = currentValue?.plus(delta)
            ?: defaultTemp

        // A missing bound becomes the widest Int limit, so only the side that was given is
        // checked; stepping up tests only maxBound.
        val minLimit = minBound ?: Int.MIN_VALUE
        val maxLimit = maxBound ?: Int.MAX_VALUE

        // Out-of-range values, such as 170 on the upper range, are dropped with no change to heat
        // or the views.
        if (next >= minLimit && next <= maxLimit) {
            val seekBar = binding!!.preheatBinding.seekBar
            val format = "%d"
            // the seek bar starts at the lowest preheat temperature of the selected range
            val nextTemp = next - if (isR1 == true) 175 else 155
            // E.g. 175 on the upper range gives progress 0 and 190 gives 15.
            seekBar.progress = nextTemp
            println("dana $action $next")
            // temperature stays in Celsius; only the displayed text is converted.
            temperature = next
            if (Common.isCloudEnabled) {
                binding!!.preheatBinding.valueInput.setText(
                    String.format(format, next)
                )
            } else {
                binding!!.preheatBinding.valueInput.setText(
                    String.format(
                        format,
                        Common.celsiusToFahrenheit(next.toDouble()).toInt()
                    )
                )
            }

        }
    }


}
