/*
 * Shows two saved roast records side by side: it draws both on one comparison chart and fills a
 * stats panel for each. The record ids come from the fragment arguments and are looked up through
 * RecordViewModel's data source. Each record is handled in two steps: an observer on the record
 * LiveData formats every display string into a separate LiveData field of the view model, and a
 * second set of observers copies those fields into the views. The chart series and the visibility
 * switches refer to each record by the same id, so the switches can hide or show one record's
 * curve.
 */
package com.norlabex.mars.fragments

import android.app.Application
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.google.android.material.switchmaterial.SwitchMaterial
import com.norlabex.mars.ClickDispatcher
import com.norlabex.mars.Common
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.R
import com.norlabex.mars.beans.device.DeviceVoltage
import com.norlabex.mars.mpchart.ResultVsChart
import com.norlabex.mars.subactivity.HistoryActivity
import com.norlabex.mars.viewmodel.RecordViewModel
import app.databinding.ChartPanelBinding
import app.databinding.ResultsBinding

class FragHistoryTwicVs : Fragment() {

    /**
     * Filled from the arguments in onCreate. They stay null only when the fragment has no
     * arguments at all, and in that case no record is loaded for that side.
     */
    var recordIdA: Int? = null
    var recordIdB: Int? = null
    /**
     * Argument keys that the creator of this fragment must use when it puts the two record ids
     * into the Bundle.
     */
    private val keyResultA = "RESULT_A"
    private val keyResultB = "RESULT_B"

    private lateinit var mViewModel: RecordViewModel
    private var _binding: ChartPanelBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the !! throws if the getter is used
     * outside that window.
     */
    val binding get() = _binding!!

