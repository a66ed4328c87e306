/*
 * Turns a LocalRecordEntity into an INSERT OR REPLACE into local_record. Room takes the SQL from
 * createQuery and calls bind with each entity, filling 20 placeholders in the order of the column
 * list. End, upload, create and update dates, the support model and the role pass through the
 * converters reached via daoImpl. Profile, roast data and user data are stored as Gson JSON text,
 * and visible as 1 or 0. With REPLACE, a row that conflicts on a key or unique column is removed
 * before the new one goes in.
 */
package app.dao

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.entity.LocalRecordEntity
import com.google.gson.Gson
import com.norlabex.mars.beans.roast.Profile
import com.norlabex.mars.beans.roast.ProfileRole
import roast.beans.UserDataRecord
import com.norlabex.mars.persistence.db.AppDatabase
import java.util.Date
import dao.RecordDaoImpl

/**
 * daoImpl supplies only its converters; database goes to the Room base class.
 */
class RecordInsertAdapter(
    val daoImpl: RecordDaoImpl,
    database: AppDatabase,
) : EntityInsertionAdapter<LocalRecordEntity>(database) {
    /**
     * Column names must match the table as spelled, including updatw_date, and their order fixes
     * bind indexes 1 to 20.
     */
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `local_record` (`uid`,`end_time`,`visible`,`upload_time`,`user_account`,`support_model`,`cloud_id`,`struct_type`,`struct_version`,`revision`,`create_date`,`updatw_date`,`device_mac`,`device_fw`,`os_ver`,`app_ver`,`profile`,`roastData`,`userData`,`role`) VALUES"+
                " (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    public override fun bind(statement: SupportSQLiteStatement, entity: LocalRecordEntity) {
        // A null id is bound as NULL in the uid column.
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
            statement.bindNull(1)
        } else {
            statement.bindLong(1, _tmpId.toLong())
        }
        val _tmp: Date? = entity.endTime
        val _tmp_1: Long?
        _tmp_1 = with(daoImpl.converters) {
            _tmp.dateToLong()
        }
        if (_tmp_1 == null) {
            statement.bindNull(2)
        } else {
            statement.bindLong(2, _tmp_1)
        }
        // The Boolean is stored as 1 for true and 0 for false, matching the visible = 1 filters in
        // RecordDao.
        val _tmpVisible: Int = if (entity.visible) 1 else 0
        statement.bindLong(3, _tmpVisible.toLong())
        // A null upload time is bound as NULL, which RecordDao's countPending and getLatestPending
        // read as not yet uploaded.
        val _tmp_2: Date? = entity.uploadTime
        val _tmp_2_1: Long?
        _tmp_2_1 = with(daoImpl.converters) {
            _tmp_2.dateToLong()
        }
        if (_tmp_2_1 == null) {
            statement.bindNull(4)
        } else {
            statement.bindLong(4, _tmp_2_1)
        }
        // A null account leaves user_account NULL, the state that getVisibleRecords in RecordDao
        // selects on.
        val _tmpUserAccount: String? = entity.userAccount
        if (_tmpUserAccount == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, _tmpUserAccount)
        }
        val _tmp_3 = entity.supportModel
        val _tmpSupportModel: String?
        _tmpSupportModel = with(daoImpl.converters) {
            _tmp_3.supportModelToString()
        }
        if (_tmpSupportModel == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, _tmpSupportModel)
        }
        val _tmpCloudId: String? = entity.cloudId
        if (_tmpCloudId == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, _tmpCloudId)
        }
        val _tmpStructType: String? = entity.structType
        if (_tmpStructType == null) {
            statement.bindNull(8)
        } else {
            statement.bindString(8, _tmpStructType)
        }
        // These are non-null Int values, widened to Long without a null check.
        statement.bindLong(9, entity.structVersion.toLong())
        statement.bindLong(10, entity.revision.toLong())
        val _tmp_4: Date? = entity.createDate
        val _tmp_5: Long?
        _tmp_5 = with(daoImpl.converters) {
            _tmp_4.dateToLong()
        }
        if (_tmp_5 == null) {
            statement.bindNull(11)
        } else {
            statement.bindLong(11, _tmp_5)
        }
        val _tmp_6: Date? = entity.updateDate
        val _tmp_7: Long?
        _tmp_7 = with(daoImpl.converters) {
            _tmp_6.dateToLong()
        }
        if (_tmp_7 == null) {
            statement.bindNull(12)
        } else {
            statement.bindLong(12, _tmp_7)
        }
        // The device MAC, firmware, OS version and app version strings each bind NULL when absent.
        val _tmpDeviceMac: String? = entity.deviceMac
        if (_tmpDeviceMac == null) {
            statement.bindNull(13)
        } else {
            statement.bindString(13, _tmpDeviceMac)
        }
        val _tmpDeviceFw: String? = entity.deviceFw
        if (_tmpDeviceFw == null) {
            statement.bindNull(14)
        } else {
            statement.bindString(14, _tmpDeviceFw)
        }
        val _tmpOsVer: String? = entity.osVer
        if (_tmpOsVer == null) {
            statement.bindNull(15)
        } else {
            statement.bindString(15, _tmpOsVer)
        }
        val _tmpAppVer: String? = entity.appVer
        if (_tmpAppVer == null) {
            statement.bindNull(16)
        } else {
            statement.bindString(16, _tmpAppVer)
        }
        // Profile, roast data and user data are each serialised by a new Gson instance and stored
        // as JSON text.
        val _tmp_8: Profile = entity.profile
        val _tmpProfile: String?
        _tmpProfile = Gson().toJson(_tmp_8)
        if (_tmpProfile == null) {
            statement.bindNull(17)
        } else {
            statement.bindString(17, _tmpProfile)
        }
        val _tmp_9 = entity.roastData
        val _tmpRoastData: String?
        _tmpRoastData = Gson().toJson(_tmp_9)
        if (_tmpRoastData == null) {
            statement.bindNull(18)
        } else {
            statement.bindString(18, _tmpRoastData)
        }
        val _tmp_10: UserDataRecord = entity.userData
        val _tmpUserData: String?
        _tmpUserData = Gson().toJson(_tmp_10)
        if (_tmpUserData == null) {
            statement.bindNull(19)
        } else {
            statement.bindString(19, _tmpUserData)
        }
        // The role text written here is what RecordDao compares with 'Manual' and with its role
        // parameter.
        val _tmp_11: ProfileRole = entity.profileRole
        val _tmpRole: String?
        _tmpRole = with(daoImpl.converters) {
            _tmp_11.roleToString()
        }
        if (_tmpRole == null) {
            statement.bindNull(20)
        } else {
            statement.bindString(20, _tmpRole)
        }
    }
}
