/*
 * Lets the user edit the preheat, first-crack and second-crack Heat values of a roast profile in a
 * dialog and returns them through ControlCallback. The three Heat objects passed to the
 * constructor are changed in place. Each minus/plus press goes through an adjust method, which
 * clamps the new value, updates the row's seek bar and text, and writes to the Heat selected by
 * currentTab through a set method. On the second-crack tab, heat power and fan speed are coupled
 * so the fan stays at least fanOffset above heat. onViewCreated builds the weight tables and wires
 * every listener, then calls updateControlsForStatus, which locks rows by roasting status and
 * profile role.
 */
package com.norlabex.mars.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.norlabex.mars.Common
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.R
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.roast.Heat
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.decorators.RepeatTouchListener
import com.norlabex.mars.viewmodel.RoastViewModel
import app.databinding.DialogControlSettingBinding
import java.util.LinkedHashMap
import java.util.Objects

/**
 * deviceModel chooses the numeric limits, while bleDevice chooses the raw-bean weight list.
 * history is the weight id to preselect, and normalTime is the initial profile name.
 */
class ControlSettingDialog(
    val deviceModel: DeviceModel,
    val roastingStatus: RoastViewModel.RoastingStatus,
    val preheatHeat: Heat,
    val crack1Heat: Heat,
    val crack2Heat: Heat,
    val mCallback: ControlCallback,
    val profileRole: ProfileRole,
    val bleDevice: DeviceModel,
    val normalTime: String,
    val history: Int
) : BaseBindingDialog<Unit>() {
    companion object {
        val TAG: String? = ControlSettingDialog::class.simpleName
    }
    // ================================================================
    // 内部类 - 主要控制回调接口
    // ================================================================
    /**
     * 烘焙控制回调
     */
    interface ControlCallback {
        /**
         * @param preheat 预热加热参数
         * @param crack1 爆一阶段参数
         * @param crack2 爆二阶段参数
         */
        fun onHeatsChanged(preheat: Heat, crack1: Heat, crack2: Heat)

        /**
         * 保存烘焙配置回调
         * @param preheat 预热参数
         * @param crack1 爆一阶段参数
         * @param crack2 爆二阶段参数
         * @param profileName 配置文件名称
         * @param rawBeanWeightKey 原豆重量
         */
        fun onProfileSaved(
            preheat: Heat,
            crack1: Heat,
            crack2: Heat,
            profileName: String,
            rawBeanWeightKey: Int
        )
    }

    /**
     * 标签页位置枚举
     * 定义烘焙过程的三个阶段
     */
    enum class tabPosition {
        ///预热阶段
        PREHEAT_POSITION,

        ///爆一阶段
        CRACK1_POSITION,

        ///爆二阶段
        CRACK2_POSITION
    }

    /**
     * Set in onCreateView and cleared in onDestroy. binding dereferences it with !!, so any
     * binding access outside that window throws NullPointerException.
     */
    var _binding: DialogControlSettingBinding? = null
    val binding: DialogControlSettingBinding
        get() = _binding!!
    /**
     * Created in onViewCreated and attached to all ten minus/plus buttons; it is lateinit, so
     * reading it before then throws.
     */
    lateinit var mContinueSeekBarHelper: RepeatTouchListener
    /**
     * All three adapters are built in onViewCreated, but only the one chosen by bleDevice is given
     * to the spinner.
     */
    lateinit var r1CoffeeRawBeanWeightAdapter: ArrayAdapter<String>
    lateinit var r2CoffeeRawBeanWeightAdapter: ArrayAdapter<String>
    lateinit var coffeeRawBeanWeightAdapter: ArrayAdapter<String>
    var pendingValue = 0

    // ================================================================
    // 成员变量 - UI组件和状态管理
    // ================================================================
    ///当前选中的标签页
    var currentTab = tabPosition.PREHEAT_POSITION

    // 根据设备类型获取不同的最大加热功率
    val maxHeatPower: Int = if (deviceModel == DeviceModel.R2) 75 else 85

    // 爆一阶段最小风扇转速
    val crack1MinFanSpeed: Int = if (deviceModel == DeviceModel.R2) 50 else 15
    // 爆二阶段加热功率上限
    val maxFanSpeed: Int = if (deviceModel == DeviceModel.R2) 65 else 75

    // 爆二阶段最小风扇转速
    val minHeatPower: Int = if (deviceModel == DeviceModel.R2) 35 else 25
    // 风扇与加热功率的差值
    val fanOffset: Int = if (deviceModel == DeviceModel.R2) 35 else 25

    // 原豆重量ID到名称的映射
    val rawBeanWeightNamesById = LinkedHashMap<Int, String>()
    // 原豆重量名称到ID的映射
    val rawBeanWeightIdsByName = LinkedHashMap<String, Int>()
    var currentProfileNameForDialog: String = "" // 存储当前用于对话框初始化的profileName

    /**
     * Each handler passes the clicked view's id to its adjust method, and both buttons of a row
     * share one handler.
     */
    val temperatureClickListener = View.OnClickListener { adjustTemperature(it.id) }
    val timeClickListener = View.OnClickListener { adjustContinuousTime(it.id) }
    val heatClickListener = View.OnClickListener { adjustHeatPower(it.id) }
    val fanClickListener = View.OnClickListener { adjustFanSpeed(it.id) }
    val drumClickListener = View.OnClickListener { adjustDrumSpeed(it.id) }

    /**
     * 限制爆二阶段风扇转速
     * 确保风扇转速在有效范围内，并在加热功率超出允许值时同步下调加热功率
     *
     * @param power 要验证的风扇转速
     * @return 限制后的风扇转速
     */
    fun clampHeatPower(power: Int): Int {
        // 确保风扇转速在最小值到100之间
        val clamped = when {
            // Bounds are minHeatPower..100, which is 35..100 on R2 and 25..100 otherwise; for
            // example, a non-R2 value of 20 becomes 25 and 104 becomes 100.
            power > 100 -> 100
            power < minHeatPower -> minHeatPower
            else -> power
        }

        // 计算最大允许的加热功率
        val allowedHeatPower = clamped - fanOffset

        // 如果当前加热功率超过最大允许值，则调整加热功率
        if (crack2Heat.heatPower!! > allowedHeatPower) {
            // The cap is the fan value minus fanOffset. For example, a non-R2 fan of 30 allows
            // heat of at most 5, so a second-crack heat of 20 is pulled down to 5. setHeatPower
            // writes to crack2Heat here because this is reached from adjustFanSpeed's second-crack
            // branch.
            setHeatPower(allowedHeatPower) // 更新加热功率
            // The heat bar has no offset, so its progress equals the heat value.
            binding.heatControl.seekBar.progress = allowedHeatPower // 更新进度条显示
            binding.heatControl.valueInput.setText(String.format("%d", allowedHeatPower)) // 更新文本显示
        }

        // The returned value is a fan speed; adjustFanSpeed stores it and positions the fan bar
        // from it.
        return clamped // 返回限制后的风扇转速
    }

    // 限制爆二阶段加热功率，并在风扇转速低于所需值时同步上调风扇转速
    fun clampFanSpeed(fan: Int): Int {
        // Clamps the proposed heat power to 0..maxFanSpeed, which is 65 on R2 and 75 otherwise.
        // Adding fanOffset (35 or 25) to that top gives exactly 100 on either model, so the fan
        // raised below never goes past 100.
        val clamped = when {
            fan > maxFanSpeed -> maxFanSpeed
            fan < 0 -> 0
            else -> fan
        }

        // The fan must sit at least fanOffset above heat. For example, on a non-R2 device heat 60
        // needs a fan of 85, so a stored fan of 70 is raised to 85.
        val minFanSpeed = clamped + fanOffset

        if (crack2Heat.fanSpeed!! < minFanSpeed) {
            setFanSpeed(minFanSpeed)
            // On this tab the fan bar is offset by minHeatPower, so a non-R2 fan of 85 shows as
            // progress 60.
            binding.fanControl.seekBar.progress = minFanSpeed - minHeatPower
            binding.fanControl.valueInput.setText(String.format("%d", minFanSpeed))
        }

        // adjustHeatPower stores this as crack2Heat.heatPower.
        return clamped
    }

    /**
     * First makes every row's value field and unit visible, then shows or hides the seek bars and
     * buttons and sets field editing together. Hiding uses INVISIBLE rather than GONE, so the rows
     * keep their space. Any caller that wants the value fields gone must set GONE after calling
     * this, because this method always resets them to VISIBLE.
     */
    fun setSliderControlsEnabled(enabled: Boolean) {
        binding.drumControl.valueInput.visibility = View.VISIBLE
        binding.drumControl.unitText.visibility = View.VISIBLE
        binding.fanControl.valueInput.visibility = View.VISIBLE
        binding.fanControl.unitText.visibility = View.VISIBLE
        binding.heatControl.valueInput.visibility = View.VISIBLE
        binding.heatControl.unitText.visibility = View.VISIBLE
        binding.timeControl.valueInput.visibility = View.VISIBLE
        binding.timeControl.unitText.visibility = View.VISIBLE


        if (!enabled) {
            binding.timeControl.seekBar.visibility = View.INVISIBLE
            binding.timeControl.minusButton.visibility = View.INVISIBLE
            binding.timeControl.plusButton.visibility = View.INVISIBLE
            binding.timeControl.valueInput.isEnabled = false

            binding.heatControl.seekBar.visibility = View.INVISIBLE
            binding.heatControl.minusButton.visibility = View.INVISIBLE
            binding.heatControl.plusButton.visibility = View.INVISIBLE
            binding.heatControl.valueInput.isEnabled = false

            binding.fanControl.seekBar.visibility = View.INVISIBLE
            binding.fanControl.minusButton.visibility = View.INVISIBLE
            binding.fanControl.plusButton.visibility = View.INVISIBLE
            binding.fanControl.valueInput.isEnabled = false

            binding.drumControl.seekBar.visibility = View.INVISIBLE
            binding.drumControl.minusButton.visibility = View.INVISIBLE
            binding.drumControl.plusButton.visibility = View.INVISIBLE
            binding.drumControl.valueInput.isEnabled = false
        } else {
            binding.timeControl.seekBar.visibility = View.VISIBLE
            binding.timeControl.minusButton.visibility = View.VISIBLE
            binding.timeControl.plusButton.visibility = View.VISIBLE
            binding.timeControl.valueInput.isEnabled = true

            binding.heatControl.seekBar.visibility = View.VISIBLE
            binding.heatControl.minusButton.visibility = View.VISIBLE
            binding.heatControl.plusButton.visibility = View.VISIBLE
            binding.heatControl.valueInput.isEnabled = true

            binding.fanControl.seekBar.visibility = View.VISIBLE
            binding.fanControl.minusButton.visibility = View.VISIBLE
            binding.fanControl.plusButton.visibility = View.VISIBLE
            binding.fanControl.valueInput.isEnabled = true

            binding.drumControl.seekBar.visibility = View.VISIBLE
            binding.drumControl.minusButton.visibility = View.VISIBLE
            binding.drumControl.plusButton.visibility = View.VISIBLE
            binding.drumControl.valueInput.isEnabled = true
        }
    }

    /**
     * Copies a Heat's time, heat, fan and drum values into the four rows. The time bar is offset
     * by continuous_time_min, the heat and drum bars use the raw value, and the fan bar uses an
     * offset that depends on the tab, so currentTab must already name the tab whose Heat is
     * passed. A null time, heat, fan or drum value throws at its !!.
     */
    fun showHeatValues(heat: Heat) {
        binding.timeControl.valueInput.setText(String.format("%d", heat.continuousTime))
        binding.heatControl.valueInput.setText(String.format("%d", heat.heatPower))
        binding.fanControl.valueInput.setText(String.format("%d", heat.fanSpeed))
        binding.drumControl.valueInput.setText(String.format("%d", heat.drumSpeed))
        // For example, a time equal to continuous_time_min puts the bar at progress 0.
        binding.timeControl.seekBar.progress =
            heat.continuousTime!! - resources.getInteger(R.integer.continuous_time_min)
        binding.heatControl.seekBar.progress = heat.heatPower!!
        binding.drumControl.seekBar.progress = heat.drumSpeed!!
        // On the preheat tab the fan bar keeps whatever position it already had.
        when (currentTab) {
            tabPosition.CRACK1_POSITION -> {
                binding.fanControl.seekBar.progress = heat.fanSpeed!! - crack1MinFanSpeed
            }

            tabPosition.CRACK2_POSITION -> {
                // The second-crack fan bar is offset by minHeatPower (35 on R2, 25 otherwise)
                // instead of crack1MinFanSpeed.
                binding.fanControl.seekBar.progress = heat.fanSpeed!! - minHeatPower
            }

            else -> {

            }
        }
    }

    /**
     * Sizes the time, heat and fan rows so that progress 0 is each row's minimum. The fan bar max
     * is 100 minus crack1MinFanSpeed, which is 50 on R2 and 85 otherwise.
     */
    fun setupSliderRanges() {
        binding.timeControl.seekBar.max =
            resources.getInteger(R.integer.continuous_time_max) - resources.getInteger(R.integer.continuous_time_min)
        binding.timeControl.valueInput.max = resources.getInteger(R.integer.continuous_time_max)
        binding.timeControl.valueInput.min = resources.getInteger(R.integer.continuous_time_min)
        binding.heatControl.seekBar.max = maxHeatPower
        binding.heatControl.valueInput.max = maxHeatPower
        binding.fanControl.seekBar.max = 100 - crack1MinFanSpeed
        binding.fanControl.valueInput.min = crack1MinFanSpeed
        // Shows the first-crack values at start. If currentTab is still PREHEAT_POSITION at this
        // point, the fan bar position is not set.
        showHeatValues(crack1Heat)
    }

    /**
     * Applies editing rules from the roastingStatus ordinal and profileRole. For ordinal 9 the
     * outcome also depends on currentTab at the time of the call.
     */
    fun updateControlsForStatus() {
        // 按烘焙状态的序号切换各控件的可编辑状态
        when (roastingStatus.ordinal) {
            // With the Manual role these ordinals lock everything and hide the value fields. The
            // GONE settings must come after setSliderControlsEnabled, which would otherwise make
            // the fields VISIBLE again.
            3, 6, 7, 8 -> {
                if (profileRole == ProfileRole.Manual) {
                    setContinuousTimeVisible(false)
                    setSliderControlsEnabled(false)
                    binding.profileNameInput.isEnabled = false
                    binding.rawBeanWeightSpinner.isEnabled = false
                    binding.drumControl.valueInput.visibility = View.GONE
                    binding.drumControl.unitText.visibility = View.GONE
                    binding.fanControl.valueInput.visibility = View.GONE
                    binding.fanControl.unitText.visibility = View.GONE
                    binding.heatControl.valueInput.visibility = View.GONE
                    binding.heatControl.unitText.visibility = View.GONE
                    binding.timeControl.valueInput.visibility = View.GONE
                    binding.timeControl.unitText.visibility = View.GONE
                    binding.manualNotice.visibility = View.VISIBLE
                    binding.header.saveButton.visibility = View.GONE
                    binding.profileNameInput.isEnabled = false
                    binding.rawBeanWeightSpinner.isEnabled = false
                } else {
                    // For any other role, the temperature row is locked, the remaining rows stay
                    // editable, and the name and weight fields are left as they were.
                    setContinuousTimeVisible(false)
                    setSliderControlsEnabled(true)
                }
            }

            // Only the second-crack tab stays editable. The name, weight and temperature row are
            // locked.
            9 -> {
                binding.profileNameInput.isEnabled = false
                binding.rawBeanWeightSpinner.isEnabled = false
                setContinuousTimeVisible(false)

                if (currentTab == tabPosition.CRACK2_POSITION) {
                    setSliderControlsEnabled(true)
                } else {
                    setSliderControlsEnabled(false)
                }
            }

            // Every control is locked, but the value fields remain shown.
            10, 11 -> {
                binding.profileNameInput.isEnabled = false
                binding.rawBeanWeightSpinner.isEnabled = false
                setContinuousTimeVisible(false)
                setSliderControlsEnabled(false)
            }

            else -> {
                // Any other ordinal unlocks every control, including name, weight and temperature.
                binding.profileNameInput.isEnabled = true
                binding.rawBeanWeightSpinner.isEnabled = true
                setContinuousTimeVisible(true)
                setSliderControlsEnabled(true)
            }
        }
    }

    /**
     * Steps drum speed by 5 per press and clamps it to drum_speed_min..drum_speed_max from
     * resources. The isAdded check comes first because resources and binding are only usable while
     * the fragment is attached. An id other than the two drum buttons yields 0, which the clamp
     * raises to drum_speed_min if that minimum is above 0.
     */
    fun adjustDrumSpeed(id: Int) {
        if (!isAdded) {
            return
        }

        val currentSpeed = when (id) {
            R.id.minus_drum -> binding.drumControl.valueInput.value - 5
            R.id.plus_drum -> binding.drumControl.valueInput.value + 5
            else -> 0
        }

        val clampedSpeed = when {
            currentSpeed > resources.getInteger(R.integer.drum_speed_max) ->
                resources.getInteger(R.integer.drum_speed_max)
            currentSpeed < resources.getInteger(R.integer.drum_speed_min) ->
                resources.getInteger(R.integer.drum_speed_min)
            else -> currentSpeed
        }

        // The drum bar has no offset, so the bar, the text and the stored value all receive the
        // same clamped number.
        binding.drumControl.seekBar.progress = clampedSpeed
        binding.drumControl.valueInput.setText(String.format("%d", clampedSpeed))
        // The value is kept only on a crack tab. On the preheat tab the display changes but no
        // Heat is updated.
        setDrumSpeed(clampedSpeed)
    }

    /**
     * Steps the fan by 5. On the first-crack tab it clamps to crack1MinFanSpeed..100; on the
     * second-crack tab it uses clampHeatPower, which can also lower heat power. On the preheat tab
     * nothing changes.
     */
    fun adjustFanSpeed(id: Int) {
        if (!isAdded) {
            return
        }
        val currentSpeed = when (id) {
            R.id.minus_fan -> binding.fanControl.valueInput.value - 5
            R.id.plus_fan -> binding.fanControl.valueInput.value + 5
            else -> 0
        }
        when (currentTab) {
            tabPosition.CRACK1_POSITION -> {
                val clampedSpeed = when {
                    currentSpeed > 100 -> 100
                    // For example, on a non-R2 device 17 minus 5 gives 12, which is raised to 15,
                    // and the bar goes to progress 0.
                    currentSpeed < crack1MinFanSpeed -> crack1MinFanSpeed
                    else -> currentSpeed
                }
                binding.fanControl.seekBar.progress = clampedSpeed - crack1MinFanSpeed
                binding.fanControl.valueInput.setText(String.format("%d", clampedSpeed))
                setFanSpeed(clampedSpeed)
            }

            tabPosition.CRACK2_POSITION -> {
                // This clamps the fan value to minHeatPower..100 and can pull crack2 heat power
                // down to the fan value minus fanOffset.
                val clampedSpeed = clampHeatPower(currentSpeed)
                binding.fanControl.seekBar.progress = clampedSpeed - minHeatPower
                binding.fanControl.valueInput.setText(String.format("%d", clampedSpeed))
                setFanSpeed(clampedSpeed)
            }

            else -> {

            }
        }
    }

    /**
     * Steps heat by 5. First-crack heat clamps to 0..maxHeatPower (75 on R2, 85 otherwise).
     * Second-crack heat goes through clampFanSpeed, which caps it at maxFanSpeed and can raise the
     * fan.
     */
    fun adjustHeatPower(id: Int) {
        if (!isAdded) {
            return
        }

        val currentSpeed = when (id) {
            R.id.minus_heat -> binding.heatControl.valueInput.value - 5
            R.id.plus_heat -> binding.heatControl.valueInput.value + 5
            else -> 0
        }

        when (currentTab) {
            tabPosition.CRACK1_POSITION -> {
                val clampedPower = when {
                    currentSpeed > maxHeatPower -> maxHeatPower
                    currentSpeed < 0 -> 0
                    else -> currentSpeed
                }
                binding.heatControl.seekBar.progress = clampedPower
                binding.heatControl.valueInput.setText(String.format("%d", clampedPower))
                setHeatPower(clampedPower)
            }

            tabPosition.CRACK2_POSITION -> {
                // For example, on R2, heat 60 plus 5 gives 65, which is allowed, while 70 would be
                // cut to 65. Heat 65 then requires a fan of at least 100.
                val clampedPower = clampFanSpeed(currentSpeed)
                binding.heatControl.seekBar.progress = clampedPower
                binding.heatControl.valueInput.setText(String.format("%d", clampedPower))
                setHeatPower(clampedPower)
            }

            else -> {
            }
        }
    }

    /**
     * Changes preheatHeat.temperature by 5 on any tab. A step that would leave
     * preheat_temp_min..preheat_temp_max is ignored rather than clamped, so the value stays put at
     * a limit. With no stored temperature, minus tries 120 and plus tries 220.
     */
    fun adjustTemperature(id: Int) {
        if (!isAdded) {
            return
        }

        val heat = preheatHeat
        when (id) {
            R.id.minus_temperature -> {
                val temperature: Int = (heat.temperature?.minus(5)) ?: 120
                if (temperature >= resources.getInteger(R.integer.preheat_temp_min)) {
                    // The bar position is the temperature minus 120; for example, 200 gives 80.
                    binding.temperatureControl.seekBar.progress = temperature - 120
                    heat.temperature = temperature
                    // The flag does not change the stored value. When the flag is false, the
                    // display is celsiusToFahrenheit of the value truncated to an integer; for
                    // example, 200 shows as 392.
                    if (Common.isCloudEnabled) {
                        binding.temperatureControl.valueText.text = String.format("%d", temperature)
                    } else {
                        binding.temperatureControl.valueText.text =
                            String.format("%d", Common.celsiusToFahrenheit(temperature.toDouble()).toInt())
                    }
                }
            }

            R.id.plus_temperature -> {
                val temperature: Int = (heat.temperature?.plus(5)) ?: 220
                if (temperature <= resources.getInteger(R.integer.preheat_temp_max)) {
                    binding.temperatureControl.seekBar.progress = temperature - 120
                    heat.temperature = temperature
                    if (Common.isCloudEnabled) {
                        binding.temperatureControl.valueText.text = String.format("%d", temperature)
                    } else {
                        binding.temperatureControl.valueText.text =
                            String.format("%d", Common.celsiusToFahrenheit(temperature.toDouble()).toInt())
                    }
                }
            }

            else -> {

            }
        }
    }

    /**
     * Steps the hold time by 5. The upper bound is continuous_time_max on the first-crack tab and
     * continuous_time_max_crack2 on the second-crack tab; there is none on the preheat tab. The
     * lower bound is continuous_time_min on every tab.
     */
    fun adjustContinuousTime(id: Int) {
        if (!isAdded) {
            return
        }

        val currentTime = when (id) {
            R.id.minus_hold_time -> binding.timeControl.valueInput.value - 5
            R.id.plus_hold_time -> binding.timeControl.valueInput.value + 5
            else -> 0
        }

        val maxTime = resources.getInteger(R.integer.continuous_time_max)
        val crack2MaxTime = resources.getInteger(R.integer.continuous_time_max_crack2)
        val minTime = resources.getInteger(R.integer.continuous_time_min)
        // 爆一、爆二阶段的时间上限不同
        val clampedTime = when {
            currentTab == tabPosition.CRACK1_POSITION && currentTime > maxTime -> maxTime
            currentTab == tabPosition.CRACK2_POSITION && currentTime > crack2MaxTime -> crack2MaxTime
            currentTime < minTime -> minTime
            else -> currentTime
        }

        // The bar offset is continuous_time_min, the same offset setupSliderRanges and
        // showHeatValues use.
        binding.timeControl.seekBar.progress = clampedTime - minTime
        binding.timeControl.valueInput.setText(String.format("%1\$d", clampedTime))
        // On the preheat tab this call stores nothing, so only the display changes.
        setContinuousTime(clampedTime)
    }

    /**
     * A minus or plus button of one of the rows, by view id (clicks and held repeats alike).
     */
    fun onViewClicked(id: Int) {
        // Ids other than these ten buttons are ignored.
        when (id) {
            R.id.minus_temperature, R.id.plus_temperature -> adjustTemperature(id)
            R.id.minus_hold_time, R.id.plus_hold_time -> adjustContinuousTime(id)
            R.id.minus_heat, R.id.plus_heat -> adjustHeatPower(id)
            R.id.minus_fan, R.id.plus_fan -> adjustFanSpeed(id)
            R.id.minus_drum, R.id.plus_drum -> adjustDrumSpeed(id)
        }
    }

    /**
     * The four setters write to crack1Heat or crack2Heat according to currentTab and drop the
     * value on the preheat tab. These are the same objects later passed to onProfileSaved, and any
     * holder of them sees each edit at once, not only on save.
     */
    fun setDrumSpeed(value: Int) {
        if (!isAdded) {
            return
        }
        when (currentTab) {
            tabPosition.CRACK1_POSITION -> crack1Heat.drumSpeed = value
            tabPosition.CRACK2_POSITION -> crack2Heat.drumSpeed = value
            else -> {

            }
        }
    }

    fun setFanSpeed(value: Int) {
        if (!isAdded) {
            return
        }
        when (currentTab) {
            tabPosition.CRACK1_POSITION -> crack1Heat.fanSpeed = value
            tabPosition.CRACK2_POSITION -> crack2Heat.fanSpeed = value
            else -> {

            }
        }
    }

    fun setHeatPower(value: Int) {
        if (!isAdded) {
            return
        }
        when (currentTab) {
            tabPosition.CRACK1_POSITION -> crack1Heat.heatPower = value
            tabPosition.CRACK2_POSITION -> crack2Heat.heatPower = value
            else -> {

            }
        }
    }

    fun setContinuousTime(value: Int) {
        if (!isAdded) {
            return
        }
        when (currentTab) {
            tabPosition.CRACK1_POSITION -> crack1Heat.continuousTime = value
            tabPosition.CRACK2_POSITION -> crack2Heat.continuousTime = value
            tabPosition.PREHEAT_POSITION -> {
            }

            else -> {

            }
        }
    }

    /**
     * Shows or hides the temperature row's bar and buttons. INVISIBLE keeps the row's space, and
     * the value text stays shown.
     */
    fun setContinuousTimeVisible(visible: Boolean) {
        if (visible) {
            binding.temperatureControl.seekBar.visibility = View.VISIBLE
            binding.temperatureControl.minusButton.visibility = View.VISIBLE
            binding.temperatureControl.plusButton.visibility = View.VISIBLE
        } else {
            binding.temperatureControl.seekBar.visibility = View.INVISIBLE
            binding.temperatureControl.minusButton.visibility = View.INVISIBLE
            binding.temperatureControl.plusButton.visibility = View.INVISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog adds the returned root view itself.
        _binding = DialogControlSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The binding is dropped in onDestroy, so accessing binding after this point throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * Runs on every resume, so the width ratio and the outside-touch setting are applied again
     * each time the dialog returns.
     */
    override fun onResume() {
        super.onResume()
        setWidthRatio(0.7)
        // 点击对话框外部不可取消
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Order matters: the adapters and weight maps are built before the spinner selection, the
     * values are shown before the listeners are attached, and updateControlsForStatus runs last so
     * its locks override the visibility set earlier.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.title.text = getString(R.string.control_setting)
        Objects.toString(deviceModel)
        Objects.toString(bleDevice)

        r1CoffeeRawBeanWeightAdapter = ArrayAdapter(
            requireContext(),
            R.layout.item_spinner,
            resources.getStringArray(R.array.coffee_raw_bean_weight_r1)
        )
        r2CoffeeRawBeanWeightAdapter = ArrayAdapter(
            requireContext(),
            R.layout.item_spinner,
            resources.getStringArray(R.array.coffee_raw_bean_weight_r2)
        )
        coffeeRawBeanWeightAdapter = ArrayAdapter(
            requireContext(),
            R.layout.item_spinner,
            resources.getStringArray(R.array.coffee_profile_raw_bean_weight_with_g)
        )
        // The int array and the with_g string array are paired by index, so the int array must be
        // at least as long as the string array. If a string or id repeats, only its last pairing
        // is kept.
        val rawBeanWeight = resources.getIntArray(R.array.coffee_profile_raw_bean_weight)
        val rawBeanWeight_withStrings = resources.getStringArray(R.array.coffee_profile_raw_bean_weight_with_g)
        for (i in rawBeanWeight_withStrings.indices) {
            rawBeanWeightIdsByName[rawBeanWeight_withStrings[i]] = rawBeanWeight[i]
            rawBeanWeightNamesById[rawBeanWeight[i]] = rawBeanWeight_withStrings[i]
        }

        // The adapter follows bleDevice, not deviceModel. Preselection looks up the label for
        // history in the shared map, so it finds a position only when that label also appears in
        // the chosen adapter's array.
        if (bleDevice == DeviceModel.R1) {
            binding.rawBeanWeightSpinner.adapter = r1CoffeeRawBeanWeightAdapter
            val r1Name = rawBeanWeightNamesById[history]
            binding.rawBeanWeightSpinner.setSelection(r1CoffeeRawBeanWeightAdapter.getPosition(r1Name))
        } else if (bleDevice == DeviceModel.R2) {
            binding.rawBeanWeightSpinner.adapter = r2CoffeeRawBeanWeightAdapter
            val r2Name = rawBeanWeightNamesById[history]
            binding.rawBeanWeightSpinner.setSelection(r2CoffeeRawBeanWeightAdapter.getPosition(r2Name))
        } else {
            // Fallback for other or unknown models, defaulting to coffee weight options
            binding.rawBeanWeightSpinner.adapter = coffeeRawBeanWeightAdapter
            val coffeeName = rawBeanWeightNamesById[history]
            binding.rawBeanWeightSpinner.setSelection(coffeeRawBeanWeightAdapter.getPosition(coffeeName))
        }

        // normalTime seeds both the name field and the name used on save, and the counter shows
        // its length out of 20.
        binding.profileNameInput.setText(normalTime)
        currentProfileNameForDialog = normalTime

        binding.profileNameCount.text = String.format("%d/20", normalTime.length)
        binding.profileNameInput.addTextChangedListener(CharCountWatcher(this))
        binding.rawBeanWeightSpinner.onItemSelectedListener = WeightSelectListener(this) // "this" refers to the dialog fragment
        // Saves the three Heat objects as edited in place, the name held in
        // currentProfileNameForDialog, and the id of the spinner's selected label. The !! throws
        // if that label is not a key of rawBeanWeightIdsByName, so every entry of the R1 and R2
        // arrays must also appear in the with_g array.
        binding.header.saveButton.setOnClickListener {
            mCallback.onProfileSaved(
                preheatHeat,
                crack1Heat,
                crack2Heat,
                currentProfileNameForDialog,
                rawBeanWeightIdsByName[binding.rawBeanWeightSpinner.selectedItem.toString()]!!
            )
            dismiss()
        }
        binding.closeButton.setOnClickListener { dismiss() }

        // The temperature bar spans preheat_temp_min..preheat_temp_max with progress 0 at the
        // minimum. A null temperature puts the bar at progress preheat_temp_min.
        binding.temperatureControl.seekBar.max = requireContext().resources.getInteger(R.integer.preheat_temp_max) - requireContext().resources.getInteger(R.integer.preheat_temp_min)
        binding.temperatureControl.seekBar.progress = preheatHeat.temperature?.minus(resources.getInteger(R.integer.preheat_temp_min)) ?: resources.getInteger(R.integer.preheat_temp_min)

        if (Common.isCloudEnabled) {
            binding.temperatureControl.valueText.text = String.format("%1\$d", preheatHeat.temperature)
            binding.temperatureControl.unitText.text = requireContext().resources.getString(R.string.degree)
        } else {
            // This branch dereferences temperature with !!, so a null preheat temperature throws
            // here.
            binding.temperatureControl.valueText.text =
                String.format("%1\$d", Common.celsiusToFahrenheit(preheatHeat.temperature!!.toDouble()).toInt())
            binding.temperatureControl.unitText.text = requireContext().resources.getString(R.string.fahrenheit)
        }

        // 设置各个参数的取值范围
        setupSliderRanges()

        // 根据运行模式配置标签页
        if (profileRole == ProfileRole.Manual) {
            // The Manual role replaces all tabs with a single roasting tab and hides the save
            // button.
            binding.tabBar.tabLayout.removeAllTabs()
            binding.tabBar.tabLayout.addTab(binding.tabBar.tabLayout.newTab().setText(getString(R.string.roasting)))
            binding.manualNotice.visibility = View.VISIBLE
            binding.header.saveButton.visibility = View.GONE

        } else {
            binding.manualNotice.visibility = View.GONE
            binding.header.saveButton.visibility = View.VISIBLE
        }

        binding.tabBar.tabLayout.addOnTabSelectedListener(ControlTabListener(this))
        // The tab listener is attached before tab 0 is selected, so the initial selection passes
        // through it.
        binding.tabBar.tabLayout.selectTab(binding.tabBar.tabLayout.getTabAt(0))
        // 调整滑块组件
        binding.temperatureControl.seekBar.setOnSeekBarChangeListener(TemperatureSeekListener(this))
        binding.temperatureControl.minusButton.setOnClickListener(temperatureClickListener)
        binding.temperatureControl.plusButton.setOnClickListener(temperatureClickListener)
        binding.timeControl.seekBar.setOnSeekBarChangeListener(ControlSettingSeekBarListener(this))
        binding.timeControl.valueInput.setCallback(ControlSettingValueListener(this))
        binding.timeControl.minusButton.setOnClickListener(timeClickListener)
        binding.timeControl.plusButton.setOnClickListener(timeClickListener)
        binding.heatControl.seekBar.setOnSeekBarChangeListener(ControlSeekBarListener(this))
        binding.heatControl.valueInput.setCallback(ControlSettingSyncListener(this))
        binding.heatControl.minusButton.setOnClickListener(heatClickListener)
        binding.heatControl.plusButton.setOnClickListener(heatClickListener)
        binding.fanControl.seekBar.setOnSeekBarChangeListener(ControlSettingSeekListener(this))
        binding.fanControl.valueInput.setCallback(ControlSettingValueListener2(this))
        binding.fanControl.minusButton.setOnClickListener(fanClickListener)
        binding.fanControl.plusButton.setOnClickListener(fanClickListener)
        binding.drumControl.seekBar.setOnSeekBarChangeListener(ControlSettingEditSeekListener(this))
        binding.drumControl.valueInput.setCallback(CloudIdRecordQuery(this))
        binding.drumControl.minusButton.setOnClickListener(drumClickListener)
        binding.drumControl.plusButton.setOnClickListener(drumClickListener)

        val application = requireActivity().application as MarsApplication
        // One repeat helper, built with the application's appState, serves all ten minus/plus
        // buttons.
        mContinueSeekBarHelper = RepeatTouchListener(application.appState,
            ControlSettingAddOrSubtractListener(this)
        )
        mContinueSeekBarHelper.attachTo(binding.temperatureControl.minusButton)
        mContinueSeekBarHelper.attachTo(binding.temperatureControl.plusButton)
        mContinueSeekBarHelper.attachTo(binding.timeControl.minusButton)
        mContinueSeekBarHelper.attachTo(binding.timeControl.plusButton)
        mContinueSeekBarHelper.attachTo(binding.heatControl.minusButton)
        mContinueSeekBarHelper.attachTo(binding.heatControl.plusButton)
        mContinueSeekBarHelper.attachTo(binding.fanControl.minusButton)
        mContinueSeekBarHelper.attachTo(binding.fanControl.plusButton)
        mContinueSeekBarHelper.attachTo(binding.drumControl.minusButton)
        mContinueSeekBarHelper.attachTo(binding.drumControl.plusButton)
        // Update controls based on current status
        updateControlsForStatus()
    }
}