    companion object {
        /**
         * First series index passed to the chart, used for record A; record B is drawn with the
         * literal index 1.
         */
        val zeroIndex = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 强制竖屏
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Bundle.getInt returns 0 for a missing key, so an arguments Bundle without RESULT_B still
        // sets recordIdB to 0 (not null), and record id 0 is then requested.
        arguments?.let {
            recordIdA = it.getInt(keyResultA)
            recordIdB = it.getInt(keyResultB)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.chart_panel, container, false)
        // 依次查找必需的子视图，缺失时报告对应的 ID
        var id = R.id.chart
        // The do-while(false) runs once and works as a breakable block. Each failed lookup leaves
        // the loop with `id` still holding the ID that was not found, and that ID feeds the
        // exception below. For example, if switch_c is absent, the loop breaks right after `id =
        // R.id.switch_c`, and the message names that resource.
        bind@ do {
            val chart = ViewBindings.findChildViewById<ResultVsChart>(view, id) ?: break@bind
            id = R.id.constraint_layout
            // This result is discarded; the lookup only checks that the view exists, because
            // ChartPanelBinding does not hold this view.
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break@bind
            id = R.id.stats_first
            val statsFirstView = ViewBindings.findChildViewById<View>(view, id) ?: break@bind
            val statsFirst = ResultsBinding.bind(statsFirstView)
            id = R.id.stats_second
            val statsSecondView = ViewBindings.findChildViewById<View>(view, id) ?: break@bind
            val statsSecond = ResultsBinding.bind(statsSecondView)
            id = R.id.layout_first
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break@bind
            id = R.id.layout_second
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break@bind
            id = R.id.layout_third
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: break@bind
            id = R.id.scroll_view
            ViewBindings.findChildViewById<ScrollView>(view, id) ?: break@bind
            id = R.id.switch_a
            val switchA = ViewBindings.findChildViewById<SwitchMaterial>(view, id) ?: break@bind
            id = R.id.switch_b
            val switchB = ViewBindings.findChildViewById<SwitchMaterial>(view, id) ?: break@bind
            id = R.id.switch_c
            val switchC = ViewBindings.findChildViewById<SwitchMaterial>(view, id) ?: break@bind
            id = R.id.switch_d
            val switchD = ViewBindings.findChildViewById<SwitchMaterial>(view, id) ?: break@bind
            id = R.id.header_text
            val headerText = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.label_caption_one
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.label_one
            val labelOne = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.label_caption_two
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.label_caption_three
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.label_two
            val labelTwo = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.label_caption_four
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.footer_one
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.footer_two
            ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            id = R.id.label_three
            val labelThree = ViewBindings.findChildViewById<TextView>(view, id) ?: break@bind
            // The root must really be a ConstraintLayout, or this cast throws. The argument order
            // must match the ChartPanelBinding constructor; labelThree is passed before labelTwo
            // here, so reordering by name would mix up the two labels.
            _binding = ChartPanelBinding(
                view as ConstraintLayout,
                chart,
                statsFirst,
                statsSecond,
                switchA,
                switchB,
                switchC,
                switchD,
                headerText,
                labelOne,
                labelThree,
                labelTwo
            )

            // The view model is created through a Factory that takes the Application, because its
            // string formatting below calls getApplication. The local `by viewModels` delegate is
            // scoped to this fragment, so it returns the same instance across view recreations.
            val app = requireActivity().application
            val viewModelFactor = RecordViewModel.Factory(app)
            val historyTwiceVsViewModel: RecordViewModel by viewModels { viewModelFactor }
            mViewModel = historyTwiceVsViewModel

            return binding.root
        } while (false)
        // Reached only through a break above; a successful build returns inside the loop.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onResume() {
        super.onResume()
        // Portrait is requested again on every resume, not only in onCreate, so the orientation is
        // restored each time the fragment comes back to the front.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // 给activity 设置标题 (under the home screen's navigation the toolbar keeps its own)
        (requireActivity() as? HistoryActivity)?.setTitleText(getString(R.string.compare))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop holding the
        // destroyed view hierarchy; `binding` must not be used after this point.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The same cloud flag decides Celsius or Fahrenheit throughout this method: this label,
        // and each time/temperature string built in the record observers.
        val cloudEnabled = Common.isCloudEnabled
        val stringT = getString(if (cloudEnabled) R.string.bean_t else R.string.bean_t_f)
        binding.labelThree.text = stringT

        val headerStr =
            String.format("%s/%s", getString(R.string.roast_compare_record_a), getString(R.string.roast_compare_record_b))
        binding.headerText.text = headerStr

        val stringM = getString(R.string.bean_m)
        binding.statsFirst.detailValueSix.text = String.format("%s\uff1a", stringM)
        binding.statsSecond.detailValueSix.text = String.format("%s\uff1a", stringM)
        // 初始化图表
        binding.chart.initView(true)
        // The small 6f axis text size keeps the labels readable on the narrow portrait chart,
        // which shows two records.
        binding.chart.xAxis.setTextSize(6f)
        binding.chart.axisLeft.setTextSize(6f)
        binding.chart.axisRight.setTextSize(6f)

        // This replaces the view model's LiveData for each side before the observers below attach
        // to it. A null id skips the lookup, and the `?.observe` calls then do nothing for that
        // side.
        recordIdA?.let {
            mViewModel.resultA_entity = mViewModel.dataSource.getPagedRecord(it)
        }
        recordIdB?.let {
            mViewModel.resultB_entity = mViewModel.dataSource.getPagedRecord(it)
        }

        // 获取A数据
        mViewModel.resultA_entity?.observe(viewLifecycleOwner) { record ->
            val viewModel = mViewModel
            // Turns record A into display strings. Each formatted value is written to a view model
            // field and not straight to a view; the observers registered further down show it. A
            // field whose source is missing (such as a missing turning point) is simply not
            // written and keeps its earlier value. The !! requires each emitted record to be
            // non-null.
            val user = record!!.userData
            val profile = record.profile
            profile?.profileName?.let {
                viewModel.roastName.value = it
            }
            // Pushing roastData into selectedRecord is what triggers drawing record A on the chart
            // (see the selectedRecord observer below).
            record.roastData?.let {
                viewModel.selectedRecord.value = it
            }
            val data = record.roastData

            // 设备和电压
            val strVoltage = if (profile.supportVoltage == DeviceVoltage.GA) {
                viewModel.getApplication<MarsApplication>().getString(R.string.roaster_voltage)
            } else {
                profile.supportVoltage.value
            }
            //机器和电压型号
            val value7 = String.format("%s %s", profile.supportModel.name, strVoltage)
            // Model name and voltage text joined by a space. The GA voltage is shown with a
            // localized string resource, and any other voltage is shown with its enum `value`.
            viewModel.roastDate.value = value7

            // The green-bean weight is shown with one decimal, e.g. 200 becomes "… 200.0 g" after
            // the localized label.
            val rawBeanWeight = String.format(
                "%s %.1f g",
                viewModel.getApplication<Application>().getString(R.string.green_bean_weight),
                user.rawBeanWeight
            )
            viewModel.roastStatus.value = rawBeanWeight

            // Region, country and process each fall back to their own default string resource when
            // the bean or that attribute is missing. The region and country are then joined with a
            // space into a single line.
            var producingArea = user.coffeeRawBean?.region?.let { viewModel.getApplication<Application>().getString(it.res) }?:
                    viewModel.getApplication<Application>().getString(R.string.roast_location)
            var origin = user.coffeeRawBean?.country?.let { viewModel.getApplication<Application>().getString(it.res) }?:
                    viewModel.getApplication<Application>().getString(R.string.blending_param)
            viewModel.roastNote.value = String.format("%s %s", producingArea, origin)

            var beanSpecies = user.coffeeRawBean?.process?.let { viewModel.getApplication<Application>().getString(it.res) }?:
                    viewModel.getApplication<Application>().getString(R.string.once_bean)
            viewModel.beanName.value = beanSpecies

            // Total roast time and end temperature go into one localized template. With the cloud
            // flag on, the temperature is passed unchanged to the Celsius template; otherwise it
            // is converted and the Fahrenheit template is used.
            val value1 = Common.formatMinSecColon(data.totalTime)
            val ddd = Common.isCloudEnabled
            val hour = viewModel.roastFieldN
            when (ddd) {
                true -> {
                    val str1 = viewModel.getApplication<Application>().getString(R.string.time_temp_c)
                    val value2 = data.endTemperature
                    val value = String.format(str1, value1, value2)
                    hour.value = value
                }
                else -> {
                    // A missing end temperature is not left blank in Fahrenheit mode: 0.0 is
                    // converted instead, so a converted zero is shown.
                    val value2 = data.endTemperature?.let {
                        Common.celsiusToFahrenheit(it.toDouble())
                    } ?: Common.celsiusToFahrenheit(0.0)
                    val str1 = viewModel.getApplication<Application>().getString(R.string.time_temp_f)
                    val value = String.format(str1, value1, value2)
                    hour.value = value
                }
            }
            viewModel.gson.toJson(data.crackList)

            // The size decides which crack fields get written. Size 0 writes neither; size 1
            // writes only the first-crack field; size 2 or more writes both, and any entries after
            // the second are ignored. A field that is not written keeps whatever value it had
            // before.
            if (data.crackList?.size!! >= 1) {
                data.crackList?.get(0)?.let {
                    val value1 = it.timeline?.let { it1 ->
                        Common.formatMinSecColon(it1.toInt())
                    }
                    val eachTime = Common.isCloudEnabled
                    val second = viewModel.roastFieldO
                    when (eachTime) {
                        true -> {
                            val str = viewModel.getApplication<Application>().getString(R.string.time_temp_c)
                            val value2 = it.temperature
                            val value = String.format(str, value1, value2)
                            second.value = value
                        }
                        else -> {
                            val value2 = it.temperature?.let {
                                Common.celsiusToFahrenheit(it.toDouble())
                            } ?: Common.celsiusToFahrenheit(0.0)
                            val str = viewModel.getApplication<Application>().getString(R.string.time_temp_f)
                            val value = String.format(str, value1, value2)
                            second.value = value
                        }
                    }
                }
                // Same formatting as the first crack, but the result goes to the second-crack
                // field (roastFieldP).
                val less = data.crackList?.size!! >= 2
                if (less) {
                    data.crackList?.get(1)?.let {
                        val value1 = it.timeline?.let { it1 ->
                            Common.formatMinSecColon(it1.toInt())
                        }
                        val two = Common.isCloudEnabled
                        val seven = viewModel.roastFieldP
                        when (two) {
                            true -> {
                                val str = viewModel.getApplication<Application>().getString(R.string.time_temp_c)
                                val value3 = it.temperature
                                val value = String.format(str, value1, value3)
                                seven.value = value
                            }
                            else -> {
                                val value3 = it.temperature?.let {
                                    Common.celsiusToFahrenheit(
                                        it.toDouble()
                                    )
                                } ?: Common.celsiusToFahrenheit(0.0)
                                val str = viewModel.getApplication<Application>().getString(R.string.time_temp_f)
                                val value = String.format(str, value1, value3)
                                seven.value = value
                            }
                        }
                    }
                }

            }
            // The turning-point text is produced only when the record has a turning point. Its
            // time is formatted from the timeline value cast to Int, with the same
            // Celsius/Fahrenheit choice as above.
            data.turningPoint?.let { turningPoint ->
                val roastTurningTime = turningPoint.timeline?.let {
                    Common.formatMinSecColon(it.toInt())
                }
                val ccc = Common.isCloudEnabled
                val yyyy = viewModel.roastFieldQ
                when (ccc) {
                    true -> {
                        val str = viewModel.getApplication<Application>().getString(R.string.time_temp_c)
                        val value2 = turningPoint.temperature
                        val value = String.format(str, roastTurningTime, value2)
                        yyyy.value = value
                    }
                    else -> {
                        val value2 = turningPoint.temperature?.let {
                            Common.celsiusToFahrenheit(it.toDouble())
                        } ?: Common.celsiusToFahrenheit(0.0)
                        val str = viewModel.getApplication<Application>().getString(R.string.time_temp_f)
                        val value = String.format(str, roastTurningTime, value2)
                        yyyy.value = value
                    }
                }
            }

            // Room temperature and relative humidity fill one template. In Fahrenheit mode only
            // the temperature is converted, and the humidity is passed through unchanged.
            val f = Common.isCloudEnabled
            val comm = viewModel.beanOrigin
            when (f) {
                true -> {
                    val string = viewModel.getApplication<Application>().getString(R.string.get_type)
                    val value2 = user.roomTemperature
                    val value = String.format(string, value2, user.relativeHumidity)
                    comm.value = value
                }
                else -> {
                    val value2 = user.roomTemperature?.let {
                        Common.celsiusToFahrenheit(it.toDouble())
                    } ?: Common.celsiusToFahrenheit(0.0)
                    val string = viewModel.getApplication<Application>().getString(R.string.get_the_type)
                    val value = String.format(string, value2, user.relativeHumidity)
                    comm.value = value
                }
            }

            val ssss = user.rawBeanWeight
            val five = user.roastBeanWeight
            // Weight loss as a percentage of the green weight. It is only computed when both
            // weights exist and the roasted weight does not exceed the green weight. Example:
            // green 200, roasted 170 gives (200 − 170) × 100 / 200 = 15.
            if (ssss != null && five != null && ssss >= five) {
                viewModel.roastProfile.value = String.format(
                    viewModel.getApplication<Application>().getString(R.string.loss_rate), (ssss - five) * 100 / ssss)
            }
        }

        // 获取B数据
        mViewModel.resultB_entity?.observe(viewLifecycleOwner) {
            val viewModel = mViewModel
            // Record B goes through the same steps as record A, but writes to the B-suffixed and
            // separately named view model fields. Unlike A, its roastData is always pushed to
            // roastDataB, and profile is used without a null check.
            val user = it!!.userData
            val profile = it.profile
            profile.profileName?.let {
                viewModel.roastNameB.value = it
            }
            val data = it.roastData
            // Each emitted value of roastDataB redraws record B on the chart through the
            // roastDataB observer.
            viewModel.roastDataB.value = data

            //设备型号和电压
            val strVoltage = if (profile.supportVoltage == DeviceVoltage.GA) {
                viewModel.getApplication<MarsApplication>().getString(R.string.roaster_voltage)
            } else {
                profile.supportVoltage.value
            }
            viewModel.supportModelB.value = String.format("%s %s", profile.supportModel.name, strVoltage)
            viewModel.weightB.value = String.format(
                "%s %.1f g",
                viewModel.getApplication<Application>().getString(R.string.green_bean_weight),
                user.rawBeanWeight
            )


            val producingArea =
                user.coffeeRawBean?.region?.let { viewModel.getApplication<Application>().getString(it.res) }
                    ?: viewModel.getApplication<Application>().getString(R.string.roast_location)
            val origin =
                user.coffeeRawBean?.country?.let { viewModel.getApplication<Application>().getString(it.res) }
                    ?: viewModel.getApplication<Application>().getString(R.string.blending_param)
            viewModel.originB.value = String.format("%s %s", producingArea, origin)


            val beanSpecies = user.coffeeRawBean?.process?.let { viewModel.getApplication<Application>().getString(it.res) }
                ?: viewModel.getApplication<Application>().getString(R.string.once_bean)
            viewModel.processB.value = beanSpecies


            val value1 = Common.formatMinSecColon(data.totalTime)
            val ddd = Common.isCloudEnabled
            val hour = viewModel.endTempB
            when (ddd) {
                true -> {
                    val str1 = viewModel.getApplication<Application>().getString(R.string.time_temp_c)
                    val value2 = data.endTemperature
                    val value = String.format(str1, value1, value2)
                    hour.value = value
                }
                else -> {
                    val value2 = data.endTemperature?.let {
                        Common.celsiusToFahrenheit(it.toDouble())
                    } ?: Common.celsiusToFahrenheit(0.0)
                    val str1 = viewModel.getApplication<Application>().getString(R.string.time_temp_f)
                    val value = String.format(str1, value1, value2)
                    hour.value = value
                }
            }
            viewModel.gson.toJson(data.crackList)
            // Same size rules as for record A: size 1 fills only crackOneTextB, and size 2 or more
            // also fills crackTwoTextB.
            if (data.crackList?.size!! >= 1) {

                data.crackList?.get(0)?.let {
                    val value5 = it.timeline?.let { it1 ->
                        Common.formatMinSecColon(
                            it1.toInt()
                        )
                    }
                    val value6 = Common.isCloudEnabled
                    val crackOne = viewModel.crackOneTextB
                    when (value6) {
                        true -> {
                            val str = viewModel.getApplication<Application>().getString(R.string.time_temp_c)
                            val value6a = it.temperature
                            val value = String.format(str, value5, value6a)
                            crackOne.value = value
                        }
                        else -> {
                            val value6a = it.temperature?.let {
                                Common.celsiusToFahrenheit(
                                    it.toDouble()
                                )
                            } ?: Common.celsiusToFahrenheit(0.0)
                            val str = viewModel.getApplication<Application>().getString(R.string.time_temp_f)
                            val value = String.format(str, value5, value6a)
                            crackOne.value = value
                        }
                    }
                }
                val on = data.crackList?.size!! >= 2
                if (on) {
                    data.crackList?.get(1)?.let {
                        val value5 = it.timeline?.let { it1 ->
                            Common.formatMinSecColon(
                                it1.toInt()
                            )
                        }
                        val ctv = Common.isCloudEnabled
                        val crackTwo = viewModel.crackTwoTextB
                        when (ctv) {
                            true -> {
                                val str = viewModel.getApplication<Application>().getString(R.string.time_temp_c)
                                val value6 = it.temperature
                                val value = String.format(str, value5, value6)
                                crackTwo.value = value
                            }
                            else -> {
                                val value6 = it.temperature?.let { thermo ->
                                    Common.celsiusToFahrenheit(
                                        thermo.toDouble()
                                    )
                                } ?: Common.celsiusToFahrenheit(0.0)
                                val str = viewModel.getApplication<Application>().getString(R.string.time_temp_f)
                                val value = String.format(str, value5, value6)
                                crackTwo.value = value
                            }
                        }
                    }
                }

            }

            // 转折点
            data.turningPoint?.let { turningPoint ->
                val roastTurningTime = turningPoint.timeline?.let {
                    Common.formatMinSecColon(
                        it.toInt()
                    )
                }
                val ccc = Common.isCloudEnabled
                val turningTv = viewModel.turningTextB
                when (ccc) {
                    true -> {
                        val str = viewModel.getApplication<Application>().getString(R.string.time_temp_c)
                        val value2 = turningPoint.temperature
                        val value = String.format(str, roastTurningTime, value2)
                        turningTv.value = value
                    }
                    else -> {
                        val value2 = turningPoint.temperature?.let {
                            Common.celsiusToFahrenheit(
                                it.toDouble()
                            )
                        } ?: Common.celsiusToFahrenheit(0.0)
                        val str = viewModel.getApplication<Application>().getString(R.string.time_temp_f)
                        val value = String.format(str, roastTurningTime, value2)
                        turningTv.value = value
                    }
                }
            }

            // Same temperature and humidity formatting as record A, written to roomTextB.
            val f = Common.isCloudEnabled
            val roast = viewModel.roomTextB
            when (f) {
                true -> {
                    val value = viewModel.getApplication<Application>().getString(R.string.get_type)
                    val userRt = user.roomTemperature
                    val format = String.format(value, userRt, user.relativeHumidity)
                    roast.value = format
                }
                else -> {
                    val userRT = user.roomTemperature?.let {
                        Common.celsiusToFahrenheit(
                            it.toDouble()
                        )
                    } ?: Common.celsiusToFahrenheit(0.0)
                    val room = viewModel.getApplication<Application>().getString(R.string.get_the_type)
                    val format = String.format(room, userRT, user.relativeHumidity)
                    roast.value = format

                }
            }

            val jjjj = user.rawBeanWeight
            val two = user.roastBeanWeight
            // Same guard and formula as A's loss rate; when the guard fails, lossB is left
            // unchanged.
            if (jjjj != null && two != null && jjjj >= two) {
                viewModel.lossB.value = String.format(
                    viewModel.getApplication<Application>().getString(R.string.loss_rate),
                    (jjjj - two) * 100 / jjjj
                )
            }
        }

        // 记录A初始化图表
        mViewModel.selectedRecord.observe(viewLifecycleOwner) {
            // A turning point or yellow point whose temperature is exactly 0 is treated as absent:
            // it becomes null instead of a one-element list, so the chart gets no marker for it.
            val modifiedTurningPoint = it.turningPoint?.takeIf { point -> point.temperature != 0 }
            val roastTurningPoint = modifiedTurningPoint?.let { point -> listOf(point) }
            val yellowPoint = it.yellowPoint?.takeIf { point -> point.temperature != 0 }?.let { point -> listOf(point) }
            // Postfix ++ passes the current value 0 and then increments a local that is not read
            // again, so record A is always drawn with index 0. The id passed with it is the key
            // that switchA later uses to toggle this curve.
            var x = zeroIndex
            binding.chart.setDataList(
                x++,
                recordIdA!!,
                it.heatList,
                it.crackList,
                roastTurningPoint,
                yellowPoint,
                it.totalTime
            )
        }

        // 记录B初始化图表
        mViewModel.roastDataB.observe(viewLifecycleOwner) {
            val modifiedTurningPoint = it.turningPoint?.takeIf { point -> point.temperature != 0 }
            val roastTurningPoint = modifiedTurningPoint?.let { point -> listOf(point) }
            val yellowPoint = it.yellowPoint?.takeIf { point -> point.temperature != 0 }?.let { point -> listOf(point) }
            var x = zeroIndex
            // Record B is drawn with index 1 and keyed by recordIdB, the same id switchB uses.
            binding.chart.setDataList(
                1,
                recordIdB!!,
                it.heatList,
                it.crackList,
                roastTurningPoint,
                yellowPoint,
                it.totalTime
            )
        }

        // Each view model field below maps to exactly one view. The A fields fill labelOne and
        // statsFirst; the B fields fill labelTwo and statsSecond, using the same detail slot for
        // the same kind of value.
        mViewModel.roastName.observe(viewLifecycleOwner) {
            binding.labelOne.text = it
        }

        mViewModel.roastDate.observe(viewLifecycleOwner) {    //设备型号和电压
            binding.statsFirst.detailValueFive.text = it
        }

        mViewModel.roastStatus.observe(viewLifecycleOwner) {    //生豆重量
            binding.statsFirst.detailValueSeven.text = it
        }

        mViewModel.roastNote.observe(viewLifecycleOwner) {    //产区和国家
            binding.statsFirst.detailSubtitle.text = it
        }

        mViewModel.beanName.observe(viewLifecycleOwner) {    //处理方式
            binding.statsFirst.detailTitle.text = it
        }

        mViewModel.roastFieldN.observe(viewLifecycleOwner) {    //烘焙时间和出豆温度
            binding.statsFirst.detailValueNine.text = it
        }

        mViewModel.roastFieldO.observe(viewLifecycleOwner) {    //第一爆
            binding.statsFirst.detailValueEight.text = it
        }

        mViewModel.roastFieldP.observe(viewLifecycleOwner) {    //第二爆
            binding.statsFirst.detailValueFour.text = it
        }

        mViewModel.roastFieldQ.observe(viewLifecycleOwner) {    //转折点
            binding.statsFirst.detailValueTwo.text = it
        }

        mViewModel.beanOrigin.observe(viewLifecycleOwner) {    //环境温湿度
            binding.statsFirst.detailValueThree.text = it
        }

        mViewModel.roastProfile.observe(viewLifecycleOwner) {    //损失率
            binding.statsFirst.detailValueOne.text = it
        }

        mViewModel.roastNameB.observe(viewLifecycleOwner) {
            binding.labelTwo.text = it
        }

        mViewModel.supportModelB.observe(viewLifecycleOwner) {    //设备型号和电压
            binding.statsSecond.detailValueFive.text = it
        }

        mViewModel.weightB.observe(viewLifecycleOwner) {    //生豆重量
            binding.statsSecond.detailValueSeven.text = it
        }

        mViewModel.originB.observe(viewLifecycleOwner) {   //产区和国家
            binding.statsSecond.detailSubtitle.text = it
        }

        mViewModel.processB.observe(viewLifecycleOwner) {    //处理方式
            binding.statsSecond.detailTitle.text = it
        }

        mViewModel.endTempB.observe(viewLifecycleOwner) {    //烘焙时间和出豆温度
            binding.statsSecond.detailValueNine.text = it
        }

        mViewModel.crackOneTextB.observe(viewLifecycleOwner) {   //第一爆
            binding.statsSecond.detailValueEight.text = it
        }

        mViewModel.crackTwoTextB.observe(viewLifecycleOwner) {     //第二爆
            binding.statsSecond.detailValueFour.text = it
        }

        mViewModel.turningTextB.observe(viewLifecycleOwner) {   //转折点
            binding.statsSecond.detailValueTwo.text = it
        }

        mViewModel.roomTextB.observe(viewLifecycleOwner) {   //环境温湿度
            binding.statsSecond.detailValueThree.text = it
        }

        mViewModel.lossB.observe(viewLifecycleOwner) {    //损失率
            binding.statsSecond.detailValueOne.text = it
        }

        // Switches A and B show or hide one record's curve by the same id that was passed to
        // setDataList. A null id makes the switch do nothing.
        binding.switchA.setOnCheckedChangeListener { _, checked ->
            recordIdA?.let { binding.chart.roastLineVisible(checked, it) }
        }

        binding.switchB.setOnCheckedChangeListener { _, checked ->
            recordIdB?.let { binding.chart.roastLineVisible(checked, it) }
        }

        // Switches C and D are not tied to a record id: they call setTpAndDp and setCrack on the
        // chart with only the checked state.
        binding.switchC.setOnCheckedChangeListener { _, checked ->
            binding.chart.setTpAndDp(checked)
        }

        binding.switchD.setOnCheckedChangeListener { _, checked ->
            binding.chart.setCrack(checked)
        }

        // A tap opens both records on the full, landscape chart (ClickDispatcher kind 3).
        binding.chart.setOnClickListener(ClickDispatcher(this, 3))
    }

}
