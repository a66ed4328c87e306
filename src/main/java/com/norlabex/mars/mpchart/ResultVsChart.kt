/*
 * Draws one or more roast records on a single combined chart. setDataList turns each record's heat
 * readings into a smoothed temperature line, a set of value labels, a rate-of-rise line on the
 * right axis and scatter markers for crack, turning and yellow points. The sets are kept in maps
 * keyed by the caller's index and appended to one shared LineData and one shared ScatterData,
 * which each setDataList call wraps in a fresh CombinedData, so records pile up on screen.
 * initView must run first: it sets up the axes according to Common.isCloudEnabled and empties the
 * shared data. The visibility methods then toggle sets, either for one index or for every record,
 * and redraw.
 */
package com.norlabex.mars.mpchart

import android.graphics.Color
import android.graphics.DashPathEffect

import com.norlabex.mars.Common
import com.norlabex.mars.R

import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.data.ScatterDataSet
import com.github.mikephil.charting.formatter.ValueFormatter

import app.chart.format.WholeLabelFormatter

import kotlin.math.roundToInt

class ResultVsChart @kotlin.jvm.JvmOverloads constructor(
    context: android.content.Context,
    attributeSet: android.util.AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    com.github.mikephil.charting.charts.CombinedChart(context, attributeSet, defStyleAttr) {

    /**
     * createRoastLineSet reads these lists by its position argument, so position must be 0, 1 or
     * 2; any other value throws IndexOutOfBoundsException.
     */
    companion object {
        private val TAG = "ResultVsChart"

        private val roastColors: List<Int> = arrayListOf(
            Color.parseColor("#E16E6E"),  // 第一口 红
            Color.parseColor("#4764C4"),  // 第二口 蓝
            Color.parseColor("#E16E6E") // 第三口 红
        )
        /**
         * Text colors for the value labels. Position 2 uses black here, although its line is red.
         */
        private val roastValueColors: List<Int> = arrayListOf(
            Color.parseColor("#E16E6E"),
            Color.parseColor("#4764C4"),
            Color.parseColor("#000000")
        )
        /**
         * Colors for the rate-of-rise line and its value labels, one per position.
         */
        private val rorColors: List<Int> = arrayListOf(
            Color.parseColor("#A55555"),
            Color.parseColor("#1F3F7E"),
            Color.parseColor("#585757")
        )
    }

    init {
        // The renderer draws values only while the entry count stays below this limit, so a high
        // limit keeps value labels on long records.
        this.setMaxVisibleValueCount(10000)
    }

    /**
     * Defaults that initView applies in cloud mode. rightMaxDefault also feeds the other mode's
     * right axis, where it is scaled by 9/5.
     */
    private val leftMaxDefault = 250F
    private val leftGranularityDefault = 50F
    private val rightMaxDefault = 50F
    private val rightMaxTempDefault = 50F
    private val rightGranularityDefault = 10F

    /**
     * These are the thresholds and targets read by setXAxisMax. initView also starts the x-axis at
     * X_MAX2_DEPENDS.
     */
    var X_MAX2_DEPENDS = 1500f
    var X_MAX3_DEPENDS = 2100f
    var X_MAX1 = 1500f
    var X_MAX2 = 1800f
    var X_MAX3 = 2100f
    var X_MIN = 0f
    /**
     * This is the step between x labels. setXAxisMax also divides the axis maximum by it to get
     * the label count.
     */
    private val xRange = 120f
    /**
     * Divisor for the x labels: an x of 300 shows as 5.
     */
    private val xScale = 60f
    /**
     * initView writes these bounds and steps and then applies them to the axes. Changing them
     * later has no effect on the axes until initView runs again.
     */
    var LEFT_MAX = 250f
    var LEFT_MIN = 0f
    var LEFT_GRANULARITY = 50f
    var RIGHT_MAX = 50f
    var RIGHT_MIN = 0f
    var RIGHT_GRANULARITY = 10f
    var LEFT_MAX_TEMP = 250f
    var LEFT_MIN_TEMP = 61f
    var RIGHT_MAX_TEMP = 50f
    var RIGHT_MIN_TEMP = 0f
    /**
     * initView sets this and it is read when data sets are built, so initView must run before
     * setDataList for the smaller text sizes to apply.
     */
    private var smallScreen = false
    /**
     * Each map holds one set of a kind per caller index. A new call for the same index empties the
     * old set and then replaces the map entry.
     */
    private val roastLineSets: MutableMap<Int, com.github.mikephil.charting.data.LineDataSet> = LinkedHashMap()
    private val roastValueLineSets: MutableMap<Int, com.github.mikephil.charting.data.LineDataSet> = LinkedHashMap()
    private val rorLineSets: MutableMap<Int, com.github.mikephil.charting.data.LineDataSet> = LinkedHashMap()
    private val crackPointSets: MutableMap<Int, ScatterDataSet> = LinkedHashMap()
    private val turningPointSets: MutableMap<Int, ScatterDataSet> = LinkedHashMap()
    private val yellowPointSets: MutableMap<Int, ScatterDataSet> = LinkedHashMap()

    /**
     * setDataList appends to these shared containers on every call, and only initView empties
     * them. An index drawn twice therefore leaves its earlier, emptied set in the list.
     */
    private val roastLineData: LineData = LineData()
    private val pointData: ScatterData = ScatterData()

    /**
     * Builds the crack marker set for index. The previous set at that index has its entries
     * cleared first, so if it was already added to pointData it draws nothing more. Markers are X
     * shapes of size 20 with no labels.
     */
    fun createCrackLineSet(index: Int, crackList: List<com.github.mikephil.charting.data.Entry>) {
        crackPointSets[index]?.clear()
        val crackLineSet = ScatterDataSet(crackList)
        crackLineSet.setColor(this.getResources().getColor(R.color.roast_crack_line_color, null))
        crackLineSet.setScatterShape(com.github.mikephil.charting.charts.ScatterChart.ScatterShape.X) // 点的形状
        crackLineSet.setScatterShapeSize(20f) // 点的大小
        crackLineSet.setDrawValues(false) // 不绘制标签
        crackLineSet.setHighlightEnabled(false)
        crackPointSets.put(index, crackLineSet)
    }

    /**
     * Builds three sets for one record: the drawn temperature line from roastHeatList, a line-less
     * set that only shows value labels from roastHeatValue, and the rate-of-rise line from
     * rorList. position picks the colors and index keys the maps. The old sets at that index are
     * emptied before they are replaced.
     */
    fun createRoastLineSet(position: Int, index: Int, roastHeatList: List<com.github.mikephil.charting.data.Entry>, roastHeatValue: List<com.github.mikephil.charting.data.Entry>, rorList: List<com.github.mikephil.charting.data.Entry>) {
        // The legend label comes from one of two string resources, picked by cloud mode.
        val roastName: String = if (com.norlabex.mars.Common.isCloudEnabled) {
            this.getResources().getString(R.string.roast_info_name)
        } else {
            this.getResources().getString(R.string.roast_info_name48)
        }
        val roastLineSet = com.github.mikephil.charting.data.LineDataSet(roastHeatList, roastName)
        roastLineSet.setColor(roastColors[position]) // 折线颜色
        roastLineSet.setDrawCircles(false) //不开启抗锯齿功能
        roastLineSet.setLineWidth(1f) // 折线宽度
        roastLineSet.setFormLineWidth(1f)
        roastLineSet.setFormLineDashEffect(DashPathEffect(floatArrayOf(10f, 5f), 0f)) // 虚线折线
        roastLineSet.setHighlightEnabled(false)
        roastLineSet.setDrawFilled(false)
        roastLineSet.setDrawValues(false) // 不绘制标签
        roastLineSet.setValueFormatter(WholeLabelFormatter())
        // Cubic Bezier mode smooths the temperature line between readings.
        roastLineSet.setMode(com.github.mikephil.charting.data.LineDataSet.Mode.CUBIC_BEZIER)

        // 末尾两点过近时删除倒数第二个值
        val sortYHeatValue = roastHeatValue.toMutableList()
        // size is the index of the second-last entry, so the check passes only with two or more
        // entries. If the last two differ by 30 or less in x, the second-last is dropped and the
        // last is kept. Example: 600 and 620 differ by 20, so 600 is removed. The work is done on
        // a copy, so the caller's list is unchanged.
        val size = sortYHeatValue.size - 2
        if (size >= 0 && size + 1 > 0) {
            val entryLast = sortYHeatValue[size + 1]
            val entryNext = sortYHeatValue[size]
            // The threshold is 30 units of x.
            if (entryLast.x - entryNext.x <= 30) {
                sortYHeatValue.removeAt(size)
            }
        }

        roastHeatValue.sortedBy { it.x }
        // This set carries the trimmed copy. Its line width is 0, so only its value labels,
        // formatted by RoastValueFormatter, show on the chart.
        val roastHeatLineSet = com.github.mikephil.charting.data.LineDataSet(sortYHeatValue, "")
        roastHeatLineSet.disableDashedLine()
        roastHeatLineSet.disableDashedHighlightLine()
        roastHeatLineSet.setDrawCircles(false) //不开启抗锯齿功能
        roastHeatLineSet.setLineWidth(0f) // 折线宽度
        roastHeatLineSet.setFormLineWidth(0f)
        roastHeatLineSet.setHighlightEnabled(false)
        roastHeatLineSet.setDrawFilled(false)
        roastHeatLineSet.setColor(-0x1) //去除线条颜色
        roastHeatLineSet.setDrawValues(true)
        roastHeatLineSet.setValueTextColor(roastValueColors[position])
        roastHeatLineSet.setValueFormatter(RoastValueFormatter())
        if (position == 2) {
            roastHeatLineSet.setValueTextSize(10f)
        }
        if (smallScreen) {
            roastHeatLineSet.setFormSize(6f)
            roastHeatLineSet.setValueTextSize(6f)
        } else {
            roastHeatLineSet.setFormSize(15f)
            roastHeatLineSet.setValueTextSize(10f)
        }

        // Rate-of-rise entries are plotted against the right axis, whose range initView sets to
        // 0..50 in cloud mode or 0..90 otherwise.
        val rorHeatLineSet = com.github.mikephil.charting.data.LineDataSet(rorList, "")
        rorHeatLineSet.setAxisDependency(com.github.mikephil.charting.components.YAxis.AxisDependency.RIGHT)
        rorHeatLineSet.disableDashedLine()
        rorHeatLineSet.disableDashedHighlightLine()
        rorHeatLineSet.setDrawCircles(false) //不开启抗锯齿功能
        rorHeatLineSet.setLineWidth(1f) // 折线宽度
        rorHeatLineSet.setColor(rorColors[position]) // 折线颜色
        rorHeatLineSet.setValueTextColor(rorColors[position])
        rorHeatLineSet.setHighlightEnabled(false)
        rorHeatLineSet.setDrawFilled(false)
        rorHeatLineSet.setMode(com.github.mikephil.charting.data.LineDataSet.Mode.HORIZONTAL_BEZIER)
        rorHeatLineSet.setDrawValues(true)
        rorHeatLineSet.setValueFormatter(RoRValueFormatter())
        if (smallScreen) {
            rorHeatLineSet.setFormSize(6f)
            rorHeatLineSet.setValueTextSize(6f)
        } else {
            rorHeatLineSet.setFormSize(15f)
            rorHeatLineSet.setValueTextSize(10f)
        }
        // Clearing empties the entries of the old sets. The old objects can still sit in
        // roastLineData, where they then draw nothing.
        roastLineSets[index]?.clear()
        roastValueLineSets[index]?.clear()
        rorLineSets[index]?.clear()
        roastLineSets[index] = roastLineSet
        roastValueLineSets[index] = roastHeatLineSet
        rorLineSets[index] = rorHeatLineSet
    }

    /**
     * Builds the turning point set with the same clearing and replacement rules as the crack set,
     * but with triangle markers.
     */
    fun createTurningPointSet(index: Int, turningPointList: List<com.github.mikephil.charting.data.Entry>) {
        turningPointSets[index]?.clear()
        val turningPointLineSet = ScatterDataSet(turningPointList)
        turningPointLineSet.setColor(this.getResources().getColor(R.color.roast_turning_point_color, null))
        turningPointLineSet.setScatterShape(com.github.mikephil.charting.charts.ScatterChart.ScatterShape.TRIANGLE) // 点的形状
        turningPointLineSet.setScatterShapeSize(20f) // 点的大小
        turningPointLineSet.setDrawValues(false) // 不绘制标签
        turningPointLineSet.setHighlightEnabled(false)
        turningPointSets.put(index, turningPointLineSet)
    }

    /**
     * Builds the yellow point set with the same clearing and replacement rules as the crack set,
     * but with circle markers.
     */
    fun createYellowPointSet(index: Int, yellowPointList: List<com.github.mikephil.charting.data.Entry>) {
        yellowPointSets[index]?.clear()
        val yellowPointLineSet = ScatterDataSet(yellowPointList)
        yellowPointLineSet.setColor(this.getResources().getColor(R.color.roast_yellow_point_color, null))
        yellowPointLineSet.setScatterShape(com.github.mikephil.charting.charts.ScatterChart.ScatterShape.CIRCLE) // 点的形状
        yellowPointLineSet.setScatterShapeSize(20f) // 点的大小
        yellowPointLineSet.setDrawValues(false) // 不绘制标签
        yellowPointLineSet.setHighlightEnabled(false)
        yellowPointSets.put(index, yellowPointLineSet)
    }

    /**
     * Sets up touch, the axes and the label formatters from Common.isCloudEnabled and the screen
     * size, then empties the shared line and point data. Call it before setDataList. Calling it
     * again removes every record drawn so far from the chart.
     */
    fun initView(isSmallScreen: Boolean) {
        this.setTouchEnabled(true)
        this.setPinchZoom(true)
        this.getDescription().setEnabled(false) //不显示描述
        // Drag and scale are off, so the view stays at the full axis range even though touch is
        // enabled.
        this.setDragEnabled(false) // 是否可以拖拽
        this.setScaleEnabled(false) // 是否可以缩放
        this.setDrawBorders(false) // 是否绘制边界
        this.smallScreen = isSmallScreen
        val xAxis = this.getXAxis()
        //设置x轴的显示位置
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM)
        if (this.smallScreen) {
            xAxis.setTextSize(8f)
        } else {
            xAxis.setTextSize(11f)
        }
        xAxis.setYOffset(3f) //设置x轴标签与X轴的距离
        xAxis.setTextColor(this.getResources().getColor(R.color.roast_label_color, null))
        xAxis.setAxisMinimum(X_MIN)
        // The x-axis starts at 0 to 1500; setXAxisMax can widen it later.
        xAxis.setAxisMaximum(X_MAX2_DEPENDS)
        xAxis.setGranularityEnabled(true)
        xAxis.setGranularity(xRange)
        xAxis.setDrawAxisLine(true)
        xAxis.setDrawLabels(true)

        //重写值格式化方式 X
        xAxis.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // The quotient is truncated toward zero: an x of 170 gives 2.83 and shows as 2.
                return (value / xScale).toInt().toString()
            }
        })
        // Cloud mode sets the left axis to 0..250 in steps of 50 and the right axis to 0..50 in
        // steps of 10.
        if (com.norlabex.mars.Common.isCloudEnabled) {
            LEFT_MAX = leftMaxDefault
            LEFT_MIN = 0f
            LEFT_GRANULARITY = leftGranularityDefault

            // 右轴最大值
            RIGHT_MAX = rightMaxDefault
            RIGHT_MIN = 0f
            RIGHT_MIN_TEMP = 0f
            RIGHT_MAX_TEMP = rightMaxTempDefault  // 最大值
            // 右轴步长
            RIGHT_GRANULARITY = rightGranularityDefault
        } else {
            // Otherwise the left axis spans 0..500 in steps of 100 and the right axis spans 0..90,
            // since 50 * 9 / 5 = 90. The right step comes from HistoryResultLineChart's bounds
            // divided by five, not from this class's fields.
            LEFT_MAX = 500f
            LEFT_MIN = 0f
            LEFT_MAX_TEMP = 500f
            LEFT_MIN_TEMP = 0f
            LEFT_GRANULARITY = 100f

            // 右轴最大值
            RIGHT_MAX = rightMaxDefault * 9f / 5f
            RIGHT_MIN = 0f
            RIGHT_MAX_TEMP = rightMaxDefault * 9f / 5f // 最大值
            RIGHT_MIN_TEMP = 0f
            // 右轴步长
            RIGHT_GRANULARITY = ((HistoryResultLineChart.RIGHT_MAX - HistoryResultLineChart.RIGHT_MIN) / 5)
        }

        val leftYAxis = this.getAxisLeft()
        //重置Y轴左边的值
        leftYAxis.setPosition(com.github.mikephil.charting.components.YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        // The left axis label position is read back so the right axis can use the same one.
        val position = leftYAxis.getLabelPosition()

        leftYAxis.setAxisMaximum(LEFT_MAX) // 最大值
        leftYAxis.setAxisMinimum(LEFT_MIN) // 最小值
        leftYAxis.setGranularity(LEFT_GRANULARITY) // 步长

        leftYAxis.setYOffset(6f) //设置x轴标签与y轴的距离
        leftYAxis.setTextColor(this.getResources().getColor(R.color.roast_label_color, null))

        leftYAxis.setDrawAxisLine(true)
        leftYAxis.setDrawLabels(true)
        leftYAxis.setDrawGridLines(true)

        // The label at the top value of the left axis is not drawn.
        leftYAxis.setDrawTopYLabelEntry(false)
        if (smallScreen) {
            leftYAxis.setTextSize(8f)
        } else {
            leftYAxis.setTextSize(11f)
        }

        // 重写值格式化方式 左Y
        leftYAxis.setValueFormatter(object : ValueFormatter() {
            // The resource string is used as a format pattern, with the value truncated to an
            // integer and passed as text, so 249.7 is formatted as 249.
            override fun getFormattedValue(value: Float): String {
                val format: String
                format = if (com.norlabex.mars.Common.isCloudEnabled) {
                    this@ResultVsChart.getResources().getString(R.string.roast_label_value_left)
                } else {
                    this@ResultVsChart.getResources().getString(R.string.roast_label_value_left48)
                }
                return format.format(value.toInt().toString())
            }
        })

        val rightYAxis = this.getAxisRight()

        rightYAxis.setPosition(position)
        rightYAxis.setGranularity(RIGHT_GRANULARITY) // 步长
        rightYAxis.setYOffset(6f) //设置x轴标签与y轴的距离
        rightYAxis.setTextColor(this.getResources().getColor(R.color.roast_label_color, null))
        rightYAxis.setAxisMaximum(RIGHT_MAX) // 最大值
        rightYAxis.setAxisMinimum(RIGHT_MIN) // 最小值
        rightYAxis.setDrawAxisLine(false)
        rightYAxis.setDrawLabels(true)
        rightYAxis.setDrawGridLines(true)
        if (smallScreen) {
            rightYAxis.setTextSize(8f)
        } else {
            rightYAxis.setTextSize(11f)
        }

        // 重写值格式化方式 右Y
        rightYAxis.setValueFormatter(object : ValueFormatter() {
            // The right axis uses the same left-axis resources, so both axes share one label
            // pattern.
            override fun getFormattedValue(value: Float): String {
                val format: String
                format = if (com.norlabex.mars.Common.isCloudEnabled) {
                    this@ResultVsChart.getResources().getString(R.string.roast_label_value_left)
                } else {
                    this@ResultVsChart.getResources().getString(R.string.roast_label_value_left48)
                }
                return format.format(value.toInt().toString())
            }
        })


        // 新数据输入动画效果
        this.animateX(1000)

        // 隐藏标签对应图形
        val legend = this.getLegend()
        legend.setEnabled(false)
        // Emptying the shared data drops all sets from the chart. The maps still keep their sets,
        // so the visibility methods can still toggle sets that are no longer drawn.
        roastLineData.getDataSets().clear()
        roastLineData.notifyDataChanged()
        pointData.getDataSets().clear()
        pointData.notifyDataChanged()
    }

    /**
     * Toggles every set of one record except the value-label set, which roastValueVisible
     * controls. An index with no sets is ignored by the safe calls.
     */
    fun roastLineVisible(isShow: Boolean, index: Int) {
        roastLineSets[index]?.setVisible(isShow)
        rorLineSets[index]?.setVisible(isShow)
        crackPointSets[index]?.setVisible(isShow)
        turningPointSets[index]?.setVisible(isShow)
        yellowPointSets[index]?.setVisible(isShow)
        this.invalidate()
    }

    /** Shows or hides the rate-of-rise line of every record. */
    fun setShowRate(isShow: Boolean) {
        rorLineSets.values.forEach { it.setVisible(isShow) }
        this.invalidate()
    }

    /** Shows or hides the turning point and yellow (drying end) point markers of every record. */
    fun setTpAndDp(isShow: Boolean) {
        turningPointSets.values.forEach { it.setVisible(isShow) }
        yellowPointSets.values.forEach { it.setVisible(isShow) }
        this.invalidate()
    }

    /** Shows or hides the crack markers of every record. */
    fun setCrack(isShow: Boolean) {
        crackPointSets.values.forEach { it.setVisible(isShow) }
        this.invalidate()
    }

    /**
     * Hides or shows the value-label set and turns the rate-of-rise values off or on for one
     * index; the rate-of-rise line itself stays visible.
     */
    fun roastValueVisible(isShow: Boolean, index: Int) {
        roastValueLineSets[index]?.setVisible(isShow)
        rorLineSets[index]?.setDrawValues(isShow)
        this.invalidate()
    }

    /**
     * Converts one record's readings to entries and draws them alongside any records already
     * added. position selects the colors (0 to 2) and index keys the maps. A null list skips its
     * set, while an empty list yields an empty set. Any Heat with a null timeline or temperature
     * throws NullPointerException through the !! operator.
     */
    fun setDataList(position: Int, index: Int, roastHeats: List<com.norlabex.mars.beans.roast.Heat>?,
                    crackHeats: List<com.norlabex.mars.beans.roast.Heat>?,
                    turningPointHeats: List<com.norlabex.mars.beans.roast.Heat>?,
                    yellowPointHeats: List<com.norlabex.mars.beans.roast.Heat>?,
                    xAxisMax: Int?) {
        // 曲线数据
        val yVals1 = ArrayList<com.github.mikephil.charting.data.Entry>()
        // yVals1 and yVals2 hold the same Entry objects for the roast heats. yVals1 later also
        // gets every event point, so the line passes through them, while yVals2 keeps only the
        // roast heats for the labels.
        val yVals2 = ArrayList<com.github.mikephil.charting.data.Entry>() // roastHeat散点数据
        // Rate of rise gets one entry per reading after the first, so n readings give n - 1
        // entries.
        val yVals3 = ArrayList<com.github.mikephil.charting.data.Entry>()

        // 散点数据
        val yValsCrack = ArrayList<com.github.mikephil.charting.data.Entry>()
        val yValsTurningPoint = ArrayList<com.github.mikephil.charting.data.Entry>()
        val yValsYellowPoint = ArrayList<com.github.mikephil.charting.data.Entry>()

        // 将数据填充到数据集中
        val length = roastHeats?.size ?: 0
        var i = 0

        // Cloud mode plots temperatures as given, and the rate of rise is the difference from the
        // previous reading. Example: readings (0, 100) and (2, 104) give a rate-of-rise entry at x
        // 2 with y 4.
        if (com.norlabex.mars.Common.isCloudEnabled) {
            roastHeats?.forEach { heat ->
                val entry = com.github.mikephil.charting.data.Entry(heat.timeline!!.toFloat(), heat.temperature!!.toFloat())
                yVals1.add(entry)
                yVals2.add(entry)

                // i counts readings alongside forEach so the previous reading can be fetched by
                // index.
                if (i > 0) {
                    val lastRorHeat = roastHeats[i - 1]
                    val ror = heat.temperature!! - lastRorHeat.temperature!!
                    val rorEntry = com.github.mikephil.charting.data.Entry(heat.timeline!!.toFloat(), ror.toFloat())
                    yVals3.add(rorEntry)
                }
                i++
            }
        } else {
            // Otherwise each temperature and its predecessor go through Common.celsiusToFahrenheit
            // first, so the rate of rise is the difference of the converted values.
            roastHeats?.forEach { heat ->
                val heatTemp = Common.celsiusToFahrenheit(heat.temperature!!.toDouble()).toFloat()
                val entry = com.github.mikephil.charting.data.Entry(heat.timeline!!.toFloat(), heatTemp)
                yVals1.add(entry)
                yVals2.add(entry)

                if (i > 0) {
                    val lastRorHeat = Common.celsiusToFahrenheit((roastHeats[i - 1]).temperature!!.toDouble()).toFloat()
                    val ror = heatTemp - lastRorHeat
                    val rorEntry = com.github.mikephil.charting.data.Entry(heat.timeline!!.toFloat(), ror)
                    yVals3.add(rorEntry)
                }
                i++
            }
        }

        yVals2.size

        // Crack, turning and yellow points follow the same unit choice. Each entry goes both to
        // its own marker list and to yVals1.
        if (com.norlabex.mars.Common.isCloudEnabled) {
            crackHeats?.forEach { heat ->
                val entry = com.github.mikephil.charting.data.Entry(heat.timeline!!.toFloat(), heat.temperature!!.toFloat())
                yValsCrack.add(entry)
                yVals1.add(entry)
            }
        } else {
            crackHeats?.forEach { heat ->
                val t = Common.celsiusToFahrenheit(heat.temperature!!.toDouble()).toFloat()
                val entry = com.github.mikephil.charting.data.Entry(heat.timeline!!.toFloat(), t)
                yValsCrack.add(entry)
                yVals1.add(entry)
            }
        }
        if (com.norlabex.mars.Common.isCloudEnabled) {
            turningPointHeats?.forEach { heat ->
                val entry = com.github.mikephil.charting.data.Entry(heat.timeline!!.toFloat(), heat.temperature!!.toFloat())
                yValsTurningPoint.add(entry)
                yVals1.add(entry)
            }
        } else {
            turningPointHeats?.forEach { heat ->
                val t = Common.celsiusToFahrenheit(heat.temperature!!.toDouble()).toFloat()
                val entry = com.github.mikephil.charting.data.Entry(heat.timeline!!.toFloat(), t)
                yValsTurningPoint.add(entry)
                yVals1.add(entry)
            }
        }

        if (com.norlabex.mars.Common.isCloudEnabled) {
            yellowPointHeats?.forEach { heat ->
                val entry = com.github.mikephil.charting.data.Entry(heat.timeline!!.toFloat(), heat.temperature!!.toFloat())
                yValsYellowPoint.add(entry)
                yVals1.add(entry)
            }
        } else {
            yellowPointHeats?.forEach { heat ->
                val t = Common.celsiusToFahrenheit(heat.temperature!!.toDouble()).toFloat()
                val entry = com.github.mikephil.charting.data.Entry(heat.timeline!!.toFloat(), t)
                yValsYellowPoint.add(entry)
                yVals1.add(entry)
            }
        }


        // X最大值
        if (xAxisMax != null) {
            // The x-axis is adjusted before any set is built; a null xAxisMax leaves it unchanged.
            this.setXAxisMax(xAxisMax.toFloat())
        }

        if (yVals1.size > 1) {
            // This restores ascending x order after the event points were appended at the end.
            // The line set is built from yVals1 only after this sort.
            yVals1.sortWith(EntryXComparator())
        }

        // 折线数据
        val roastData = roastLineData
        // The three roast sets are appended only when roastHeats is not null, so a null list adds
        // no line even if event points exist.
        if (roastHeats != null) {
            this.createRoastLineSet(position, index, yVals1, yVals2, yVals3)
            roastData.addDataSet(roastLineSets[index])
            roastData.addDataSet(roastValueLineSets[index])
            roastData.addDataSet(rorLineSets[index])
        }


        // 散点数据
        val crackData = pointData
        // Each marker set is appended to the shared pointData, so the markers of earlier records
        // stay on the chart.
        if (crackHeats != null) {
            this.createCrackLineSet(index, yValsCrack)
            crackData.addDataSet(crackPointSets[index])
        }
        if (turningPointHeats != null) {
            this.createTurningPointSet(index, yValsTurningPoint)
            crackData.addDataSet(turningPointSets[index])
        }
        if (yellowPointHeats != null) {
            this.createYellowPointSet(index, yValsYellowPoint)
            crackData.addDataSet(yellowPointSets[index])
        }

        // 设置Chart数据样式
        val chartData = CombinedData()
        chartData.setData(roastData)
        chartData.notifyDataChanged()
        chartData.setData(crackData)
        chartData.notifyDataChanged()
        this.setData(chartData)
        this.notifyDataSetChanged()
        this.invalidate() // 重绘
    }

    /**
     * Going by the axis maximum, a value above it moves the maximum to 1800 if it is at most 1500,
     * or to 2100 if it is at most 2100. Above 2100 the maximum is left as it is. Any value not above
     * the axis maximum keeps the current maximum, but no less than 1500.
     */
    fun setXAxisMax(value: Float) {
        // Example after initView, with the maximum at 1500: a value of 1600 sets 2100, and a later
        // 1000 keeps 2100 because the maximum only grows here. A first value of 2500 leaves the
        // maximum at 1500.
        val xAxis = this.getXAxis()
        if (value > xAxis.getAxisMaximum()) {
            if (value <= X_MAX2_DEPENDS) xAxis.setAxisMaximum(X_MAX2) else if (value <= X_MAX3_DEPENDS) xAxis.setAxisMaximum(X_MAX3)
        } else {
            xAxis.setAxisMaximum(maxOf(X_MAX1, xAxis.getAxisMaximum()))
        }
        // The label count is the maximum divided by 120 and rounded: 1500 gives 12.5, rounded to
        // 13; 1800 gives 15; 2100 gives 17.5, rounded to 18.
        val count = (xAxis.getAxisMaximum() / xRange).roundToInt()
        xAxis.setLabelCount(count)
    }

    /**
     * The comparator casts without checking, so any element that is not an Entry throws
     * ClassCastException. It orders entries by x.
     */
    private class EntryXComparator : java.util.Comparator<Any?> {
        /**
         * Equal x values compare as 0, and sortWith on a MutableList is stable. Entries with the
         * same x therefore keep their append order, so a roast reading stays ahead of an event
         * point at that x.
         */
        override fun compare(one: Any?, two: Any?): Int {
            val a = one as com.github.mikephil.charting.data.Entry
            val b = two as com.github.mikephil.charting.data.Entry
            return compareValues(a.x, b.x)
        }
    }
}
