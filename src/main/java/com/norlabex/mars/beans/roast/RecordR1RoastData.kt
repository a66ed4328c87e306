/*
 * Holds one R1 roast record: end and total time, end temperature, turning and yellow points, four
 * lists of Heat readings, error and hint logs, the profile, device model, expected result and
 * profile role. With Gson, endTime goes through an epoch-millis adapter. For Parcelable,
 * writeToParcel writes the fields in constructor order, and CREATOR reads them back by position
 * straight into the constructor. Any field added, removed or reordered must change in both places
 * at once.
 */
package com.norlabex.mars.beans.roast

import android.os.Parcel
import android.os.Parcelable

import app.json.GsonCustomization
import com.google.gson.annotations.JsonAdapter

import com.norlabex.mars.beans.cofeebean.ExpectedResult
import com.norlabex.mars.beans.device.DeviceErrorMsg
import com.norlabex.mars.beans.device.DeviceModel

/**
 * Lists default to empty rather than null, profile to a fresh ProfileR1, model to R1 and role to
 * Official; the data-class copy() is shallow, so copies share these mutable lists.
 */
data class RecordR1RoastData(
    @JsonAdapter(GsonCustomization.EpochMillisAdapter::class)
    var endTime: Long = 0,
    var totalTime: Int = 0,
    var endTemperature: Int? = 0,
    var turningPoint: Heat? = null,
    var yellowPoint: Heat? = null,
    var heatList: MutableList<Heat>? = mutableListOf(),
    var crackList: MutableList<Heat>? = mutableListOf(),
    var extendList: MutableList<Heat>? = mutableListOf(),
    var manualList: MutableList<Heat>? = mutableListOf(),
    var errorList: MutableList<DeviceErrorMsg>? = mutableListOf(),
    var hintList: MutableList<ClickCrack1Log>? = mutableListOf(),
    var profile: ProfileR1? = ProfileR1(),
    var model: DeviceModel = DeviceModel.R1,
    var expectedResult: ExpectedResult? = null,
    var profileRole: ProfileRole = ProfileRole.Official
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable non-Parcelable value gets a 0/1 presence flag first; e.g. endTemperature 180
     * writes 1 then 180, null writes only 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(endTime)
        out.writeInt(totalTime)
        if (endTemperature == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(endTemperature!!)
        }
        // writeParcelable records null by itself, so these two points need no separate flag.
        out.writeParcelable(turningPoint, flags)
        out.writeParcelable(yellowPoint, flags)
        // Lists write flag 1, then size, then each item; two heats give 1, 2, heat, heat, while a
        // null list gives just 0.
        if (heatList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(heatList!!.size)
            heatList!!.forEach {
                out.writeParcelable(it, flags)
            }
        }
        if (crackList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(crackList!!.size)
            crackList!!.forEach {
                out.writeParcelable(it, flags)
            }
        }
        if (extendList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(extendList!!.size)
            extendList!!.forEach {
                out.writeParcelable(it, flags)
            }
        }
        if (manualList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(manualList!!.size)
            manualList!!.forEach {
                out.writeParcelable(it, flags)
            }
        }
        // Errors and hints are written through their own writeToParcel with no class-name header,
        // so the reader must call the matching CREATOR directly, as it does below.
        if (errorList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(errorList!!.size)
            errorList!!.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (hintList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(hintList!!.size)
            hintList!!.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (profile == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            profile!!.writeToParcel(out, flags)
        }
        // The model is stored by enum name; the reader's valueOf throws if that name does not
        // exist.
        out.writeString(model.name)
        if (expectedResult == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            expectedResult!!.writeToParcel(out, flags)
        }
        // The role is never null, so it is written last with no flag.
        profileRole.writeToParcel(out, flags)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecordR1RoastData> =
            object : Parcelable.Creator<RecordR1RoastData> {
                override fun createFromParcel(parcel: Parcel): RecordR1RoastData {
                    // Arguments are evaluated left to right, each consuming the parcel in write
                    // order; when a flag reads 0, the else branch never runs, so no size is read.
                    return RecordR1RoastData(
                        parcel.readLong(),
                        parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readParcelable(RecordR1RoastData::class.java.classLoader),
                        parcel.readParcelable(RecordR1RoastData::class.java.classLoader),
                        if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                            // Each list element must be non-null here, since the !! throws on a
                            // null item.
                            parcel.readParcelable(RecordR1RoastData::class.java.classLoader)!!
                        },
                        if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                            parcel.readParcelable(RecordR1RoastData::class.java.classLoader)!!
                        },
                        if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                            parcel.readParcelable(RecordR1RoastData::class.java.classLoader)!!
                        },
                        if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                            parcel.readParcelable(RecordR1RoastData::class.java.classLoader)!!
                        },
                        if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                            DeviceErrorMsg.CREATOR.createFromParcel(parcel)
                        },
                        if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                            ClickCrack1Log.CREATOR.createFromParcel(parcel)
                        },
                        if (parcel.readInt() == 0) null else ProfileR1.CREATOR.createFromParcel(
                            parcel
                        ),
                        DeviceModel.valueOf(parcel.readString()!!),
                        if (parcel.readInt() == 0) null else ExpectedResult.CREATOR.createFromParcel(
                            parcel
                        ),
                        ProfileRole.CREATOR.createFromParcel(parcel)
                    )
                }

                // Called by the framework to allocate typed arrays for parcel arrays.
                override fun newArray(size: Int): Array<RecordR1RoastData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
