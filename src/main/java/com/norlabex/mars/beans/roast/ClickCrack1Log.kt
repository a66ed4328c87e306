/*
 * A Parcelable log entry that pairs a time in milliseconds with a message. The time defaults to
 * the current time at construction.
 */
package com.norlabex.mars.beans.roast

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

data class ClickCrack1Log(val time: Long = Date().time, val msg: String): Parcelable {
    /**
     * Reads a long and then a string, the same order writeToParcel writes them. A null string read
     * here throws because of !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeLong(time)
            writeString(msg)
        }
    }

    class ClickCrack1LogCreator : Parcelable.Creator<ClickCrack1Log> {
        override fun createFromParcel(parcel: Parcel): ClickCrack1Log =
            ClickCrack1Log(parcel)

        override fun newArray(size: Int): Array<ClickCrack1Log?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = ClickCrack1LogCreator()
    }
}
