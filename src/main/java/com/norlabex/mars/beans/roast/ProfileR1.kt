/*
 * Holds a profile's flags, description, Heat entries and two integer room readings, and writes
 * them to a Parcel by hand with a matching reader in the CREATOR. Every nullable value other than
 * the string and the single Heat fields is prefixed by a 0/1 presence int, and the reader consumes
 * ints in the same order, so both methods must change together.
 */
package com.norlabex.mars.beans.roast

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class ProfileR1(
    var isLastUsed: Boolean? = null,
    var isFavourite: Boolean? = null,
    var desc: String? = null,
    var preHeat: Heat? = null,
    var crackConfig: Heat? = null,
    var crackConfig2: Heat? = null,
    var plannedHeats: List<Heat>? = mutableListOf(),
    var roomTemperature: Int? = 20,
    var relativeHumidity: Int? = 60,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (isLastUsed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans take two ints: isLastUsed = false writes 1 then 0, true writes 1 then 1,
            // and null writes a single 0.
            parcel.writeInt(if (isLastUsed!!) 1 else 0)
        }

        if (isFavourite == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isFavourite!!) 1 else 0)
        }

        parcel.writeString(desc)
        // writeParcelable records the Heat class name before its body and accepts null, so these
        // three need no marker; the reader resolves the class with ProfileR1's class loader.
        parcel.writeParcelable(preHeat, flags)
        parcel.writeParcelable(crackConfig, flags)
        parcel.writeParcelable(crackConfig2, flags)

        if (plannedHeats == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // An empty list writes 1 then a size of 0, which reads back as an empty list rather
            // than null.
            parcel.writeInt(plannedHeats!!.size)
            plannedHeats!!.forEach {
                parcel.writeParcelable(it, flags)
            }
        }

        if (roomTemperature == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(roomTemperature!!)
        }

        if (relativeHumidity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(relativeHumidity!!)
        }

    }

    /**
     * Each second readInt runs only when its marker is non-zero, which keeps the read position
     * aligned with the optional ints writeToParcel wrote.
     */
    companion object CREATOR : Parcelable.Creator<ProfileR1> {
        override fun createFromParcel(parcel: Parcel): ProfileR1 {
            return ProfileR1(
                isLastUsed = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isFavourite = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                desc = parcel.readString(),
                preHeat = parcel.readParcelable(ProfileR1::class.java.classLoader),
                crackConfig = parcel.readParcelable(ProfileR1::class.java.classLoader),
                crackConfig2 = parcel.readParcelable(ProfileR1::class.java.classLoader),
                plannedHeats = if (parcel.readInt() == 0) {
                    null
                } else {
                    val list = mutableListOf<Heat>()
                    // The range end is read once, before the loop starts, so the count is consumed
                    // before any element.
                    for (j in 0 until parcel.readInt()) {
                        // Elements are typed as non-null Heat, so the !! holds for lists written
                        // by writeToParcel.
                        list.add(parcel.readParcelable(ProfileR1::class.java.classLoader)!!)
                    }
                    list
                },
                roomTemperature = if (parcel.readInt() == 0) null else parcel.readInt(),
                relativeHumidity = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ProfileR1?> {
            return arrayOfNulls(size)
        }
    }
}
