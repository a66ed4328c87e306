/*
 * Enum of flavor categories, each tied to a string resource, parcelled by its constant name.
 */
package com.norlabex.mars.beans.cofeebean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.norlabex.mars.R

enum class Flavor(@StringRes val res: Int) : Parcelable {
    GA(2131951999),
    Fruity(R.string.flavor_fruity),
    Floral(R.string.flavor_floral),
    Nutty(R.string.flavor_nutty),
    Cocoa(R.string.flavor_cocoa),
    Caramel(R.string.flavor_caramel),
    Spices(R.string.flavor_spices),
    Other(R.string.flavor_other);

    /**
     * Only the name is written, so renaming a constant changes the name that createFromParcel
     * looks up.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Flavor> {
        override fun createFromParcel(parcel: Parcel): Flavor {
            // valueOf throws IllegalArgumentException for a name with no matching constant, and a
            // null string fails at the !! check.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Flavor?> {
            return arrayOfNulls(size)
        }
    }

}
