/*
 * Turns a LocalShareResultEntity into an INSERT OR REPLACE into local_share_result, filling 11
 * placeholders in the order of the column list. Both dates go through the converter reached via
 * daoImpl. The share method is stored as its enum constant name, and profile, roast data and user
 * data are written as JSON text from Gson.
 */
package app.dao

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.entity.LocalShareResultEntity
import com.google.gson.Gson
import com.norlabex.mars.beans.roast.Profile
import com.norlabex.mars.beans.roast.ShareMethod
import com.norlabex.mars.persistence.db.AppDatabase
import java.util.Date

/**
 * daoImpl supplies only its converter; database goes to the Room base class.
 */
class ShareResultInsertAdapter(
    val daoImpl: ShareResultDaoImpl,
    database: AppDatabase,
) : EntityInsertionAdapter<LocalShareResultEntity>(database) {
    /**
     * The column order fixes bind indexes 1 to 11, so a column added here needs a matching bind
     * call at the right index.
     */
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `local_share_result` (`uid`,`create_time`,`cloud_id`,`struct_type`,`struct_version`,`revision`,`receive_date_time`,`share_method`,`profile`,`roastData`,`userData`) VALUES"+
                " (?,?,?,?,?,?,?,?,?,?,?)"

    public override fun bind(statement: SupportSQLiteStatement, entity: LocalShareResultEntity) {
        // A null id binds NULL for uid.
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
            statement.bindNull(1)
        } else {
            statement.bindLong(1, _tmpId.toLong())
        }
        val _tmp: Date? = entity.createTime
        val _tmp_1: Long?
        _tmp_1 = with(daoImpl.converter) {
            _tmp.dateToLong()
        }
        if (_tmp_1 == null) {
            statement.bindNull(2)
        } else {
            statement.bindLong(2, _tmp_1)
        }
        val _tmpCloudId: String? = entity.cloudId
        if (_tmpCloudId == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, _tmpCloudId)
        }
        val _tmpStructType: String? = entity.structType
        if (_tmpStructType == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, _tmpStructType)
        }
        // These are non-null Int values, widened to Long.
        statement.bindLong(5, entity.structVersion.toLong())
        statement.bindLong(6, entity.revision.toLong())
        val _tmp_2: Date? = entity.receiveDateTime
        val _tmp_3: Long?
        _tmp_3 = with(daoImpl.converter) {
            _tmp_2.dateToLong()
        }
        if (_tmp_3 == null) {
            statement.bindNull(7)
        } else {
            statement.bindLong(7, _tmp_3)
        }
        // The method is stored as its enum constant name, so renaming a constant changes the text
        // written; a missing method binds NULL.
        val _tmp_4: ShareMethod? = entity.shareMethod
        val _tmpShareMethod: String?
        _tmpShareMethod = _tmp_4?.name
        if (_tmpShareMethod == null) {
            statement.bindNull(8)
        } else {
            statement.bindString(8, _tmpShareMethod)
        }
        // Each of the three payloads is serialised by a new Gson instance.
        val _tmp_5: Profile = entity.profile
        val _tmpProfile: String?
        _tmpProfile = Gson().toJson(_tmp_5)
        if (_tmpProfile == null) {
            statement.bindNull(9)
        } else {
            statement.bindString(9, _tmpProfile)
        }
        val _tmp_6 = entity.roastData
        val _tmpRoastData: String?
        _tmpRoastData = Gson().toJson(_tmp_6)
        if (_tmpRoastData == null) {
            statement.bindNull(10)
        } else {
            statement.bindString(10, _tmpRoastData)
        }
        val _tmp_7 = entity.userData
        val _tmpUserData: String?
        _tmpUserData = Gson().toJson(_tmp_7)
        if (_tmpUserData == null) {
            statement.bindNull(11)
        } else {
            statement.bindString(11, _tmpUserData)
        }
    }
}
