/*
 * Shows a dialog for editing one roast heat row: a continuous time plus three integer settings.
 * Each value has a slider, a text input and two step buttons that move it by 5. onCreateView looks
 * up every required child view and builds ActionBarBinding from them, and it throws if any view is
 * missing. onViewCreated wires the listeners and fills the controls from the Heat. The step
 * methods read the current number from the text input, check it against a bound, and then write
 * both the text and the slider. Continuous-time changes are written into the shared Heat and
 * recompute the remaining-time title against a 1200 s total; the menu button hands that Heat back
 * through HeatCallback.
 */
package com.norlabex.mars.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.norlabex.mars.Common
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.R
import com.norlabex.mars.beans.roast.Heat
import com.norlabex.mars.decorators.RepeatTouchListener
import app.databinding.AbstractSliderBinding
import app.databinding.ActionBarBinding
import app.databinding.SliderBinding3
import app.databinding.SliderInputBinding
import app.databinding.SliderItemBinding
import androidx.databinding.DataBindingUtil

/**
 * The heat object is edited in place and later handed back unchanged in identity. elapsedTime is
 * the number of seconds already used of the 1200 s total. position is the row index and is shown
 * 1-based. Because maxContinuousTime is computed at construction, heat.continuousTime must be
 * non-null before the dialog is created.
 */
