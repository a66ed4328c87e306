/*
 * Holds a roast profile's metadata and payload, and moves it between Android components through a
 * hand-written Parcel layout. writeToParcel and LocalProfileCreator.createFromParcel must handle
 * the fields in exactly the same order. The nullable uid, coffeeRawBean and data are each preceded
 * by an int flag, 0 for null and 1 for present. Enums travel by name, while createTime and
 * localeDictionary use Java serialization.
 */
package com.norlabex.mars.beans.roast

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.norlabex.mars.beans.cofeebean.CoffeeRawBean
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.device.DeviceVoltage
import java.util.Date

data class LocalProfile(
    var uid: Int? = null,
    //该数据的创建时间
    var createTime: Date? = null,
    var profileId: String? = null,
    //名字，可通过 setLocaleName 根据当前语言从 localeDictionary 读取
    var profileName: String? = null,
    //这个Profile是谁的
    var profileRole: ProfileRole = ProfileRole.Official,
    //Profile针对的设备型号
    var supportModel: DeviceModel = DeviceModel.R1,
    //Profile针对的电压
    var supportVoltage: DeviceVoltage = DeviceVoltage.AC110,
    var structType: ProfileType = ProfileType.Roast,
    var structVersion: Int = 1,
    var revision: Int = 1,
    var rawBeanWeight: Int = 100,
    var coffeeRawBean: CoffeeRawBean? = null,
    var data: ProfileR1? = null,
    var localeDictionary: LocaleDictionary? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Replaces profileName only when the dictionary's profileName book has an entry for language;
     * otherwise, for example when the language has no entry, the current name is kept.
     */
    fun setLocaleName(language: String) {
        if (localeDictionary != null) {
            val name = localeDictionary!!.profileName
            if (name != null && name.getKeyValue(language) != null) {
                this.profileName = name.getKeyValue(language)
            }
        }
    }

    /**
     * Any field added, removed or reordered here must change the same way in createFromParcel, or
     * every later read gets misaligned.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        //uid
        if (uid == null)
            // The flag alone marks null, so no uid value follows it.
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(uid!!)
        }
        // A null Date is written as well, and the reader casts it back to Date?.
        out.writeSerializable(createTime)
        //profileId
        out.writeString(profileId)
        //profileName
        out.writeString(profileName)
        //profileRole
        profileRole.writeToParcel(out, flags)
        //supportModel
        out.writeString(supportModel.name)
        //supportVoltage
        out.writeString(supportVoltage.name)
        //structType
        out.writeString(structType.name)
        out.writeInt(structVersion)
        out.writeInt(revision)
        //rawBeanWeight
        out.writeInt(rawBeanWeight)
        //rawBean
        if (coffeeRawBean == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            coffeeRawBean!!.writeToParcel(out, flags)
        }

        //data(ProfileR1)
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            data!!.writeToParcel(out, flags)
        }
        //localeDictionary
        out.writeSerializable(localeDictionary)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalProfile> = LocalProfileCreator()
    }

    class LocalProfileCreator : Parcelable.Creator<LocalProfile> {
        override fun createFromParcel(parcel: Parcel): LocalProfile {
            // Kotlin evaluates these arguments left to right, so each flag read comes just before
            // its optional value. The parameter order matches the write order.
            return LocalProfile(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readSerializable() as Date?,
                parcel.readString(),
                parcel.readString(),
                ProfileRole.CREATOR.createFromParcel(parcel),
                DeviceModel.valueOf(parcel.readString()!!),
                DeviceVoltage.valueOf(parcel.readString()!!),
                ProfileType.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcelableCreator<CoffeeRawBean>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ProfileR1.CREATOR.createFromParcel(parcel),
                parcel.readSerializable() as LocaleDictionary?

            )
        }

        /**
         * Returns an array of nulls, as Parcel fills the slots itself.
         */
        override fun newArray(size: Int): Array<LocalProfile?> = arrayOfNulls(size)
    }
}
