/*
 * Persists one saved search filter per filter function in a Room table and carries it between
 * Android components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them: each nullable field is preceded by an int flag of 0 or 1, and enums
 * are stored by name. toPaging turns the stored condition into a GetSearchByPaging request and
 * picks which fields to copy by the ordinal of filterFunction. Factory.create builds the blank
 * starting condition for a function.
 */
package com.norlabex.mars.persistence.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.norlabex.mars.Common
import com.norlabex.mars.beans.cofeebean.Process
import com.norlabex.mars.beans.cofeebean.Region
import com.norlabex.mars.beans.cofeebean.RoastDegree
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.device.DeviceVoltage
import com.norlabex.mars.beans.roast.GetSearchByPaging
import com.norlabex.mars.beans.sandbox.Sort
import com.norlabex.mars.beans.sandbox.SortKey
import com.norlabex.mars.beans.sandbox.SortPair
import com.norlabex.mars.beans.sandbox.TimePeriod
import com.norlabex.mars.beans.searchhistory.FilterFunction
import java.util.ArrayList
import java.util.Date

/**
 * filterFunction is the primary key, so the table holds at most one condition per filter function.
 */
@Entity(tableName = "recommend_condition")
data class FilterCondition(
    @ColumnInfo(name = "filter_function", defaultValue = "") @PrimaryKey val filterFunction: FilterFunction,
    @ColumnInfo(name = "device_model") var deviceModel: DeviceModel?,
    @ColumnInfo(name = "device_voltage") var deviceVoltage: DeviceVoltage?,
    @ColumnInfo(name = "lower_bean_weight", defaultValue = "100") var lowerBeanWeight: Int,
    @ColumnInfo(name = "upper_bean_weight", defaultValue = "100") var upperBeanWeight: Int,
    val region: Region?,
    val process: Process?,
    val degree: List<RoastDegree>?,
    @ColumnInfo(name = "lower_time") val lowerTime: Date?,
    @ColumnInfo(name = "upper_time") val upperTime: Date?,
    @ColumnInfo(name = "time_period") val timePeriod: TimePeriod?,
) : Parcelable {

    /**
     * Only the bean and time filters count here. Device model, voltage and the weight range are
     * ignored, so a condition from Factory.create is empty, and so is one that only changes the
     * weight range.
     */
    val isEmpty: Boolean
        get() = this.region == null &&
                this.process == null &&
                this.degree == null &&
                this.lowerTime == null &&
                this.upperTime == null &&
                this.timePeriod == null

    /**
     * Must mirror writeToParcel field for field. Enums come back through valueOf on the written
     * name, so renaming an enum constant makes older parcels throw on read. degree is read as a
     * presence flag, then a count, then that many names; for example, flag 1 and count 2 are
     * followed by exactly two name strings.
     */
    constructor(parcel: Parcel) : this(
        filterFunction = FilterFunction.CREATOR.createFromParcel(parcel),
        deviceModel = if (parcel.readInt() == 0) null else DeviceModel.valueOf(parcel.readString()!!),
        deviceVoltage = if (parcel.readInt() == 0) null else DeviceVoltage.valueOf(parcel.readString()!!),
        lowerBeanWeight = parcel.readInt(),
        upperBeanWeight = parcel.readInt(),
        region = if (parcel.readInt() == 0) null else Region.valueOf(parcel.readString()!!),
        process = if (parcel.readInt() == 0) null else Process.valueOf(parcel.readString()!!),
        degree = (if (parcel.readInt() == 0) null else parcel.readInt().let { size -> ArrayList<RoastDegree>(size).apply { repeat(size) { add(RoastDegree.valueOf(parcel.readString()!!)) } } }),
        lowerTime = parcel.readSerializable() as Date?,
        upperTime = parcel.readSerializable() as Date?,
        timePeriod = if (parcel.readInt() == 0) null else TimePeriod.valueOf(parcel.readString()!!),
    )

    /**
     * Writes 0 for each null nullable field, or 1 followed by the value. The two weights are
     * always written, and the dates go through writeSerializable, which also accepts null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // filterFunction writes itself first, matching the constructor, which reads it through
        // FilterFunction.CREATOR.
        this.filterFunction.writeToParcel(out, flags)
        // Copied into a local because the property is a var, so the null check could not
        // smart-cast it otherwise.
        val deviceModel = this.deviceModel
        if (deviceModel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(deviceModel.name)
        }
        val deviceVoltage = this.deviceVoltage
        if (deviceVoltage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(deviceVoltage.name)
        }
        out.writeInt(this.lowerBeanWeight)
        out.writeInt(this.upperBeanWeight)
        if (this.region == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(this.region.name)
        }
        if (this.process == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(this.process.name)
        }
        if (this.degree == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The element count comes before the names so the reader knows how many strings to
            // take.
            out.writeInt(this.degree.count())
            this.degree.forEach { degree -> out.writeString(degree.name) }
        }
        out.writeSerializable(this.lowerTime)
        out.writeSerializable(this.upperTime)
        if (this.timePeriod == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(this.timePeriod.name)
        }
    }

    override fun describeContents() = 0

    object Factory {
        /**
         * Starts with no device, bean or time filters and a weight range of 0 to 550, which
         * differs from the columns' default of 100.
         */
        fun create(filterFunction: FilterFunction) = FilterCondition(filterFunction, null, null, 0, 550, null, null, null, null, null, null)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<FilterCondition> {
            override fun createFromParcel(out: Parcel) = FilterCondition(out)
            override fun newArray(size: Int) = arrayOfNulls<FilterCondition>(size)
        }
    }

    /**
     * Only ordinals 0, 1, 2, 5 and 6 set any fields; any other function returns the request as
     * GetSearchByPaging() built it. Because the match is on the ordinal, reordering
     * FilterFunction's constants changes which branch each function takes.
     */
    fun toPaging(): GetSearchByPaging {
        val paging = GetSearchByPaging()
        with(paging) {
            // Keyed by FilterFunction's declaration order.
            when (filterFunction.ordinal) {
                0 -> {
                    model = deviceModel
                    voltage = deviceVoltage
                    lowOfRawBeanWeight = lowerBeanWeight
                    upperOfRawBeanWeight = upperBeanWeight
                    expectedRoastLevelSetOfBeanShell = degree
                    beanRegion = null
                    beanProcessSet = null
                    beforeCreateDate = null
                    timePeriod = null
                }

                1 -> {
                    model = deviceModel
                    // Voltage is fixed to DeviceVoltage.GA in this branch and in branch 2,
                    // whatever deviceVoltage holds.
                    voltage = DeviceVoltage.GA
                    lowOfRawBeanWeight = lowerBeanWeight
                    upperOfRawBeanWeight = upperBeanWeight
                    expectedRoastLevelSetOfBeanShell = degree
                    beanRegion = region
                    // A non-null process becomes a one-element list. A null process leaves
                    // beanProcessSet as the request already had it.
                    process?.let { beanProcessSet = listOf(it) }
                    beforeCreateDate = null
                    afterCreateDate = null
                    timePeriod = null
                }

                2 -> {
                    model = deviceModel
                    voltage = DeviceVoltage.GA
                    lowOfRawBeanWeight = lowerBeanWeight
                    upperOfRawBeanWeight = upperBeanWeight
                    expectedRoastLevelSetOfBeanShell = degree
                    beanRegion = region
                    process?.let { beanProcessSet = mutableListOf(it) }
                    // upperTime bounds creation dates from above and lowerTime from below, each
                    // formatted with Common.isoDateTimeLocalFormat; a null bound stays null.
                    beforeCreateDate = upperTime?.let { Common.isoDateTimeLocalFormat.format(it) }
                    afterCreateDate = lowerTime?.let { Common.isoDateTimeLocalFormat.format(it) }
                    timePeriod = null
                }

                6 -> {
                    model = deviceModel
                    voltage = null
                    lowOfRawBeanWeight = lowerBeanWeight
                    upperOfRawBeanWeight = upperBeanWeight
                    expectedRoastLevelSetOfBeanShell = degree
                    beanRegion = region
                    process?.let { beanProcessSet = listOf(it) }
                    beforeCreateDate = null
                    afterCreateDate = null
                    // Newest created first, with size set to 20.
                    sortArray = mutableListOf(SortPair(SortKey.createDate, Sort.DESC))
                    // Qualified with this@FilterCondition because inside with(paging) a bare
                    // timePeriod resolves to the request's own property and would assign it to
                    // itself.
                    timePeriod = this@FilterCondition.timePeriod
                    size = 20
                }

                5 -> {
                    model = deviceModel
                    voltage = null
                    lowOfRawBeanWeight = lowerBeanWeight
                    upperOfRawBeanWeight = upperBeanWeight
                    expectedRoastLevelSetOfBeanShell = degree
                    beanRegion = region
                    process?.let { beanProcessSet = listOf(it) }
                    beforeCreateDate = null
                    afterCreateDate = null
                    // Sorted by update date, newest first. Unlike branch 6, the time period is
                    // cleared and size is left as the request had it.
                    sortArray = mutableListOf(SortPair(SortKey.updateDate, Sort.DESC))
                    timePeriod = null
                }

                else -> Unit
            }
        }
        return paging
    }
}
