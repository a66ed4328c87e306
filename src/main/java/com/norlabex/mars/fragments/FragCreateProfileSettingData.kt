/*
 * Edits a roast profile's pre-heat temperature and, for the crack stage picked by the selected
 * tab, its drum speed, fan speed, heat power and continuous time. onCreateView binds the panels by
 * hand and registers observers that copy a loaded profile into the activity-shared view model and
 * set per-device limits. onViewCreated then wires the seek bars, text callbacks and plus/minus
 * buttons. Button ids reach updateAddOrSubtract, which calls an adjust method that steps the
 * stored value by 5, clamps it, stores it through a set method and refreshes the matching text and
 * seek bar. Every step reads binding, so it runs only while the view exists.
 */
package com.norlabex.mars.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBindings
import app.databinding.AbstractSeekBarEditBinding
import app.databinding.PanelBinding
import app.databinding.SliderBinding
import app.databinding.SliderBinding2
import app.databinding.SliderDataBinding
import app.databinding.TabsBinding
import app.databinding.ValueSliderBaseBinding
import app.entity.LocalProfileEntity
import com.norlabex.mars.AppExecutors
import com.norlabex.mars.ClickDispatchListener
import com.norlabex.mars.ClickDispatcher
import com.norlabex.mars.Common
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.MultiClickListener
import com.norlabex.mars.ClickListenerAdapter4
import com.norlabex.mars.R
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.roast.Heat
import com.norlabex.mars.decorators.RepeatTouchListener
import com.norlabex.mars.viewmodel.CreateProfileActivityViewModel

/**
 * Implements RepeatTouchListener.RepeatCallback by overriding updateAddOrSubtract. seekBarHelper
 * is built with this fragment as its callback, so repeated touches on the attached buttons come
 * back through that override.
 */
class FragCreateProfileSettingData : Fragment(), RepeatTouchListener.RepeatCallback {
    /**
     * Assigned only after every required child view is found in onCreateView, and cleared in
     * onDestroyView. Each method here dereferences it with !!, so calls made outside that window
     * throw.
     */
    var binding: PanelBinding? = null

    /**
     * activityViewModels scopes the view model to the host activity, so other fragments of that
     * activity share the same preHeat, crackConfig and crackConfig2 LiveData. The factory receives
     * the activity's application.
     */
    private val viewModelLazy: Lazy<CreateProfileActivityViewModel> =
        activityViewModels {
            CreateProfileActivityViewModel.CreateProfileViewModelFactory(
                requireActivity().application
            )
        }

    /**
     * The four limits and speedOffset keep these defaults until the deviceModel observer sets
     * them. Until then clampHeatPower turns any input of 100 or less into 100, because
     * minHeatPower is 100, and clampFanSpeed returns 0, because maxFanSpeed is 0.
     */
    var maxHeatPower = 0
    var minFanSpeed = 100
    var maxFanSpeed  = 0
    var minHeatPower = 100
    private var speedOffset = 0
    /**
     * Lets the preHeat observer fill the temperature display only once. onDestroyView does not
     * reset it, so a recreated view depends on the call at the end of onViewCreated.
     */
    private var temperatureInitialized = false

    /**
     * Lazy because requireContext throws before the fragment is attached. The helper is first
     * built in onViewCreated, from the application's appState executors and this fragment as the
     * callback.
     */
    private val seekBarHelperLazy: Lazy<RepeatTouchListener> = lazy {
        val appExecutors: AppExecutors = (requireContext().applicationContext as MarsApplication).appState
        RepeatTouchListener(appExecutors, this)
    }

    private val temperatureClickListener = ClickDispatcher(this, 1)

    private val continuousTimeClickListener = ClickDispatchListener(this, 1)

    private val drumSpeedClickListener = ClickListenerAdapter4(this, 2)

    private val heatPowerClickListener = ClickListenerAdapter4(this, 2)

    private val fanSpeedClickListener = MultiClickListener(this, 1)