class HeatSettingsDialog(
    val mCallback: HeatCallback,
    val position: Int,
    val heat: Heat,
    val elapsedTime: Int
) : BaseBindingDialog<Unit>() {

    /**
     * Set in onCreateView and cleared in onDestroy. Outside that window the binding getter throws
     * NullPointerException, and every adjust method returns early when the fragment is not added.
     */
    var mBinding: ActionBarBinding? = null
    val binding: ActionBarBinding
        get() = mBinding!!

    /**
     * Created in onViewCreated and attached to all eight step icons, which also carry click
     * listeners.
     */
    lateinit var mContinueSeekBarHelper: RepeatTouchListener

    // Upper bound for the continuous time: the current value plus the time still left of the 1200 s
    val maxContinuousTime = heat.continuousTime!! + (1200 - elapsedTime)

    /**
     * Each of these four listeners passes the clicked view's id to one adjust method, and that
     * method picks the direction from the id; an id matching neither branch changes nothing. By
     * code, timeClickListener drives the footer section, fanClickListener drives the chip section
     * (heatPower), drumClickListener drives the item section (fanSpeed) and powerClickListener
     * drives the header section (drumSpeed).
     */
    val timeClickListener = View.OnClickListener { adjustContinuousTime(it.id) }
    val fanClickListener = View.OnClickListener { adjustTertiary(it.id) }
    val drumClickListener = View.OnClickListener { adjustSecondary(it.id) }
    val powerClickListener = View.OnClickListener { adjustPrimary(it.id) }
    /**
     * Holds elapsedTime minus the original continuousTime and is set in onViewCreated.
     * updateTimeDisplay subtracts it so that a changed continuous time shifts the remaining time
     * by the difference.
     */
    var baseOffset: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_heat_settings, container, false)
        // Each lookup first records its id here, so the exception below names the first view that
        // was not found.
        var id = R.id.close_button
        val closeButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.close_button)
        if (closeButton != null) {
            id = R.id.menu_button
            val menuButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.menu_button)
            if (menuButton != null) {
                id = R.id.recycler_view
                // recycler_view, row_heat_molecula_card and scrollview are only checked for
                // presence; they are not kept in the binding.
                if (ViewBindings.findChildViewById<View>(view, R.id.recycler_view) != null) {
                    id = R.id.row_heat_atom
                    val rowHeatAtomView = ViewBindings.findChildViewById<View>(view, R.id.row_heat_atom)
                    if (rowHeatAtomView != null) {
                        val rowHeatAtom = SliderBinding3.bind(rowHeatAtomView)
                        id = R.id.row_heat_item
                        val rowHeatItemView = ViewBindings.findChildViewById<View>(view, R.id.row_heat_item)
                        if (rowHeatItemView != null) {
                            val rowHeatItem = SliderItemBinding.bind(rowHeatItemView)
                            id = R.id.row_heat_molecule
                            val rowHeatMoleculeView = ViewBindings.findChildViewById<View>(view, R.id.row_heat_molecule)
                            if (rowHeatMoleculeView != null) {
                                val rowHeatMolecule = SliderInputBinding.bind(rowHeatMoleculeView)
                                id = R.id.row_heat_molecula_card
                                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.row_heat_molecula_card) != null) {
                                    id = R.id.row_heat_seek_bar
                                    val rowHeatSeekBarView = ViewBindings.findChildViewById<View>(view, R.id.row_heat_seek_bar)
                                    if (rowHeatSeekBarView != null) {
                                        // The forced !! means a null bind result throws a plain
                                        // NullPointerException rather than the named missing-view
                                        // message.
                                        val rowHeatSeekBarBinding = DataBindingUtil.bind<AbstractSliderBinding>(rowHeatSeekBarView)!!
                                        id = R.id.scrollview
                                        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.scrollview) != null) {
                                            id = R.id.text_heat_settings_stage
                                            val textHeatSettingsStage = ViewBindings.findChildViewById<TextView>(view, R.id.text_heat_settings_stage)
                                            if (textHeatSettingsStage != null) {
                                                id = R.id.text_heat_settings_summary
                                                val textHeatSettingsSummary = ViewBindings.findChildViewById<TextView>(view, R.id.text_heat_settings_summary)
                                                if (textHeatSettingsSummary != null) {
                                                    id = R.id.text_heat_settings_title
                                                    val textHeatSettingsTitle = ViewBindings.findChildViewById<TextView>(view, R.id.text_heat_settings_title)
                                                    if (textHeatSettingsTitle != null) {
                                                        id = R.id.text_heat_settings_temp_dev
                                                        val textHeatSettingsTempDev = ViewBindings.findChildViewById<TextView>(view, R.id.text_heat_settings_temp_dev)
                                                        if (textHeatSettingsTempDev != null) {
                                                            // The root is cast to ConstraintLayout, so the
                                                            // inflated layout's root must be one, or a
                                                            // ClassCastException follows.
                                                            this.mBinding = ActionBarBinding(
                                                                view as ConstraintLayout,
                                                                closeButton,
                                                                menuButton,
                                                                rowHeatAtom,
                                                                rowHeatItem,
                                                                rowHeatMolecule,
                                                                rowHeatSeekBarBinding,
                                                                textHeatSettingsStage,
                                                                textHeatSettingsSummary,
                                                                // infoText carries the row title; the temperature line is only checked.
                                                                textHeatSettingsTitle
                                                            )
                                                            return binding.root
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
        // This is reached only when a lookup returned null. getResourceName gives the
        // package:type/entry form of that id.
        val missingId = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onDestroy() {
        super.onDestroy()
        this.mBinding = null
    }

    override fun onResume() {
        super.onResume()
        // Dims the content behind the dialog to 60 %.
        dialog?.window?.setDimAmount(0.6f)
        binding.footerSection.slider.getMax()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closing does not call back, but continuous-time changes already written into heat by
        // updateTimeDisplay stay on that shared object.
        this.binding.closeButton.setOnClickListener { dismiss() }
        // Passes the row position and the same Heat instance that was edited to the callback, then
        // closes.
        this.binding.menuButton.setOnClickListener {
            mCallback.onHeatChanged(position, heat)
            dismiss()
        }
        // Each of the four sections gets a seek-bar listener, a text-input callback and its two
        // step icons; every listener object receives this dialog.
        this.binding.footerSection.slider.setOnSeekBarChangeListener(PreheatSeekListener(this))
        this.binding.footerSection.valueInput.setCallback(ProgressSyncListener(this))
        this.binding.footerSection.iconStart.setOnClickListener(this.timeClickListener)
        this.binding.footerSection.iconEnd.setOnClickListener(this.timeClickListener)
        this.binding.chipSection.seekBar.setOnSeekBarChangeListener(RoastDegreeSeekListener(this))
        this.binding.chipSection.valueInput.setCallback(SecondaryProgressSyncListener(this))
        this.binding.chipSection.minusIcon.setOnClickListener(this.fanClickListener)
        this.binding.chipSection.plusIcon.setOnClickListener(this.fanClickListener)
        this.binding.itemSection.seekBar.setOnSeekBarChangeListener(SecondarySeekListener(this))
        this.binding.itemSection.inputValue.setCallback(SecondaryValueSyncListener(this))
        this.binding.itemSection.firstImage.setOnClickListener(this.drumClickListener)
        this.binding.itemSection.secondImage.setOnClickListener(this.drumClickListener)
        this.binding.headerSection.slider.setOnSeekBarChangeListener(RoastSeekListener(this))
        this.binding.headerSection.valueInput.setCallback(SliderValueListener(this))
        this.binding.headerSection.leftIcon.setOnClickListener(this.powerClickListener)
        this.binding.headerSection.rightIcon.setOnClickListener(this.powerClickListener)
        // The application's appState and a TempStepListener are handed to one helper, which is
        // then attached to all eight step icons.
        val massQueue = (requireActivity().application as MarsApplication).appState
        this.mContinueSeekBarHelper = RepeatTouchListener(massQueue, TempStepListener(this))
        this.mContinueSeekBarHelper.attachTo(this.binding.footerSection.iconStart)
        this.mContinueSeekBarHelper.attachTo(this.binding.footerSection.iconEnd)
        this.mContinueSeekBarHelper.attachTo(this.binding.chipSection.minusIcon)
        this.mContinueSeekBarHelper.attachTo(this.binding.chipSection.plusIcon)
        this.mContinueSeekBarHelper.attachTo(this.binding.itemSection.firstImage)
        this.mContinueSeekBarHelper.attachTo(this.binding.itemSection.secondImage)
        this.mContinueSeekBarHelper.attachTo(this.binding.headerSection.leftIcon)
        this.mContinueSeekBarHelper.attachTo(this.binding.headerSection.rightIcon)
        val heat = heat
        val remainingTime = heat.continuousTime!!
        // For example, elapsedTime 900 and continuousTime 60 give baseOffset 840.
        this.baseOffset = elapsedTime - remainingTime
        // The footer slider is offset by minHeat, so max is maxContinuousTime − minHeat and
        // progress is continuousTime − minHeat. The text input allows values from 10 up to
        // maxContinuousTime.
        this.binding.footerSection.slider.setMax(maxContinuousTime - resources.getInteger(R.integer.minHeat))
        this.binding.footerSection.valueInput.max = maxContinuousTime
        this.binding.footerSection.valueInput.min = 10
        // Shows the row number 1-based: position 0 displays as 1.
        this.binding.infoText.text = String.format(
            "%1\$d", position + 1
        )
        this.binding.subtitleText.text = Common.formatMinSecPadded(heat.timeline!!)
        // This shadows the property and holds the seconds left of 1200. For example, 900 elapsed
        // leaves 300, which shows as 5 minutes and 0 seconds.
        val elapsedTime = 1200 - elapsedTime
        val minutes = elapsedTime / 60
        val seconds = elapsedTime % 60
        this.binding.titleText.text = String.format(
            getString(R.string.heatSettingsTimeRemaining),
            minutes,
            seconds
        )
        this.binding.footerSection.valueInput.setText(String.format(
            "%d", heat.continuousTime
        ))
        // Every Heat field read with !! must be non-null, or view setup throws
        // NullPointerException.
        this.binding.footerSection.slider.progress = heat.continuousTime!! - resources.getInteger(R.integer.minHeat)
        // The chip section shows heatPower, the item section fanSpeed and the header section
        // drumSpeed. Their sliders take the raw value with no offset, unlike the footer.
        this.binding.chipSection.valueInput.setText(String.format(
            "%d", heat.heatPower
        ))
        this.binding.chipSection.seekBar.progress = heat.heatPower!!
        this.binding.itemSection.inputValue.setText(String.format(
            "%d", heat.fanSpeed
        ))
        this.binding.itemSection.seekBar.progress = heat.fanSpeed!!
        this.binding.headerSection.valueInput.setText(String.format(
            "%d", heat.drumSpeed
        ))
        this.binding.headerSection.slider.progress = heat.drumSpeed!!
    }

    /**
     * Receives the row index and the edited Heat when the menu button is pressed.
     */
    interface HeatCallback {
        fun onHeatChanged(row: Int, heat: Heat)
    }

    /**
     * Steps the header section. The increase id adds 5 up to maxHeatPower, the reset id subtracts
     * 5 down to minHeatPower, and any other id does nothing. The text input is the source of the
     * current value, so non-numeric text such as an empty field makes toInt throw
     * NumberFormatException. A step that would cross a bound is dropped rather than clamped: 98 +
     * 5 = 103 leaves 98 unchanged if maxHeatPower is 100.
     */
    fun adjustPrimary(id: Int) {
        if (!isAdded) {
            return
        }

        if (id != R.id.text_heat_mode_increase) {
            if (id == R.id.text_heat_mode_reset) {
                val currentValue = binding.headerSection.valueInput.text.toString().toInt()
                val decreasedValue = currentValue - 5
                val minHeatPower = getResources().getInteger(R.integer.minHeatPower)
                if (decreasedValue >= minHeatPower) {
                    binding.headerSection.valueInput.setText(String.format("%1\$d", decreasedValue))
                    binding.headerSection.slider.progress = decreasedValue
                    binding.headerSection.slider.progress = decreasedValue
                }
            }
            return
        }

        val currentProgress = binding.headerSection.valueInput.text.toString().toInt()
        val newValue = currentProgress + 5
        val maxHeatPower = getResources().getInteger(R.integer.maxHeatPower)
        if (newValue <= maxHeatPower) {
            binding.headerSection.valueInput.setText(String.format("%1\$d", newValue))
            binding.headerSection.slider.progress = newValue
            binding.headerSection.slider.progress = newValue
        }
    }

    /**
     * Steps the item section. placeholder_div1 subtracts 5 down to minHeatPower and
     * placeholder_div3 adds 5 up to maxHeatPower. It reads the text input the same way as
     * adjustPrimary and drops a step that would cross a bound.
     */
    fun adjustSecondary(id: Int) {
        if (!isAdded) {
            return
        }

        if (id != R.id.placeholder_div1) {
            if (id == R.id.placeholder_div3) {
                val currentValue = binding.itemSection.inputValue.text.toString().toInt()
                val newValue = currentValue + 5
                val maxHeatPower = getResources().getInteger(R.integer.maxHeatPower)
                if (newValue <= maxHeatPower) {
                    binding.itemSection.inputValue.setText(String.format("%1\$d", newValue))
                    binding.itemSection.seekBar.progress = newValue
                    binding.itemSection.seekBar.progress = newValue
                }
            }
            return
        }

        val currentProgress = binding.itemSection.inputValue.text.toString().toInt()
        val decreasedValue = currentProgress - 5
        val minHeatPower = getResources().getInteger(R.integer.minHeatPower)
        if (decreasedValue >= minHeatPower) {
            binding.itemSection.inputValue.setText(String.format("%1\$d", decreasedValue))
            binding.itemSection.seekBar.progress = decreasedValue
            binding.itemSection.seekBar.progress = decreasedValue
        }
    }

    /**
     * Steps the chip section. The back id subtracts 5 down to minHeatPower and the next id adds 5
     * up to maxHeatPower; a step past a bound changes nothing.
     */
    fun adjustTertiary(id: Int) {
        if (!isAdded) {
            return
        }

        if (id != R.id.text_heat_settings_back_btn) {
            if (id == R.id.text_heat_settings_next_btn) {
                val currentProgress = binding.chipSection.valueInput.text.toString().toInt()
                val newValue = currentProgress + 5
                val maxHeatPower = getResources().getInteger(R.integer.maxHeatPower)
                if (newValue <= maxHeatPower) {
                    binding.chipSection.valueInput.setText(String.format("%1\$d", newValue))
                    binding.chipSection.seekBar.progress = newValue
                    binding.chipSection.seekBar.progress = newValue
                }
            }
            return
        }

        val currentProgress = binding.chipSection.valueInput.text.toString().toInt()
        val decreasedValue = currentProgress - 5
        val minHeatPower = getResources().getInteger(R.integer.minHeatPower)
        if (decreasedValue >= minHeatPower) {
            binding.chipSection.valueInput.setText(String.format("%1\$d", decreasedValue))
            binding.chipSection.seekBar.progress = decreasedValue
            binding.chipSection.seekBar.progress = decreasedValue
        }
    }

    /**
     * Steps the continuous time by 5, between minHeat and maxContinuousTime, then lets
     * updateTimeDisplay write the value into heat. For example, with maxContinuousTime 360, a
     * value of 358 does not step up, because 363 exceeds the bound. The slider is set to value −
     * 10 here, whereas onViewCreated subtracts minHeat.
     */
    fun adjustContinuousTime(id: Int) {
        if (!isAdded) {
            return
        }

        if (id != R.id.action_bar_back_button) {
            if (id == R.id.action_bar_next_button) {
                val currentProgress = binding.footerSection.valueInput.text.toString().toInt()
                val newValue = currentProgress + 5

                if (newValue <= maxContinuousTime) {
                    binding.footerSection.valueInput.setText(String.format("%1\$d", newValue))
                    // The slider counts from the 10 s minimum
                    binding.footerSection.slider.progress = newValue - 10
                    updateTimeDisplay(newValue)
                }
            }
            return
        }

        val currentProgress = binding.footerSection.valueInput.text.toString().toInt()
        val decreasedValue = currentProgress - 5
        val minHeat = getResources().getInteger(R.integer.minHeat)
        if (decreasedValue >= minHeat) {
            binding.footerSection.valueInput.setText(String.format("%1\$d", decreasedValue))
            binding.footerSection.slider.progress = decreasedValue - 10
            updateTimeDisplay(decreasedValue)
        }
    }

    /**
     * Stores the new continuous time in the shared heat and recomputes the remaining time as 1200
     * − baseOffset − continuousTime. With baseOffset 840, a value of 60 gives 300 s (5:00) and a
     * value of 100 gives 260 s (4:20). It returns without writing anything when the fragment is
     * not added.
     */
    fun updateTimeDisplay(continuousTime: Int) {
        if (!isAdded) {
            return
        }
        val heat = heat
        heat.continuousTime = continuousTime
        val base = 1200
        val remaining = (base - baseOffset) - continuousTime
        val minutes = remaining / 60
        val seconds = remaining % 60
        binding.titleText.text = String.format(
            getString(R.string.heatSettingsTimeRemaining),
            minutes,
            seconds
        )
    }

    companion object {
        /**
         * The class's simple name, for use as a tag.
         */
        val TAG = HeatSettingsDialog::class.simpleName
    }
}
