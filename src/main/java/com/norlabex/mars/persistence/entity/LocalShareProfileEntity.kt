/*
 * Stores a locally kept shared roast profile as a Room row in local_share_profile and makes it
 * Parcelable for passing between Android components. writeToParcel and the Parcel constructor must
 * list fields in the same order. Values that cannot be written as null get a 0/1 presence flag
 * first, and DeviceModel, DeviceVoltage and ShareMethod travel as their constant names.
 */
package com.norlabex.mars.persistence.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.norlabex.mars.beans.cofeebean.ExpectedResult
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.device.DeviceVoltage
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.beans.roast.ShareMethod
import java.util.Date

@Entity(tableName = "local_share_profile")
data class LocalShareProfileEntity(
    @PrimaryKey(autoGenerate = true) val uid: Int?,
    @ColumnInfo(name = "create_time") val createTime: Date?,
    @ColumnInfo(name = "cloud_id") val cloudId: String?,
    @ColumnInfo(name = "name") val profileName: String?,
    @ColumnInfo(name = "role") val profileRole: ProfileRole,
    @ColumnInfo(name = "support_model") val supportModel: DeviceModel,
    @ColumnInfo(name = "support_voltage") val supportVoltage: DeviceVoltage,
    @ColumnInfo(name = "struct_type") val structType: String,
    @ColumnInfo(name = "struct_version") val structVersion: Int,
    @ColumnInfo(name = "revision") val revision: Int,
    @ColumnInfo(name = "expected_result") val expectedResult: ExpectedResult?,
    @ColumnInfo(name = "roast_degree_shell") val roastDegreeShell: Int?,
    @ColumnInfo(name = "share_method") val shareMethod: ShareMethod,
    @ColumnInfo(name = "receive_shareDate") val receivedDateTime: Date,
    @ColumnInfo(name = "raw_bean_weight", defaultValue = "100") val rawBeanWeight: Int,
    @ColumnInfo(name = "coffeeRawBean") val coffeeRawBean: String,
    @ColumnInfo(name = "localeDictionary") val localeDictionary: String?,
    @ColumnInfo(name = "data") val data: String
) : Parcelable {
    /**
     * Arguments are positional and must follow writeToParcel's order exactly. Non-null strings and
     * enum names are asserted with !!, so a parcel with a missing value there throws. ProfileRole
     * and ExpectedResult are rebuilt through their own CREATOR objects.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readSerializable() as Date?,
        parcel.readString(),
        parcel.readString(),
        ProfileRole.CREATOR.createFromParcel(parcel),
        DeviceModel.valueOf(parcel.readString()!!),
        DeviceVoltage.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else ExpectedResult.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        ShareMethod.valueOf(parcel.readString()!!),
        parcel.readSerializable() as Date,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
    ) {
    }

    /**
     * uid, roastDegreeShell and expectedResult get a presence flag because writeInt and
     * writeToParcel cannot carry null. Nullable strings need none because writeString accepts
     * null, and createTime goes through writeSerializable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (uid == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(uid)
        }
        parcel.writeSerializable(this.createTime)
        parcel.writeString(this.cloudId)
        parcel.writeString(this.profileName)
        // ProfileRole writes its own fields, which ProfileRole.CREATOR reads back.
        this.profileRole.writeToParcel(parcel, flags)
        parcel.writeString(this.supportModel.name)
        parcel.writeString(this.supportVoltage.name)
        parcel.writeString(this.structType)
        parcel.writeInt(this.structVersion)
        parcel.writeInt(this.revision)
        if (expectedResult == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            this.expectedResult.writeToParcel(parcel, flags)
        }
        if (roastDegreeShell == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(roastDegreeShell)
        }
        // Written by name, so reading it back depends on ShareMethod keeping that constant's name.
        parcel.writeString(this.shareMethod.name)
        // Non-null here, and the constructor casts it back to Date with no null check.
        parcel.writeSerializable(this.receivedDateTime)
        parcel.writeInt(this.rawBeanWeight)
        parcel.writeString(this.coffeeRawBean)
        parcel.writeString(this.localeDictionary)
        parcel.writeString(this.data)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocalShareProfileEntity> {
            override fun createFromParcel(parcel: Parcel) = LocalShareProfileEntity(parcel)
            override fun newArray(size: Int) = arrayOfNulls<LocalShareProfileEntity>(size)
        }
    }
}
