/*
 * Holds the options for a paged roast search and turns them into a FilterCondition for one
 * FilterFunction. toSearchHistoryBySearchFunction picks which stored values each function uses,
 * and may first rewrite the weight bounds on this instance. writeToParcel lays the fields down in
 * a fixed order. The private Parcel constructor reads them back in that same order, and CREATOR is
 * how Android calls it.
 */
package com.norlabex.mars.beans.roast

import android.os.Parcel
import android.os.Parcelable
import com.norlabex.mars.beans.cofeebean.Process
import com.norlabex.mars.beans.cofeebean.Region
import com.norlabex.mars.beans.cofeebean.RoastDegree
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.device.DeviceVoltage
import com.norlabex.mars.beans.sandbox.Sort
import com.norlabex.mars.beans.sandbox.SortKey
import com.norlabex.mars.beans.sandbox.SortPair
import com.norlabex.mars.beans.sandbox.TimePeriod
import com.norlabex.mars.beans.searchhistory.FilterFunction
import com.norlabex.mars.persistence.entity.FilterCondition
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.TimeZone

/**
 * Every property is mutable and has a default. The Parcel constructor starts from these defaults
 * (first page, 20 items, weight 100..550, customUserOrder ascending) and then overwrites each
 * field.
 */
data class GetSearchByPaging(
        var model: DeviceModel? = null,
        var structVersion: String = "1",
        var structType: String = "Roast",
        var voltage: DeviceVoltage? = null,
        var beanProcessSet: List<Process>? = null,
        var expectedRoastLevelSetOfBeanShell: List<RoastDegree>? = null,
        var beanRegion: Region? = null,
        var rawBeanWeight: Int? = null,
        var lowOfRawBeanWeight: Int = 100,
        var upperOfRawBeanWeight: Int = 550,
        var beforeCreateDate: String? = null,
        var afterCreateDate: String? = null,
        var timePeriod: TimePeriod? = null,
        var page: Int? = 0,
        var size: Int = 20,
        var sortArray: List<SortPair> =
                mutableListOf(SortPair(SortKey.customUserOrder, Sort.ASC))
) : Parcelable {
    /**
     * Each branch passes a fixed subset of this object's values, and null for the ones that
     * function does not use. Only the first entry of beanProcessSet is passed, so a non-null set
     * must hold at least one element or get(0) throws.
     */
    fun toSearchHistoryBySearchFunction(filterFunction: FilterFunction): FilterCondition {
        // For R2, a 100/100 weight range is widened to 200..550
        if (model == DeviceModel.R2 && lowOfRawBeanWeight == 100 && upperOfRawBeanWeight == 100) {
            // This writes to the instance itself, so later calls and writeToParcel see 200..550
            // instead of 100/100.
            lowOfRawBeanWeight = 200; upperOfRawBeanWeight = 550
        }
        // Any function not listed ignores every stored value and yields no model with a 0..550
        // weight range.
        return when (filterFunction) {
            // Official keeps the stored voltage but drops region and process.
            FilterFunction.Official -> FilterCondition(
                    filterFunction, model,
                    voltage, lowOfRawBeanWeight,
                    upperOfRawBeanWeight,
                    null, null,
                    expectedRoastLevelSetOfBeanShell,
                    null, null, null
            )
            // Mine passes no voltage.
            FilterFunction.Mine -> FilterCondition(
                    filterFunction, model, null,
                    lowOfRawBeanWeight, upperOfRawBeanWeight,
                    beanRegion, beanProcessSet?.get(0),
                    expectedRoastLevelSetOfBeanShell,
                    null, null, null
            )
            // Advance ignores the stored voltage and always passes DeviceVoltage.GA.
            FilterFunction.Advance -> FilterCondition(
                    filterFunction, model,
                    DeviceVoltage.GA,
                    lowOfRawBeanWeight, upperOfRawBeanWeight,
                    beanRegion, beanProcessSet?.get(0),
                    expectedRoastLevelSetOfBeanShell,
                    null, null, null
            )
            // Contest is the only branch that turns the create-date strings into Date bounds; a
            // null string leaves that bound null.
            FilterFunction.Contest -> {
                val fromDateTime: Date? = afterCreateDate?.let {
                    // The XXX field needs an offset such as Z or +02:00 in the text; a string that
                    // fails to match makes parse throw ParseException.
                    val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
                    format.timeZone = TimeZone.getDefault()
                    format.parse(it)
                }
                val endDateTime: Date? = beforeCreateDate?.let {
                    val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
                    format.timeZone = TimeZone.getDefault()
                    format.parse(it)
                }
                FilterCondition(
                        filterFunction, model,
                        DeviceVoltage.GA,
                        lowOfRawBeanWeight, upperOfRawBeanWeight,
                        beanRegion, beanProcessSet?.get(0),
                        expectedRoastLevelSetOfBeanShell,
                        fromDateTime,
                        endDateTime,
                        null
                )
            }
            // History passes no voltage or roast levels and is the only branch that forwards
            // timePeriod.
            FilterFunction.History -> FilterCondition(
                    filterFunction, model, null,
                    lowOfRawBeanWeight, upperOfRawBeanWeight,
                    beanRegion,
                    beanProcessSet?.get(0),
                    null, null, null,
                    timePeriod
            )
            else -> FilterCondition(filterFunction, null, null, 0, 550, null, null, null, null, null, null)
        }
    }

    override fun describeContents(): Int {
        // Zero means the parcel carries no file descriptors.
        return 0
    }

    // Nullable values are preceded by a 0/1 presence flag
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Enums are stored by constant name, so reading them back needs the same names to exist
        // when valueOf runs.
        if (model == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString((model as Enum<DeviceModel>).name)
        }
        out.writeString(structVersion)
        out.writeString(structType)
        if (voltage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString((voltage as Enum<DeviceVoltage>).name)
        }
        // A list is written as flag, count, then one name per element; an empty list gives flag 1
        // and count 0.
        if (beanProcessSet == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(beanProcessSet!!.size)
            for (p in beanProcessSet!!) out.writeString((p as Enum<Process>).name)
        }
        if (expectedRoastLevelSetOfBeanShell == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(expectedRoastLevelSetOfBeanShell!!.size)
            for (p in expectedRoastLevelSetOfBeanShell!!) out.writeString((p as Enum<RoastDegree>).name)
        }
        if (beanRegion == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString((beanRegion as Enum<Region>).name)
        }

        if (rawBeanWeight == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(rawBeanWeight!!)
        }
        out.writeInt(lowOfRawBeanWeight)
        out.writeInt(upperOfRawBeanWeight)
        // These strings have no flag because writeString records null itself and readString
        // returns it.
        out.writeString(beforeCreateDate)
        out.writeString(afterCreateDate)
        if (timePeriod == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString((timePeriod as Enum<TimePeriod>).name)
        }
        if (page == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(page!!)
        }
        out.writeInt(size)
        // Each SortPair writes its own fields after the count, and the reader rebuilds them with
        // SortPair.CREATOR.
        out.writeInt(sortArray.size)
        for (i in sortArray) i.writeToParcel(out, flags)
    }

    /**
     * Any read added or moved without the matching write shifts every later read onto the wrong
     * data.
     */
    private constructor(parcel: Parcel) : this() {
        // valueOf throws IllegalArgumentException if the stored name matches no constant.
        model = if (parcel.readInt() == 0) null else DeviceModel.valueOf(parcel.readString()!!)
        structVersion = parcel.readString()!!
        structType = parcel.readString()!!
        voltage = if (parcel.readInt() == 0) null else DeviceVoltage.valueOf(parcel.readString()!!)
        // This local shadows the size property, so the page size has to be set through this.size.
        var size: Int
        beanProcessSet = if (parcel.readInt() == 0) null else {
            size = parcel.readInt()
            ArrayList<Process>(size).apply {
                for (i in 0 until size) add(Process.valueOf(parcel.readString()!!))
            }
        }
        expectedRoastLevelSetOfBeanShell = if (parcel.readInt() == 0) null else {
            size = parcel.readInt()
            ArrayList<RoastDegree>(size).apply {
                for (i in 0 until size) add(
                        RoastDegree.valueOf(parcel.readString()!!)
                )
            }
        }
        beanRegion = if (parcel.readInt() == 0) null else Region.valueOf(parcel.readString()!!)

        rawBeanWeight = if (parcel.readInt() == 0) null else parcel.readInt()

        lowOfRawBeanWeight = parcel.readInt()
        upperOfRawBeanWeight = parcel.readInt()
        beforeCreateDate = parcel.readString()
        afterCreateDate = parcel.readString()
        timePeriod =
            if (parcel.readInt() == 0) null else TimePeriod.valueOf(parcel.readString()!!)

        page = if (parcel.readInt() == 0) null else parcel.readInt()

        // The plain name here would hit the local counter, not the page size.
        this.size = parcel.readInt()

        // The local counter is reused for the sort pair count.
        size = parcel.readInt()
        sortArray = ArrayList<SortPair>(size).apply {
            for (i in 0 until size) add(SortPair.CREATOR.createFromParcel(parcel))
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it when
         * unparcelling.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetSearchByPaging> {
            override fun createFromParcel(parcel: Parcel): GetSearchByPaging {
                return GetSearchByPaging(parcel)
            }

            override fun newArray(size: Int): Array<GetSearchByPaging?> {
                return arrayOfNulls(size)
            }
        }
    }
}
