/*
 * Enumerates profile roles and parcels each one as its name string.
 */
package com.norlabex.mars.beans.roast

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * profile有多种角色
 */
@SuppressLint("ParcelCreator")
enum class ProfileRole : Parcelable {
    Official,
    User,
    Share,
    Distributor,
    Advance,
    Contest,
    Master,
    UserResult,
    Manual;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ProfileRole> {
        override fun createFromParcel(parcel: Parcel): ProfileRole {
            // Decoding relies on names alone, so reordering constants is harmless, but renaming
            // one makes valueOf throw on a parcel holding the old name.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ProfileRole?> {
            return arrayOfNulls(size)
        }
    }
}
