/*
 * Lists the search filter categories and makes them Parcelable by writing each constant's name and
 * restoring it with valueOf.
 */
package com.norlabex.mars.beans.searchhistory

import android.os.Parcel
import android.os.Parcelable

enum class FilterFunction:Parcelable {
    Official,
    Advance,
    Contest,
    Manual,
    Distributors,
    Mine,
    History,
    ShareResult,
    ShareProfile;
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(name)
    }

    class FilterCreator : Parcelable.Creator<FilterFunction> {
        override fun createFromParcel(source: Parcel): FilterFunction {
            // This read must mirror writeToParcel's single string; a null or unknown name throws.
            return valueOf(source.readString()!!)
        }

        override fun newArray(size: Int): Array<FilterFunction?> {
            return arrayOfNulls(size)
        }
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<FilterFunction> = FilterCreator()
    }
}
