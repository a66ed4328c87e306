/*
 * Maps the user table as a Room row of mutable fields, each with a default, so UserEntity() alone
 * builds a complete object. It is Parcelable, but writeToParcel writes only the int 1, and
 * createFromParcel reads that int and returns a new UserEntity(). No field value crosses a Parcel,
 * so the receiving side always gets the defaults.
 */
package com.norlabex.mars.persistence.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.norlabex.mars.beans.auth.Groups
import com.norlabex.mars.beans.auth.VipSource
import java.util.Date

@Entity(tableName = "user")
class UserEntity() :
    Parcelable {

    @PrimaryKey
    var userId = ""

    var remark = ""

    @ColumnInfo(name = "nick_name")
    @NonNull
    var nickName = ""

    @ColumnInfo(name = "gender_code")
    var genderCode: String? = "X"

    @ColumnInfo(name = "group")
    var group: Groups = Groups.ROLE_LV0 // group of roles

    @ColumnInfo(name = "region_code")
    var regionCode: String? = null

    @ColumnInfo(name = "phone_iso_code")
    var phoneIsoCode: String? = null

    @ColumnInfo(name = "phone_code")
    var phoneCode: String? = null

    @ColumnInfo(name = "phone_number")
    var phoneNumber: String? = null

    @ColumnInfo(name = "token_id")
    var tokenId: String? = null

    @ColumnInfo(name = "vip_source")
    var vipSources: Array<VipSource>? = null

    @ColumnInfo(name = "vip_expiry_date")
    var vipExpiryDate: Date? = null

    @ColumnInfo(name = "experiences")
    var experiences: Int = 0

    @ColumnInfo(name = "birth")
    var birthDate: Date? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only a constant marker. None of the fields above are written.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserEntity> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<UserEntity> {
        override fun createFromParcel(`in`: Parcel): UserEntity {
            // Consumes the marker so the parcel position stays aligned, then returns a fresh
            // object with default values.
            `in`.readInt()
            return UserEntity()
        }

        override fun newArray(size: Int): Array<UserEntity?> {
            return arrayOfNulls(size)
        }
    }
}
