/*
 * Holds a target roast reading for a bean's shell, with an optional kernel reading and flavor, and
 * passes it between Android components as a Parcelable. The Parcel constructor must read the
 * fields in exactly the order writeToParcel writes them.
 */
package com.norlabex.mars.beans.cofeebean

import android.os.Parcel
import android.os.Parcelable

data class ExpectedResult(
    var roastDegreeShell: Int,
    var roastDegreeKernel: Int?,
    var flavor: Flavor?
) : Parcelable {
    /**
     * Each nullable field is preceded by a 0/1 presence flag. For example, a null kernel writes a
     * single 0, and the read then skips the value and yields null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt().let {
            if (it == 0) null else parcel.readInt()
        },
        parcel.readInt().let {
            if (it == 0) null else Flavor.CREATOR.createFromParcel(parcel)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(roastDegreeShell)
        roastDegreeKernel.let {
            if (it == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        flavor.let {
            if (it == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                it.writeToParcel(parcel,flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExpectedResult> {
        override fun createFromParcel(parcel: Parcel): ExpectedResult {
            return ExpectedResult(parcel)
        }

        override fun newArray(size: Int): Array<ExpectedResult?> {
            return arrayOfNulls(size)
        }
    }
}
