package app.util

import app.entity.LocalRecordEntity
import com.norlabex.mars.beans.roast.Profile
import com.norlabex.mars.beans.roast.RecordR1RoastData
import com.norlabex.mars.persistence.entity.UserEntity
import roast.beans.RoastResult
import roast.beans.UserDataRecord
import java.util.Date

/**
 * A finished roast as a local_record row, the reverse of LocalRecordEntity.toRoastResult. The row
 * belongs to [user] (null for a guest, which leaves user_account empty). [uploadTime] is when the
 * server accepted it, null while it is only stored locally; the caller sets cloudId from the reply.
 */
fun RoastResult.toLocalRecord(user: UserEntity?, uploadTime: Date?): LocalRecordEntity {
    val profile = profile ?: Profile()
    val roast = roastData
    val log = deviceLog
    val record = RecordR1RoastData(
        endTime = roast?.endTime?.time ?: 0,
        totalTime = roast?.totalTime ?: 0,
        endTemperature = roast?.endTemperature,
        turningPoint = roast?.turningPoint,
        yellowPoint = roast?.yellowPoint,
        heatList = roast?.heatList?.toMutableList(),
        crackList = roast?.crackList?.toMutableList(),
        extendList = roast?.extendList?.toMutableList(),
        manualList = roast?.manualList?.toMutableList(),
        errorList = log?.errorList,
        hintList = log?.hintList,
        model = profile.supportModel,
        profileRole = profile.profileRole
    )
    return LocalRecordEntity(
        id = null,
        endTime = roast?.endTime,
        visible = true,
        uploadTime = uploadTime,
        userAccount = user?.userId,
        supportModel = profile.supportModel,
        cloudId = resultId,
        structType = (structType ?: profile.structType).name,
        structVersion = structVersion ?: 1,
        revision = revision ?: 1,
        createDate = createDate ?: roast?.endTime,
        updateDate = updateDate,
        deviceMac = device?.macAddress,
        deviceFw = device?.firmware,
        osVer = app?.platformVersion,
        appVer = app?.applicationVersion,
        profile = profile,
        roastData = record,
        userData = usersData ?: UserDataRecord(),
        profileRole = profile.profileRole
    )
}
