/*
 * A RoastRecord that notes when a shared result arrived and through which ShareMethod. It is
 * parcelled as the date first, then the method name, which is the reverse of ShareProfile's order.
 */
package com.norlabex.mars.beans.roast

import android.os.Parcel
import android.os.Parcelable

import roast.beans.RoastRecord

import java.util.Date

class ShareResult(
    val receivedDateTime: Date,
    var shareMethod: ShareMethod
) : RoastRecord(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only these two fields are written. Nothing from RoastRecord goes into the parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(receivedDateTime)
        out.writeString(shareMethod.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareResult> =
            object : Parcelable.Creator<ShareResult> {
                // The reads follow the write order. valueOf throws on an unknown method name, and
                // the cast fails if the serialized value is not a Date.
                override fun createFromParcel(parcel: Parcel): ShareResult {
                    return ShareResult(
                        parcel.readSerializable() as Date,
                        ShareMethod.valueOf(parcel.readString()!!),
                    )
                }

                override fun newArray(size: Int): Array<ShareResult?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
