/*
 * Carries an error's time, numeric code and message as a Parcelable; the Parcel constructor reads
 * in the same order that writeToParcel writes.
 */
package com.norlabex.mars.beans.device

import android.os.Parcel
import android.os.Parcelable

data class DeviceErrorMsg(var errorTime: Long?, var errorCode: Int?, var errorMsg: String?) :
    Parcelable {
    /**
     * errorTime and errorCode are each preceded by a 0/1 presence flag, while errorMsg relies on
     * readString returning null for a null written string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            if (it == 0) null else parcel.readLong()
        },
        parcel.readInt().let {
            if (it == 0) null else parcel.readInt()
        },
        parcel.readString()
    )

    /**
     * A new field must be read at the same position in the Parcel constructor, or every later
     * field is read misaligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        errorTime.let {
            if (it == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }
        errorCode.let {
            if (it == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        parcel.writeString(errorMsg)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "DeviceErrorMsg(errorTime=$errorTime, errorCode=$errorCode, errorMsg=$errorMsg)"
    }


    companion object CREATOR : Parcelable.Creator<DeviceErrorMsg> {
        override fun createFromParcel(parcel: Parcel): DeviceErrorMsg {
            return DeviceErrorMsg(parcel)
        }

        override fun newArray(size: Int): Array<DeviceErrorMsg?> {
            return arrayOfNulls(size)
        }
    }
}
