package app.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.norlabex.mars.beans.auth.Groups
import com.norlabex.mars.beans.cofeebean.CoffeeRawBean
import com.norlabex.mars.beans.cofeebean.ExpectedResult
import com.norlabex.mars.beans.cofeebean.RoastDegree
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.device.DeviceVoltage
import com.norlabex.mars.beans.roast.LocaleDictionary
import com.norlabex.mars.beans.roast.Profile
import com.norlabex.mars.beans.roast.ProfileR1
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.beans.roast.RecordR1RoastData
import com.norlabex.mars.beans.roast.ShareMethod
import roast.beans.UserDataRecord
import java.util.Date

/**
 * Room type converters of AppDatabase. Dates are stored as epoch milliseconds, enums by name and
 * bean-typed columns as Gson JSON (the same plain Gson the insert adapters write with).
 *
 * Every method is static for Java callers; Kotlin callers reach them through the object or an
 * instance reference of it. Several names stand for one conversion because the DAO code calls it
 * under each of them; only one of each pair carries @TypeConverter.
 *
 * Columns that back non-null entity fields (role, model, group, record and profile JSON) never
 * yield null: an unknown or missing enum name falls back to the enum's default (ProfileRole.Official,
 * DeviceModel.OTHER, Groups.ROLE_LV0); local_record rows from before version 56 hold role ''. A NULL
 * JSON column there throws, as Room's own non-null check would.
 */
object Converters {
    private val gson = Gson()

    // ---- Date <-> Long ----

    @TypeConverter
    @JvmStatic
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @JvmStatic
    fun longToDate(value: Long?): Date? = fromTimestamp(value)

    @JvmStatic
    fun toDate(value: Long?): Date? = fromTimestamp(value)

    @JvmStatic
    fun timestampToDate(value: Long?): Date? = fromTimestamp(value)

    @TypeConverter
    @JvmStatic
    fun dateToTimestamp(date: Date?): Long? = date?.time

    /** Java callers see this as dateToLong(Date); Kotlin adapters call it on the date. */
    @JvmStatic
    fun Date?.dateToLong(): Long? = dateToTimestamp(this)

    // ---- enums, stored by name ----

    @TypeConverter
    @JvmStatic
    fun toProfileRole(value: String?): ProfileRole =
        ProfileRole.values().firstOrNull { it.name == value } ?: ProfileRole.Official

    @JvmStatic
    fun stringToRole(value: String?): ProfileRole = toProfileRole(value)

    @JvmStatic
    fun stringToProfileRole(value: String?): ProfileRole = toProfileRole(value)

    @TypeConverter
    @JvmStatic
    fun fromProfileRole(role: ProfileRole?): String? = role?.name

    @JvmStatic
    fun profileRoleToString(role: ProfileRole?): String? = fromProfileRole(role)

    @JvmStatic
    fun ProfileRole?.roleToString(): String? = fromProfileRole(this)

    @TypeConverter
    @JvmStatic
    fun toDeviceModel(value: String?): DeviceModel = DeviceModel.getDeviceModelByName(value ?: "")

    @JvmStatic
    fun stringToModel(value: String?): DeviceModel = toDeviceModel(value)

    @JvmStatic
    fun stringToDeviceModel(value: String?): DeviceModel = toDeviceModel(value)

    @TypeConverter
    @JvmStatic
    fun deviceModelToString(model: DeviceModel?): String? = model?.name

    @JvmStatic
    fun modelToString(model: DeviceModel?): String? = deviceModelToString(model)

    @JvmStatic
    fun DeviceModel?.supportModelToString(): String? = deviceModelToString(this)

    /** A NULL column stays null (a filter with no voltage); an unknown name gives UNKNOWN. */
    @TypeConverter
    @JvmStatic
    fun toDeviceVoltage(value: String?): DeviceVoltage? = value?.let { DeviceVoltage.getVoltage(it) }

    @TypeConverter
    @JvmStatic
    fun toShareMethod(value: String?): ShareMethod? =
        ShareMethod.values().firstOrNull { it.name == value }

    @TypeConverter
    @JvmStatic
    fun toGroups(value: String?): Groups = Groups.getUserGroupValue(value ?: "")

    /** Reads the comma-separated RoastDegree names RecommendConditionInsertAdapter writes. */
    @TypeConverter
    @JvmStatic
    fun toDegreeList(value: String?): ArrayList<RoastDegree>? = value?.let { text ->
        text.split(",").filter { it.isNotBlank() }.mapTo(ArrayList()) { RoastDegree.valueOf(it.trim()) }
    }

    // ---- JSON columns ----

    @TypeConverter
    @JvmStatic
    fun toExpectedResult(value: String?): ExpectedResult? =
        gson.fromJson(value, ExpectedResult::class.java)

    @JvmStatic
    fun stringToExpectedResult(value: String?): ExpectedResult? = toExpectedResult(value)

    @TypeConverter
    @JvmStatic
    fun toCoffeeRawBean(value: String?): CoffeeRawBean =
        checkNotNull(gson.fromJson(value, CoffeeRawBean::class.java)) { "coffeeRawBean column is NULL" }

    @JvmStatic
    fun stringToRawBean(value: String?): CoffeeRawBean = toCoffeeRawBean(value)

    @TypeConverter
    @JvmStatic
    fun toLocaleDictionary(value: String?): LocaleDictionary? =
        gson.fromJson(value, LocaleDictionary::class.java)

    @JvmStatic
    fun stringToLocaleDictionary(value: String?): LocaleDictionary? = toLocaleDictionary(value)

    @TypeConverter
    @JvmStatic
    fun toProfile(value: String?): Profile =
        checkNotNull(gson.fromJson(value, Profile::class.java)) { "profile column is NULL" }

    @JvmStatic
    fun stringToProfile(value: String?): Profile = toProfile(value)

    @TypeConverter
    @JvmStatic
    fun toProfileR1(value: String?): ProfileR1? = gson.fromJson(value, ProfileR1::class.java)

    @TypeConverter
    @JvmStatic
    fun toRoastData(value: String?): RecordR1RoastData =
        checkNotNull(gson.fromJson(value, RecordR1RoastData::class.java)) { "roastData column is NULL" }

    @JvmStatic
    fun stringToRoastData(value: String?): RecordR1RoastData = toRoastData(value)

    @TypeConverter
    @JvmStatic
    fun toUserData(value: String?): UserDataRecord =
        checkNotNull(gson.fromJson(value, UserDataRecord::class.java)) { "userData column is NULL" }

    @JvmStatic
    fun stringToUserData(value: String?): UserDataRecord = toUserData(value)
}
