/*
 * Holds one profile's metadata and its nested ProfileR1 settings, and copies them to and from an
 * Android Parcel by hand. writeToParcel and the CREATOR's createFromParcel form a pair: every
 * field is written and read in the same fixed order, so any added, removed or reordered field must
 * change in both at once. Enums travel as name strings, dates and the locale dictionary as Java
 * serialized objects, and the three nested parcelables as a 0/1 presence int followed by their own
 * bytes.
 */
package com.norlabex.mars.beans.roast

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.norlabex.mars.beans.cofeebean.CoffeeRawBean
import com.norlabex.mars.beans.cofeebean.ExpectedResult
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.device.DeviceVoltage
import java.util.Date

@SuppressLint("ParcelCreator")
open class Profile(
    var profileId: String? = null,
    var profileName: String? = null,
    var profileRole: ProfileRole = ProfileRole.Official,
    var supportModel: DeviceModel = DeviceModel.R1,
    var supportVoltage: DeviceVoltage = DeviceVoltage.AC110,
    var structType: ProfileType = ProfileType.Roast,
    var structVersion: Int = 1,
    var revision: Int = 1,
    var customUserOrder: Int = 0,
    var expectedResult: ExpectedResult? = null,
    var createDate: Date? = null,
    var updateDate: Date? = null,
    var rawBeanWeight: Int = 100,
    var coffeeRawBean: CoffeeRawBean? = null,
    var data: ProfileR1? = null,
    var localeDictionary: LocaleDictionary? = null,
) : Parcelable {
    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(profileId)
        parcel.writeString(profileName)
        // ProfileRole writes its own name string, so this slot has the same layout as the two
        // enums after it.
        profileRole.writeToParcel(parcel, flags)
        parcel.writeString(supportModel.name)
        parcel.writeString(supportVoltage.name)
        parcel.writeString(structType.name)
        parcel.writeInt(structVersion)
        parcel.writeInt(revision)
        parcel.writeInt(customUserOrder)
        // A nullable nested object gets a marker first: null writes just 0, otherwise 1 followed
        // by the object's own fields with no class name, and the reader checks the same marker
        // before calling that type's creator.
        if (expectedResult == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            expectedResult?.writeToParcel(parcel, flags)
        }
        // Java serialization keeps a null Date without a separate marker.
        parcel.writeSerializable(createDate)
        parcel.writeSerializable(updateDate)
        parcel.writeInt(rawBeanWeight)
        if (coffeeRawBean == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            coffeeRawBean?.writeToParcel(parcel, flags)
        }
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data?.writeToParcel(parcel, flags)
        }
        parcel.writeSerializable(localeDictionary)
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them; a null enum name fails at
     * the !! and an unknown name makes valueOf throw.
     */
    companion object CREATOR : Parcelable.Creator<Profile> {
        override fun createFromParcel(parcel: Parcel): Profile {
            // Always builds a plain Profile, so an instance of a subclass comes back as the base
            // class with only these fields.
            return Profile(
                profileId = parcel.readString(),
                profileName = parcel.readString(),
                profileRole = ProfileRole.CREATOR.createFromParcel(parcel),
                supportModel = DeviceModel.valueOf(parcel.readString()!!),
                supportVoltage = DeviceVoltage.valueOf(parcel.readString()!!),
                structType = ProfileType.valueOf(parcel.readString()!!),
                structVersion = parcel.readInt(),
                revision = parcel.readInt(),
                customUserOrder = parcel.readInt(),
                expectedResult = if (parcel.readInt() == 0) {
                    null
                } else {
                    ExpectedResult.CREATOR.createFromParcel(parcel)
                },
                createDate = parcel.readSerializable() as Date?,
                updateDate = parcel.readSerializable() as Date?,
                rawBeanWeight = parcel.readInt(),
                coffeeRawBean = if (parcel.readInt() == 0) {
                    null
                } else {
                    // The CoffeeRawBean creator is looked up through parcelize rather than a
                    // CREATOR reference, but it still reads the bare body that writeToParcel wrote
                    // after the marker.
                    parcelableCreator<CoffeeRawBean>().createFromParcel(parcel)
                },
                data = if (parcel.readInt() != 0) ProfileR1.CREATOR.createFromParcel(parcel) else null,
                localeDictionary = parcel.readSerializable() as LocaleDictionary?
            )
        }

        override fun newArray(size: Int): Array<Profile?> {
            return arrayOfNulls(size)
        }
    }
}
