/*
 * One heating step with seven optional integer settings: timeline, continuous time, temperature,
 * heat power, fan speed, door angle and drum speed. Each one crosses a Parcel as a 0/1 presence
 * int, followed by the value only when the int is 1. The reading constructor and writeToParcel
 * must keep the same field order.
 */
package com.norlabex.mars.beans.roast

import android.os.Parcel
import android.os.Parcelable

open class Heat(
    var timeline: Int? = null,
    var continuousTime: Int? = null,
    var temperature: Int? = null,
    var heatPower: Int? = null,
    var fanSpeed: Int? = null,
    var doorAngle: Int? = null,
    var drumSpeed: Int? = null
): Parcelable {
    /**
     * Each line reads a flag and reads a value only if the flag is nonzero, so a null field uses
     * one int and a set field uses two.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // For example, temperature null and heatPower 80 write 0 for temperature and then 1,
            // 80 for heatPower.
            if (timeline==null) writeInt(0) else { writeInt(1); writeInt(timeline!!) }
            if (continuousTime==null) writeInt(0) else { writeInt(1); writeInt(continuousTime!!) }
            if (temperature==null) writeInt(0) else { writeInt(1); writeInt(temperature!!) }
            if (heatPower==null) writeInt(0) else { writeInt(1); writeInt(heatPower!!) }
            if (fanSpeed==null) writeInt(0) else { writeInt(1); writeInt(fanSpeed!!) }
            if (doorAngle==null) writeInt(0) else { writeInt(1); writeInt(doorAngle!!) }
            if (drumSpeed==null) writeInt(0) else { writeInt(1); writeInt(drumSpeed!!) }
        }
    }

    /**
     * createFromParcel always builds a Heat through the Parcel constructor.
     */
    class HeatCreator : Parcelable.Creator<Heat> {
        override fun createFromParcel(parcel: Parcel): Heat = Heat(parcel)
        override fun newArray(size: Int): Array<Heat?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = HeatCreator()
    }
}
