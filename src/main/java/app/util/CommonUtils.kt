package app.util

import android.util.Log
import app.benefits.User
import app.entity.LocalProfileEntity
import app.entity.LocalRecordEntity
import com.google.gson.Gson
import com.norlabex.mars.beans.MarsApp
import com.norlabex.mars.beans.cofeebean.CoffeeRawBean
import com.norlabex.mars.beans.device.DeviceVoltage
import com.norlabex.mars.beans.roast.Profile
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.beans.roast.ProfileType
import com.norlabex.mars.beans.roast.ShareProfile
import com.norlabex.mars.persistence.entity.LocalShareProfileEntity
import com.norlabex.mars.persistence.entity.UserEntity
import roast.beans.DeviceInfo
import roast.beans.RecordDeviceData
import roast.beans.RoastDataRecord
import roast.beans.RoastResult
import java.util.Date

/**
 * Logging, the protobuf enum check of the barcode model, and the mappings between server beans
 * and database rows. Kotlin code may call the mappings as extensions (profile.toProfileRecord(role)).
 */
object CommonUtils {
    private const val TAG = "Mars"

    @JvmStatic fun logVerbose(msg: String?) { Log.v(TAG, msg.toString()) }
    @JvmStatic fun logDebug(msg: String?) { Log.d(TAG, msg.toString()) }
    @JvmStatic fun logInfo(msg: String?) { Log.i(TAG, msg.toString()) }
    @JvmStatic fun logWarn(msg: String?) { Log.w(TAG, msg.toString()) }
    @JvmStatic fun logError(msg: String?) { Log.e(TAG, msg.toString()) }

    /** These write only when [enabled] is true (the callers' debug switch). */
    @JvmStatic fun logVerbose(msg: String?, enabled: Boolean) { if (enabled) logVerbose(msg) }
    @JvmStatic fun logDebug(msg: String?, enabled: Boolean) { if (enabled) logDebug(msg) }
    @JvmStatic fun logInfo(msg: String?, enabled: Boolean) { if (enabled) logInfo(msg) }
    @JvmStatic fun logWarn(msg: String?, enabled: Boolean) { if (enabled) logWarn(msg) }
    @JvmStatic fun logError(msg: String?, enabled: Boolean) { if (enabled) logError(msg) }

    /**
     * Wire value of the barcode result's level enum to its 1-based number, 0 when unknown. The
     * level takes the wire values 0, 1 and 2 (see barcode.model2.LevelVerifier).
     */
    @JvmStatic
    fun decodeEnum(value: Int): Int = if (value in 0..2) value + 1 else 0

    @JvmStatic fun toProfile(entity: LocalProfileEntity): Profile = entity.toProfile()

    @JvmStatic fun toProfileRecord(profile: Profile, role: ProfileRole): LocalProfileEntity =
        profile.toProfileRecord(role)

    @JvmStatic fun toRoastResult(record: LocalRecordEntity): RoastResult = record.toRoastResult()

    @JvmStatic fun toUserEntity(user: User): UserEntity = user.toUserEntity()

    @JvmStatic fun toLocalShareEntity(profile: ShareProfile): LocalShareProfileEntity =
        profile.toLocalShareEntity()
}

private fun structTypeOf(name: String?): ProfileType =
    ProfileType.values().firstOrNull { it.name == name } ?: ProfileType.Roast

/** A stored profile row back to the bean; the row's cloud id is the profile id. */
fun LocalProfileEntity.toProfile(): Profile = Profile(
    profileId = cloudId,
    profileName = name,
    profileRole = profileRole,
    supportModel = supportModel,
    supportVoltage = DeviceVoltage.getVoltage(supportVoltage),
    structType = structTypeOf(structType),
    structVersion = structVersion,
    revision = revision,
    customUserOrder = customUserOrder,
    expectedResult = expectedResult,
    createDate = createDate,
    updateDate = updateDate,
    rawBeanWeight = rawBeanWeight,
    coffeeRawBean = coffeeRawBean,
    data = profile,
    localeDictionary = localeDictionary,
)

/**
 * A profile as a local_profile row under [role]. create_time is the moment of storing; the voltage
 * is kept by name, as the profile queries compare it.
 */
fun Profile.toProfileRecord(role: ProfileRole): LocalProfileEntity = LocalProfileEntity(
    null,
    Date(),
    profileId,
    profileName,
    role,
    supportModel,
    supportVoltage.name,
    structType.name,
    structVersion,
    revision,
    customUserOrder,
    expectedResult,
    expectedResult?.roastDegreeShell,
    createDate,
    updateDate,
    rawBeanWeight,
    coffeeRawBean ?: CoffeeRawBean(),
    localeDictionary,
    data,
)

/** A shared profile as a local_share_profile row; the bean-typed fields are stored as JSON. */
fun ShareProfile.toLocalShareEntity(): LocalShareProfileEntity {
    val gson = Gson()
    return LocalShareProfileEntity(
        null,
        createDate ?: Date(),
        profileId,
        profileName,
        profileRole,
        supportModel,
        supportVoltage,
        structType.name,
        structVersion,
        revision,
        expectedResult,
        expectedResult?.roastDegreeShell,
        shareMethod,
        receivedDateTime,
        rawBeanWeight,
        gson.toJson(coffeeRawBean ?: CoffeeRawBean()),
        localeDictionary?.let { gson.toJson(it) },
        gson.toJson(data),
    )
}

/** A local roast record as the result uploaded to the server; cloudId is its result id. */
fun LocalRecordEntity.toRoastResult(): RoastResult {
    val record = roastData
    return RoastResult(
        resultId = cloudId,
        structType = structTypeOf(structType),
        structVersion = structVersion,
        revision = revision,
        createDate = createDate,
        updateDate = updateDate,
        device = DeviceInfo(deviceMac, deviceFw),
        app = MarsApp(platformVersion = osVer, applicationVersion = appVer),
        profile = profile,
        usersData = userData,
        roastData = RoastDataRecord(
            endTime = Date(record.endTime),
            totalTime = record.totalTime,
            endTemperature = record.endTemperature,
            turningPoint = record.turningPoint,
            heatList = record.heatList,
            crackList = record.crackList,
            extendList = record.extendList,
            manualList = record.manualList,
            yellowPoint = record.yellowPoint,
        ),
        deviceLog = RecordDeviceData(errorList = record.errorList, hintList = record.hintList),
    )
}
