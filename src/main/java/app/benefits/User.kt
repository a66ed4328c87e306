/*
 * Models an account as exchanged through Gson, with tokenId under "tokenid", and turns it into a
 * UserEntity for storage. toUserEntity builds the entity in one apply block, copying fields one by
 * one. It flattens the phone and region objects into separate code fields, stores gender by its
 * enum name and keeps at most one group.
 */
package app.benefits

import androidx.room.Ignore
import com.google.gson.annotations.SerializedName
import com.norlabex.mars.beans.auth.Gender
import com.norlabex.mars.beans.auth.Groups
import com.norlabex.mars.beans.auth.VipSource
import com.norlabex.mars.persistence.entity.UserEntity
import java.util.Date

data class User(
    var id : String = "",
    var email: String = "",
    @SerializedName("tokenid") var tokenId: String = "",
    var nickname: String = "",
    var phone: PhoneNumber? = PhoneNumber(),
    var region: CountryData? = CountryData(),
    var userStatus: Int? = 0,
    var gender: Gender = Gender.X,
    var birthDate: Date? = null,
    var groups: Array<Groups>? = null,
    var experiences: Int = 0,
    var vipExpiryDate: Date? = null,
    var vipSourceList: Array<VipSource>? = null
) {

    @Ignore
    fun toUserEntity(): UserEntity {
        return UserEntity().apply {
            // The names do not line up: the id goes to remark and the email goes to userId.
            this.remark = this@User.id
            this.userId = this@User.email
            this.nickName = this@User.nickname
            this.tokenId = this@User.tokenId
            // A null region or phone leaves its entity fields null.
            this.regionCode = this@User.region?.countryCode
            this.phoneIsoCode = this@User.phone?.countryCode
            this.phoneCode = this@User.phone?.phoneCode
            this.phoneNumber = this@User.phone?.phoneNumber
            // The enum name is stored, so Gender.X becomes "X".
            this.genderCode = this@User.gender.name
            this.birthDate = this@User.birthDate
            // First group, or the base level when there is none
            this.group = this@User.groups?.getOrNull(0) ?: Groups.ROLE_LV0
            this.experiences = this@User.experiences
            this.vipExpiryDate = this@User.vipExpiryDate
            this.vipSources = this@User.vipSourceList
        }
    }
}