    /**
     * Clamps the fan speed and, on the second crack stage, keeps heat power
     * no higher than the fan speed minus the offset.
     */
    fun clampHeatPower(heatPower: Int): Int {

        // The input is first held in the range minHeatPower to 100.
        val clampedHeatPower = if (heatPower <= 100 && heatPower >= minHeatPower) {
            heatPower
        } else if (heatPower > 100) {
            100
        } else {
            minHeatPower
        }
        // The offset is taken from the clamped value. For an R2 (minHeatPower 35, speedOffset 35),
        // an input of 60 stays 60 and gives an adjusted value of 25. If crackConfig2 holds a heat
        // power of 40, which is above 25, heat power is lowered to 25 and the footer panel shows
        // 25. The method still returns 60.
        val adjustedHeatPower = clampedHeatPower - speedOffset
        fun isPowerConflict(power: Int?, fan: Int): Boolean {
            return power != null && power > fan
        }
        // Only the second crack stage is checked. setHeatPower writes to whichever stage the
        // selected tab points at, and adjustFanSpeed reaches this code only on tab 2.
        viewModel.crackConfig2?.value?.takeIf { shouldAdjustFan ->
            isPowerConflict(shouldAdjustFan.heatPower, adjustedHeatPower)
        }?.apply {
            this@FragCreateProfileSettingData.setHeatPower(adjustedHeatPower)
            binding!!.footerBinding.valueSeekBar.progress = adjustedHeatPower
            binding!!.footerBinding.valueEdit.setText("%d".format(adjustedHeatPower))
        }

        return clampedHeatPower
    }

    /**
     * Clamps the heat power and, on the second crack stage, keeps fan speed
     * at least the heat power plus the offset.
     */
    fun clampFanSpeed(fanSpeed: Int): Int {
        // The input is first held in the range 0 to maxFanSpeed.
        var clampedFanSpeed = if (fanSpeed <= maxFanSpeed) {
            fanSpeed
        } else {
            maxFanSpeed
        }
        clampedFanSpeed = if (clampedFanSpeed >= 0) {
            clampedFanSpeed
        } else {
            0
        }
        // For a non-R2 device (maxFanSpeed 75, speedOffset 25, minFanSpeed 15), an input of 80
        // clamps to 75, and the adjusted value is 100. If crackConfig2 holds a fan speed of 60,
        // which is below 100, fan speed becomes 100 and the body seek bar moves to 85. The method
        // still returns 75.
        val adjustedFanSpeed = speedOffset + clampedFanSpeed
        fun isFanConflict(fan: Int?, power: Int): Boolean {
            return fan != null && fan < power
        }
        viewModel.crackConfig2?.value?.takeIf { shouldAdjustPower ->
            isFanConflict(
                shouldAdjustPower.fanSpeed,
                adjustedFanSpeed
            )
        }?.apply {
            this@FragCreateProfileSettingData.setFanSpeed(adjustedFanSpeed)
            // The seek bar counts from minFanSpeed, while the text shows the fan speed itself.
            binding!!.bodyBinding.seekBar.progress = adjustedFanSpeed - minFanSpeed
            binding!!.bodyBinding.inputValue.setText("%d".format(adjustedFanSpeed))
        }
        return clampedFanSpeed
    }

    /**
     * Writes each non-null field of heat into its panel and leaves a panel untouched when the
     * field is null. It does not store anything in the view model. The continuous-time progress is
     * offset by cont_time_min and the fan-speed progress by the caller's fanSpeedOffset, while
     * heat power and drum speed use their raw values as progress.
     */
    fun showHeat(fanSpeedOffset: Int, heat: Heat) {
        heat.continuousTime?.let {
            binding!!.sidebarBinding.valueSlider.setText("%1\$d".format(it))
            binding!!.sidebarBinding.valueSeekBar.progress = it - resources.getInteger(R.integer.cont_time_min)
        }
        heat.heatPower?.let {
            binding!!.footerBinding.valueEdit.setText("%1\$d".format(it))
            binding!!.footerBinding.valueSeekBar.progress = it
        }
        heat.fanSpeed?.let {
            binding!!.bodyBinding.inputValue.setText("%1\$d".format(it))
            binding!!.bodyBinding.seekBar.progress = it-fanSpeedOffset
        }
        heat.drumSpeed?.let {
            binding!!.headerBinding.valueInput.setText("%1\$d".format(it))
            binding!!.headerBinding.seekBar.progress = it
        }
    }

    val seekBarHelper: RepeatTouchListener
        get() = seekBarHelperLazy.value

    val viewModel: CreateProfileActivityViewModel
        get() = viewModelLazy.value

