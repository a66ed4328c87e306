/*
 * Pairs a sort field with a direction and parcels both as their enum names, so they can be rebuilt
 * through valueOf.
 */
package com.norlabex.mars.beans.sandbox

import android.os.Parcel
import android.os.Parcelable

data class SortPair(var key: SortKey, var value: Sort):Parcelable {

    override fun describeContents(): Int {
         return 0
    }

    override fun writeToParcel(out: Parcel, parcel: Int) {
        out.writeString(this.key.name)
        out.writeString(this.value.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SortPair> = SortPairCreator()
    }

    class SortPairCreator : Parcelable.Creator<SortPair> {
        /**
         * Reads the two strings in the order writeToParcel wrote them, key first, then direction;
         * a name with no matching constant makes valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel): SortPair {
            return SortPair(
                SortKey.valueOf(parcel.readString()!!),
                Sort.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<SortPair?> {
            return arrayOfNulls(size)
        }

    }
}
