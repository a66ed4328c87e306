/*
 * Turns a LocalProfileEntity into an UPDATE of its local_profile row. Room takes the SQL from
 * createQuery and calls bind with each entity to fill its 20 placeholders in column order. Dates,
 * the role and the support model go through the converters reached via daoImpl. The expected
 * result, raw bean, locale dictionary and profile are stored as JSON text built with Gson. The
 * entity id is bound twice, once as the new uid and once as the WHERE key, so the row keeps its
 * uid.
 */
package app.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.entity.LocalProfileEntity
import com.google.gson.Gson
import com.norlabex.mars.beans.cofeebean.CoffeeRawBean
import com.norlabex.mars.beans.roast.LocaleDictionary
import com.norlabex.mars.beans.roast.ProfileR1
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.persistence.db.AppDatabase
import java.util.Date

/**
 * daoImpl is used only to reach its converters; database is handed to the Room base class.
 */
class ProfileUpdateAdapter(
    val daoImpl: LocalProfileDaoImpl,
    database: AppDatabase,
) : EntityDeletionOrUpdateAdapter<LocalProfileEntity>(database) {
    /**
     * Nineteen SET columns plus the WHERE uid give 20 placeholders, and each bind index below
     * follows this column order, so adding or moving a column means renumbering bind. OR ABORT
     * makes a constraint conflict abort the statement.
     */
    public override fun createQuery(): String =
        "UPDATE OR ABORT `local_profile` SET `uid` = ?,`create_time` = ?,`cloud_id` = ?,`name` = ?,`role` = ?,`support_model` = ?,`support_voltage` = ?,`struct_type` = ?,`struct_version` = ?,`revision` = ?,`custom_user_order` = ?,`expected_result` = ?,`roast_degree_shell` = ?,`create_date` = ?,`update_date` = ?,`rawBeanWeight` = ?,`coffeeRawBean` = ?,`localeDictionary` = ?,`data` = ? WHERE `uid` = ?"

    /**
     * Each nullable value is checked first and bound with bindNull when absent, because bindString
     * and bindLong take non-null values.
     */
    public override fun bind(statement: SupportSQLiteStatement, entity: LocalProfileEntity) {
        val _tmpId: Int? = entity.id
        if (_tmpId == null) {
            statement.bindNull(1)
        } else {
            statement.bindLong(1, _tmpId.toLong())
        }
        // dateToLong is an extension from the converters, called here on a Date that may be null;
        // a null result is written as NULL.
        val _tmp: Date? = entity.createTime
        val _tmp_1: Long?
        _tmp_1 = with(daoImpl.converters) {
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
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, _tmpName)
        }
        // The role itself is non-null, but roleToString is typed to return String?, so a null
        // result still ends up as NULL.
        val _tmp_2: ProfileRole = entity.profileRole
        val _tmpRole: String?
        _tmpRole = with(daoImpl.converters) {
            _tmp_2.roleToString()
        }
        if (_tmpRole == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, _tmpRole)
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
        val _tmpSupportVoltage: String? = entity.supportVoltage
        if (_tmpSupportVoltage == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, _tmpSupportVoltage)
        }
        val _tmpStructType: String? = entity.structType
        if (_tmpStructType == null) {
            statement.bindNull(8)
        } else {
            statement.bindString(8, _tmpStructType)
        }
        // These three are non-null Int values, widened to Long with no null check.
        statement.bindLong(9, entity.structVersion.toLong())
        statement.bindLong(10, entity.revision.toLong())
        statement.bindLong(11, entity.customUserOrder.toLong())
        // A new Gson instance serialises the expected result to JSON text, the form the
        // expected_result column holds.
        val _tmpExpectedResult: String? = Gson().toJson(entity.expectedResult)
        if (_tmpExpectedResult == null) {
            statement.bindNull(12)
        } else {
            statement.bindString(12, _tmpExpectedResult)
        }
        val _tmpRoastDegreeShell: Int? = entity.roastDegreeShell
        if (_tmpRoastDegreeShell == null) {
            statement.bindNull(13)
        } else {
            statement.bindLong(13, _tmpRoastDegreeShell.toLong())
        }
        val _tmp_4: Date? = entity.createDate
        val _tmp_5: Long?
        _tmp_5 = with(daoImpl.converters) {
            _tmp_4.dateToLong()
        }
        if (_tmp_5 == null) {
            statement.bindNull(14)
        } else {
            statement.bindLong(14, _tmp_5)
        }
        val _tmp_6: Date? = entity.updateDate
        val _tmp_7: Long?
        _tmp_7 = with(daoImpl.converters) {
            _tmp_6.dateToLong()
        }
        if (_tmp_7 == null) {
            statement.bindNull(15)
        } else {
            statement.bindLong(15, _tmp_7)
        }
        // rawBeanWeight is bound as a whole number through toLong.
        statement.bindLong(16,entity.rawBeanWeight.toLong())
        val _tmp_8: CoffeeRawBean = entity.coffeeRawBean
        val _tmpCoffeeRawBean: String
        // The raw bean is non-null and is bound directly as its JSON text, with no null branch.
        _tmpCoffeeRawBean = Gson().toJson(_tmp_8)
        statement.bindString(17, _tmpCoffeeRawBean)
        val _tmp_9: LocaleDictionary? = entity.localeDictionary
        val _tmpLocaleDictionary: String?
        _tmpLocaleDictionary = Gson().toJson(_tmp_9)
        if (_tmpLocaleDictionary == null) {
            statement.bindNull(18)
        } else {
            statement.bindString(18, _tmpLocaleDictionary)
        }
        val _tmp_10: ProfileR1? = entity.profile
        val _tmpData: String?
        if (_tmp_10 == null) {
            _tmpData = null
        } else {
            _tmpData = Gson().toJson(_tmp_10)
        }
        if (_tmpData == null) {
            statement.bindNull(19)
        } else {
            statement.bindString(19, _tmpData)
        }
        // Index 20 is the WHERE key. A null id binds NULL here, and because uid = NULL is never
        // true in SQL, no row is updated.
        val _tmpId_1: Int? = entity.id
        if (_tmpId_1 == null) {
            statement.bindNull(20)
        } else {
            statement.bindLong(20, _tmpId_1.toLong())
        }
    }
}