    /**
     * Does nothing until preHeat holds a value with a temperature. The seek bar progress counts
     * from pre_heat_temp_min. The temperature is stored in Celsius: it is shown as is when
     * Common.isCloudEnabled is true, and otherwise converted to Fahrenheit and truncated by toInt.
     */
    fun updateTemperatureDisplay() {
        viewModel.preHeat.value?.temperature?.let {
            binding!!.listBinding.run {
                seekBar.progress = it - resources.getInteger(R.integer.pre_heat_temp_min)
                if (Common.isCloudEnabled) {
                    valueInput.setText("%d".format(it))
                    valueLabel.text = resources.getString(R.string.text_celsius)
                } else {
                    valueInput.setText("%d".format(Common.celsiusToFahrenheit(it.toDouble()).toInt()))
                    valueLabel.text = resources.getString(R.string.text_fahrenheit)
                }
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    fun adjustDrumSpeed(viewId: Int) {
        // Tab position 1 edits crackConfig and 2 edits crackConfig2. Any other position, a missing
        // config or an unexpected view id yields 0, which the clamp below raises to
        // drum_speed_3_min.
        val tabCount: Int = binding!!.toolbarBinding.tabLayout.selectedTabPosition
        var drumSpeed: Int = when(tabCount){
            1 -> {
                viewModel.crackConfig?.value?.drumSpeed?.let {
                    when (viewId) {
                        R.id.left_image -> it - 5
                        R.id.right_image -> it + 5
                        else -> 0
                    }
                }
            }
            2 -> {
                viewModel.crackConfig2?.value?.drumSpeed?.let {
                    when (viewId) {
                        R.id.left_image -> it - 5
                        R.id.right_image -> it + 5
                        else -> 0
                    }
                }
            }
            else -> 0
        }?: 0
        // Holds the drum speed between drum_speed_3_min and drum_speed_3_max. For example, a
        // stored 40 with right_image becomes 45 when that lies inside the range.
        drumSpeed = when {
            drumSpeed < resources.getInteger(R.integer.drum_speed_3_min) -> {
                resources.getInteger(R.integer.drum_speed_3_min)
            }

            drumSpeed > resources.getInteger(R.integer.drum_speed_3_max) -> {
                resources.getInteger(R.integer.drum_speed_3_max)
            }

            else -> {
                drumSpeed
            }
        }
        // setDrumSpeed stores nothing on tab positions other than 1 and 2, but the header text and
        // seek bar are still updated below.
        setDrumSpeed(drumSpeed)
        binding!!.headerBinding.valueInput.setText("%d".format(drumSpeed))
        binding!!.headerBinding.seekBar.progress = drumSpeed
    }

    @SuppressLint("NonConstantResourceId")
    fun adjustFanSpeed(viewId: Int) {
        val tabCount: Int = binding!!.toolbarBinding.tabLayout.selectedTabPosition
        var fanSpeed: Int = when(tabCount){
            1 -> {
                viewModel.crackConfig?.value?.fanSpeed?.let {
                    when (viewId) {
                        R.id.icon_start -> {
                            it - 5
                        }
                        R.id.icon_end -> {
                            it + 5
                        }
                        else -> 0
                    }
                }
            }
            2 -> {
                viewModel.crackConfig2?.value?.fanSpeed?.let {
                    when (viewId) {
                        R.id.icon_start -> {
                            it - 5
                        }
                        R.id.icon_end -> {
                            it + 5
                        }
                        else -> 0
                    }
                }
            }
            else -> 0
        }?: 0
        // Tab 1 holds the value between minFanSpeed and 100. With a non-R2 minFanSpeed of 15, a
        // stored 15 with icon_start gives 10, which is raised to 15 with seek bar progress 0.
        when(binding!!.toolbarBinding.tabLayout.selectedTabPosition) {
            1 -> {
                fanSpeed = if (fanSpeed in minFanSpeed..100) {
                    fanSpeed
                } else if(fanSpeed > 100) { 100 } else { minFanSpeed }

                binding!!.bodyBinding.seekBar.progress = fanSpeed-minFanSpeed
            }
            2 -> {
                // On tab 2 the value goes through clampHeatPower, which holds it between
                // minHeatPower and 100. It may also lower crackConfig2's heat power and the footer
                // panel before the fan speed is stored below. On other tab positions no clamp runs
                // and the seek bar is left as it was.
                fanSpeed = clampHeatPower(fanSpeed)
                binding!!.bodyBinding.seekBar.progress = fanSpeed-minFanSpeed
            }
        }

        binding!!.bodyBinding.inputValue.setText("%d".format(fanSpeed))
        setFanSpeed(fanSpeed)
    }

    @SuppressLint("NonConstantResourceId")
    fun adjustHeatPower(viewId: Int) {
        val tabCount: Int = binding!!.toolbarBinding.tabLayout.selectedTabPosition
        var heatPower: Int = when (tabCount) {
            1 -> {
                viewModel.crackConfig?.value?.heatPower?.let {
                    when (viewId) {
                        R.id.start_image -> {
                            it - 5
                        }
                        R.id.end_image -> {
                            it + 5
                        }
                        else -> 0
                    }
                }
            }
            2 -> {
                viewModel.crackConfig2?.value?.heatPower?.let {
                    when (viewId) {
                        R.id.start_image -> {
                            it - 5
                        }
                        R.id.end_image -> {
                            it + 5
                        }
                        else -> 0
                    }
                }
            }
            else -> 0
        } ?: 0
        // Tab 1 holds heat power between 0 and maxHeatPower. For an R2 (maxHeatPower 75), a stored
        // 75 with end_image gives 80, which is cut to 75.
        when (binding!!.toolbarBinding.tabLayout.selectedTabPosition) {
            1 -> {
                heatPower = when {
                    heatPower > maxHeatPower -> {
                        maxHeatPower
                    }
                    heatPower < 0 -> {
                        0
                    }
                    else -> {
                        heatPower
                    }
                }
            }
            2 ->{
                // On tab 2 the value goes through clampFanSpeed, which holds it between 0 and
                // maxFanSpeed. It may also raise crackConfig2's fan speed and the body panel
                // before heat power is stored below.
                heatPower = clampFanSpeed(heatPower)
            }
        }
        setHeatPower(heatPower)
        binding!!.footerBinding.valueEdit.setText("%d".format(heatPower))
        binding!!.footerBinding.valueSeekBar.progress = heatPower
    }

    @SuppressLint("NonConstantResourceId")
    fun adjustTemperature(viewId: Int) {
        // Does nothing when preHeat or its temperature is null. An unexpected view id yields 0,
        // which the clamp raises to pre_heat_temp_min.
        viewModel.preHeat.value?.temperature?.let {
            var temperature: Int = when (viewId) {
                R.id.minus_icon -> {
                    it - 5
                }
                R.id.plus_icon -> {
                    it + 5
                }
                else -> 0
            }
            temperature = when {
                temperature > resources.getInteger(R.integer.pre_heat_temp_max) -> {
                    resources.getInteger(R.integer.pre_heat_temp_max)
                }
                temperature < resources.getInteger(R.integer.pre_heat_temp_min) -> {
                    resources.getInteger(R.integer.pre_heat_temp_min)
                }
                else -> {
                    temperature
                }
            }
            // Changes a field of the object already held by the LiveData. No setValue or postValue
            // is made, so preHeat observers are not notified of this edit.
            viewModel.preHeat.value?.temperature = temperature
            binding!!.listBinding.run {
                seekBar.progress = temperature - resources.getInteger(R.integer.pre_heat_temp_min)
                if (Common.isCloudEnabled) {
                    valueInput.setText("%1\$d".format(temperature))
                } else {
                    // The Fahrenheit text is rounded here by "%.0f", while
                    // updateTemperatureDisplay truncates with toInt.
                    valueInput.setText("%.0f".format(Common.celsiusToFahrenheit(temperature.toDouble())))
                }
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    fun adjustContinuousTime(viewId: Int) {
        val tabCount: Int = binding!!.toolbarBinding.tabLayout.selectedTabPosition
        // Picks the stage by tab position the same way as the other adjust methods. A missing
        // config or an unexpected id yields 0, which the clamp raises to cont_time_min.
        var continuousTime: Int = when(tabCount){
            1 -> {
                viewModel.crackConfig?.value?.continuousTime?.let {
                    when (viewId) {
                        R.id.decrease_button -> {
                            it - 5
                        }
                        R.id.increase_button -> {
                            it + 5
                        }
                        else -> 0
                    }
                }
            }
            2 -> {
                viewModel.crackConfig2?.value?.continuousTime?.let {
                    when (viewId) {
                        R.id.decrease_button -> {
                            it - 5
                        }
                        R.id.increase_button -> {
                            it + 5
                        }
                        else -> 0
                    }
                }
            }
            else -> 0
        }?: 0
        // The lower bound cont_time_min applies on every tab. The upper bound is cont_time_max on
        // tab 1 and cont_time_3_max on tab 2, and no upper bound applies on other positions.
        continuousTime = when {
            continuousTime < resources.getInteger(R.integer.cont_time_min) -> {
                resources.getInteger(R.integer.cont_time_min)
            }
            continuousTime > resources.getInteger(R.integer.cont_time_max) && binding!!.toolbarBinding.tabLayout.selectedTabPosition == 1 -> {
                resources.getInteger(R.integer.cont_time_max)
            }
            continuousTime > resources.getInteger(R.integer.cont_time_3_max) && binding!!.toolbarBinding.tabLayout.selectedTabPosition == 2 -> {
                resources.getInteger(R.integer.cont_time_3_max)
            }
            else -> {
                continuousTime
            }
        }
        setContinuousTime(continuousTime)
        binding!!.sidebarBinding.valueSlider.setText("%d".format(continuousTime))
        // Progress counts from cont_time_min, matching the seek bar range set in onViewCreated.
        binding!!.sidebarBinding.valueSeekBar.progress = continuousTime - resources.getInteger(R.integer.cont_time_min)
    }

    /**
     * Writes into the crack config that the selected tab points at, changing the held object in
     * place. Nothing is stored when the LiveData is empty or the tab position is neither 1 nor 2.
     * The three setters below follow the same rule.
     */
    fun setDrumSpeed(drumSpeed: Int) {
        when(binding!!.toolbarBinding.tabLayout.selectedTabPosition) {
            1 -> viewModel.crackConfig?.value?.drumSpeed = drumSpeed
            2 -> viewModel.crackConfig2?.value?.drumSpeed = drumSpeed
        }
    }

    fun setFanSpeed(fanSpeed: Int) {
        when(binding!!.toolbarBinding.tabLayout.selectedTabPosition) {
            1 -> viewModel.crackConfig?.value?.fanSpeed = fanSpeed
            2 -> viewModel.crackConfig2?.value?.fanSpeed = fanSpeed
        }
    }

    fun setHeatPower(heatPower: Int) {
        when(binding!!.toolbarBinding.tabLayout.selectedTabPosition) {
            1 -> viewModel.crackConfig?.value?.heatPower = heatPower
            2 -> viewModel.crackConfig2?.value?.heatPower = heatPower
        }
    }

    fun setContinuousTime(continuousTime: Int) {
        when(binding!!.toolbarBinding.tabLayout.selectedTabPosition) {
            1 -> viewModel.crackConfig?.value?.continuousTime = continuousTime
            2 -> viewModel.crackConfig2?.value?.continuousTime = continuousTime
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.layout_slider_panel, container, false)
        // Bind the included setting panels; the last looked-up id is reported if one is missing
        var missingId = R.id.label_title
        if (ViewBindings.findChildViewById<TextView>(root, R.id.label_title) != null) {
            missingId = R.id.setting_drum_speed
            val drumView = ViewBindings.findChildViewById<View>(root, R.id.setting_drum_speed)
            if (drumView != null) {
                val headerBinding = SliderBinding2.bind(drumView, DataBindingUtil.getDefaultComponent())
                missingId = R.id.setting_fan_speed
                val fanView = ViewBindings.findChildViewById<View>(root, R.id.setting_fan_speed)
                if (fanView != null) {
                    val bodyBinding = SliderDataBinding.bind(fanView, DataBindingUtil.getDefaultComponent())
                    missingId = R.id.setting_heat_power
                    val heatView = ViewBindings.findChildViewById<View>(root, R.id.setting_heat_power)
                    if (heatView != null) {
                        val footerBinding = AbstractSeekBarEditBinding.bind(heatView, DataBindingUtil.getDefaultComponent())
                        missingId = R.id.setting_layout
                        val settingLayout = ViewBindings.findChildViewById<LinearLayout>(root, R.id.setting_layout)
                        if (settingLayout != null) {
                            missingId = R.id.setting_time
                            val timeView = ViewBindings.findChildViewById<View>(root, R.id.setting_time)
                            if (timeView != null) {
                                val sidebarBinding = ValueSliderBaseBinding.bind(timeView, DataBindingUtil.getDefaultComponent())
                                missingId = R.id.temperature_setting
                                val temperatureView = ViewBindings.findChildViewById<View>(root, R.id.temperature_setting)
                                if (temperatureView != null) {
                                    val listBinding = SliderBinding.bind(temperatureView, DataBindingUtil.getDefaultComponent())
                                    missingId = R.id.toolbar_tabs
                                    val tabsView = ViewBindings.findChildViewById<View>(root, R.id.toolbar_tabs)
                                    if (tabsView != null) {
                                        val toolbarBinding = TabsBinding.bind(tabsView, DataBindingUtil.getDefaultComponent())
                                        // PanelBinding groups the root and the seven panel
                                        // bindings that the rest of the fragment reads through
                                        // binding.
                                        binding = PanelBinding(
                                            root as LinearLayout,
                                            headerBinding,
                                            bodyBinding,
                                            footerBinding,
                                            settingLayout,
                                            sidebarBinding,
                                            listBinding,
                                            toolbarBinding
                                        )
                                        val pid =  viewModel.profileResult
                                        // When a profile arrives, its preHeat and two crack
                                        // configs are posted into the shared view model, and any
                                        // null part is skipped. postValue delivers them later on
                                        // the main thread, so they are not yet readable when this
                                        // callback returns.
                                        val consListener = Observer<LocalProfileEntity> { entity ->
                                            val preHeat =entity.profile?.preHeat
                                            preHeat?.let {
                                                viewModel.preHeat.postValue(it)
                                            }
                                            val crackConfig =entity.profile?.crackConfig
                                            crackConfig?.let {
                                                viewModel.crackConfig.postValue(it)
                                            }
                                            val crackConfig2 =entity.profile?.crackConfig2
                                            crackConfig2?.let {
                                                viewModel.crackConfig2.postValue(it)
                                            }
                                        }
                                        pid.observe(viewLifecycleOwner,consListener)

                                        // Fills the temperature display on the first non-null
                                        // preHeat value only. Later values, such as those posted
                                        // from a reloaded profile, do not refresh it through this
                                        // observer.
                                        val heatObserver = Observer<Heat?> {
                                            if (it != null && !temperatureInitialized) {
                                                updateTemperatureDisplay()
                                                temperatureInitialized = true
                                            }
                                        }
                                        viewModel.preHeat.observe(viewLifecycleOwner,heatObserver)

                                        // Sets the clamp limits for the selected device. An R2
                                        // gets a heat power range of 35 to 75, fan speed 50 up to
                                        // 65 and an offset of 35. Every other model gets 25 to 85,
                                        // 15 up to 75 and an offset of 25. A null model leaves the
                                        // previous limits in place.
                                        val modelObs = Observer<DeviceModel?>{
                                            it?.let {model ->
                                                if (model == DeviceModel.R2){
                                                    maxHeatPower = 75
                                                    minFanSpeed  = 50
                                                    maxFanSpeed  = 65
                                                    minHeatPower = 35
                                                    speedOffset = 35
                                                }else{
                                                    maxHeatPower = 85
                                                    minFanSpeed  = 15
                                                    maxFanSpeed  = 75
                                                    minHeatPower = 25
                                                    speedOffset = 25
                                                }
                                            }
                                        }
                                        viewModel.deviceModel.observe(this.viewLifecycleOwner,modelObs)

                                        return binding!!.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required child view is absent from layout_slider_panel.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.run {
            listBinding.run {
                val tempMin =resources.getInteger(R.integer.pre_heat_temp_min)
                val tempMax =resources.getInteger(R.integer.pre_heat_temp_max)
                // The temperature seek bar spans pre_heat_temp_min to pre_heat_temp_max, so
                // progress 0 stands for the minimum temperature.
                seekBar.max = tempMax- tempMin
                toolbarBinding.tabLayout.addOnTabSelectedListener(ProfileSettingTabListener(this@FragCreateProfileSettingData))
                seekBar.setOnSeekBarChangeListener(TemperatureSeekListener(this@FragCreateProfileSettingData))
                minusIcon.setOnClickListener(temperatureClickListener)
                plusIcon.setOnClickListener(temperatureClickListener)
                // Each plus/minus button gets both a click listener and the repeat-touch helper. A
                // tap and a held touch therefore both lead to the same adjust method.
                seekBarHelper.attachTo(minusIcon)
                seekBarHelper.attachTo(plusIcon)

                sidebarBinding.run {
                    val heatMin =resources.getInteger(R.integer.cont_time_min)
                    val heatMax =resources.getInteger(R.integer.cont_time_max)
                    // The range is sized with cont_time_max, the tab 1 limit, while tab 2 may
                    // store values up to cont_time_3_max.
                    valueSeekBar.max = heatMax- heatMin
                    valueSeekBar.setOnSeekBarChangeListener(ProfileValueSeekListener(this@FragCreateProfileSettingData))
                    valueSlider.setCallback(ValueChangeHandler(this@FragCreateProfileSettingData))
                    decreaseButton.setOnClickListener(continuousTimeClickListener)
                    increaseButton.setOnClickListener(continuousTimeClickListener)
                    seekBarHelper.attachTo(decreaseButton)
                    seekBarHelper.attachTo(increaseButton)
                }

                footerBinding.run {
                    valueSeekBar.setOnSeekBarChangeListener(TemperatureSeekBarListener(this@FragCreateProfileSettingData))
                    valueEdit.setCallback(TemperatureValueListener(this@FragCreateProfileSettingData))
                    // These buttons carry the ids left_image and right_image, which
                    // updateAddOrSubtract routes to adjustDrumSpeed.
                    leftImage.setOnClickListener(drumSpeedClickListener)
                    rightImage.setOnClickListener(drumSpeedClickListener)
                    seekBarHelper.attachTo(leftImage)
                    seekBarHelper.attachTo(rightImage)
                }
                
                bodyBinding.run {
                    seekBar.setOnSeekBarChangeListener(TemperatureSeekBarTextListener(this@FragCreateProfileSettingData))
                    inputValue.setCallback(SliderValueListener(this@FragCreateProfileSettingData))
                    // These buttons carry the ids start_image and end_image, which
                    // updateAddOrSubtract routes to adjustHeatPower.
                    startImage.setOnClickListener(heatPowerClickListener)
                    endImage.setOnClickListener(heatPowerClickListener)
                    seekBarHelper.attachTo(startImage)
                    seekBarHelper.attachTo(endImage)
                }

                headerBinding.run {
                    seekBar.setOnSeekBarChangeListener(SeekBarProgressListener(this@FragCreateProfileSettingData))
                    valueInput.setCallback(ProgressValueChangeListener(this@FragCreateProfileSettingData))
                    // These buttons carry the ids icon_start and icon_end, which
                    // updateAddOrSubtract routes to adjustFanSpeed.
                    iconStart.setOnClickListener(fanSpeedClickListener)
                    iconEnd.setOnClickListener(fanSpeedClickListener)
                    seekBarHelper.attachTo(iconStart)
                    seekBarHelper.attachTo(iconEnd)
                }

                toolbarBinding.tabLayout.getTabAt(0)

                // Covers the case where preHeat already held a value before this view existed, for
                // example after the view is recreated once temperatureInitialized is already true.
                updateTemperatureDisplay()
            }
        }
    }

    /** Clicks on the plus and minus buttons route by view id, as repeated touches do. */
    fun onViewClicked(viewId: Int) = updateAddOrSubtract(viewId)

    /**
     * Maps each plus/minus view id to the adjust method for its setting. Ids not listed are
     * ignored.
     */
    override fun updateAddOrSubtract(viewId: Int) {
        when (viewId) {
            R.id.right_image,
            R.id.left_image -> adjustDrumSpeed(viewId)
            R.id.start_image,
            R.id.end_image -> adjustHeatPower(viewId)
            R.id.icon_start,
            R.id.icon_end -> adjustFanSpeed(viewId)
            R.id.plus_icon,
            R.id.minus_icon -> adjustTemperature(viewId)
            R.id.decrease_button,
            R.id.increase_button -> adjustContinuousTime(viewId)
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
