/*
 * A Profile that also records how it was shared and when it arrived, with the date defaulting to
 * the epoch start.
 */
package com.norlabex.mars.beans.roast

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

open class ShareProfile(
    var shareMethod: ShareMethod = ShareMethod.Member,
    var receivedDateTime: Date = Date(0L),
) : Profile() {

    /**
     * Only the two fields declared here go into the parcel: the method by enum name, then the date
     * as a Serializable. CREATOR reads them in that order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(shareMethod.name)
        out.writeSerializable(receivedDateTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareProfile> =
            object : Parcelable.Creator<ShareProfile> {
                override fun createFromParcel(parcel: Parcel): ShareProfile {
                    return ShareProfile(
                        ShareMethod.valueOf(parcel.readString()!!),
                        parcel.readSerializable() as Date,
                    )
                }

                override fun newArray(size: Int): Array<ShareProfile?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
