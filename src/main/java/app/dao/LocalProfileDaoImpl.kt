/*
 * Maps LocalProfileEntity objects to rows of the local_profile table and back by hand: it binds
 * each entity field to a statement parameter and rebuilds entities from cursor columns through
 * Converters and Gson. Writes go through the insert adapter, an update adapter held in
 * __deleteAdapterOfLocalProfileEntity, and four reusable delete statements, all created in init.
 * Every blocking write opens a Room transaction and ends it in finally. replaceAll and
 * replaceProfiles wrap a delete and an insert in one outer transaction, so both commit or neither
 * does. Reads either return LiveData that re-queries when local_profile changes, or bind a
 * RoomSQLiteQuery and hand it to a paging source.
 */
package app.dao

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.converter.Converters
import app.entity.LocalProfileEntity
import com.google.gson.Gson
import com.norlabex.mars.beans.cofeebean.CoffeeRawBean
import com.norlabex.mars.beans.cofeebean.ExpectedResult
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.roast.LocaleDictionary
import com.norlabex.mars.beans.roast.ProfileR1
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.persistence.db.AppDatabase
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class LocalProfileDaoImpl(__db: AppDatabase) : LocalProfileDao {
  /**
   * The database used for every statement and transaction in this class; it is set once in init
   * from the constructor parameter of the same name.
   */
  val __db: RoomDatabase

  /**
   * Runs INSERT OR REPLACE rows for insertProfile, replaceAll and replaceProfiles; it receives
   * this DAO so that its bind can reach __converters.
   */
  val __insertAdapterOfLocalProfileEntity: LocalProfileInsertAdapter

  /**
   * Converters is an object, so this field and converters below refer to the same single instance.
   */
  val __converters: Converters = Converters

  // The paging sources (Java) read the converters through this field.
  @JvmField val converters: Converters = Converters

  /**
   * Despite its name and type, its query is an UPDATE OR REPLACE keyed on uid; updateProfiles is
   * its only caller here.
   */
  val __deleteAdapterOfLocalProfileEntity: EntityDeletionOrUpdateAdapter<LocalProfileEntity>

  /**
   * Each shared statement is compiled once and reused, so callers must acquire, bind, execute and
   * then release it, with the release in finally so the next caller can get it back.
   */
  val __preparedStmtOfDeleteByRoleAndModel: SharedSQLiteStatement

  val __preparedStmtOfDeleteByRolePrefix: SharedSQLiteStatement

  val __preparedStmtOfDeleteByUid: SharedSQLiteStatement

  val __preparedStmtOfDeleteByCloudId: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertAdapterOfLocalProfileEntity = LocalProfileInsertAdapter(this, __db)
    this.__deleteAdapterOfLocalProfileEntity = object :
        EntityDeletionOrUpdateAdapter<LocalProfileEntity>(__db) {
      protected override fun createQuery(): String {
        // Placeholders 1 to 19 set every column and placeholder 20 is the WHERE uid; both take
        // entity.id, so uid itself never changes. A null id binds NULL to the WHERE, and uid =
        // NULL is never true, so no row is updated. OR REPLACE means that a uniqueness clash with
        // another row deletes that other row instead of failing the update.
        return "UPDATE OR REPLACE `local_profile` SET `uid` = ?,`create_time` = ?,`cloud_id` = ?,`name` = ?,`role` = ?,`support_model` = ?,`support_voltage` = ?,`struct_type` = ?,`struct_version` = ?,`revision` = ?,`custom_user_order` = ?,`expected_result` = ?,`roast_degree_shell` = ?,`create_date` = ?,`update_date` = ?,`rawBeanWeight` = ?,`coffeeRawBean` = ?,`localeDictionary` = ?,`data` = ? WHERE `uid` = ?"
      }

      protected override fun bind(statement: SupportSQLiteStatement, entity: LocalProfileEntity) {
        // Parameter numbers follow the column order in createQuery exactly; reordering one side
        // without the other would write values into the wrong columns.
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.id!!.toLong())
        }
        // Dates, role and model are stored through the same Converters that getByCloudId uses to
        // turn them back into typed values.
        val _tmp: Long? = __converters.dateToTimestamp(entity.createTime)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmp)
        }
        if (entity.cloudId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.cloudId!!)
        }
        if (entity.name == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.name!!)
        }
        val _tmp_1: String? = __converters.profileRoleToString(entity.profileRole)
        if (_tmp_1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmp_1)
        }
        val _tmp_2: String? = __converters.deviceModelToString(entity.supportModel)
        if (_tmp_2 == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmp_2)
        }
        if (entity.supportVoltage == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.supportVoltage)
        }
        if (entity.structType == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.structType)
        }
        // These Int fields, and rawBeanWeight at 16, have no null branch and are always bound as
        // numbers.
        statement.bindLong(9, entity.structVersion.toLong())
        statement.bindLong(10, entity.revision.toLong())
        statement.bindLong(11, entity.customUserOrder.toLong())
        // Gson serialises a null object as the text "null", so this null branch does not run and
        // column 12 holds that text rather than SQL NULL; localeDictionary at 18 behaves the same
        // way.
        val _tmp_3: String? = Gson().toJson(entity.expectedResult)
        if (_tmp_3 == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmp_3)
        }
        if (entity.roastDegreeShell == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, entity.roastDegreeShell!!.toLong())
        }
        val _tmp_4: Long? = __converters.dateToTimestamp(entity.createDate)
        if (_tmp_4 == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmp_4)
        }
        val _tmp_5: Long? = __converters.dateToTimestamp(entity.updateDate)
        if (_tmp_5 == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmp_5)
        }
        statement.bindLong(16, entity.rawBeanWeight.toLong())
        // There is no null branch here: a null coffeeRawBean is stored as Gson's "null" text.
        val _tmp_6: String = Gson().toJson(entity.coffeeRawBean)
        statement.bindString(17, _tmp_6)
        val _tmp_7: String? = Gson().toJson(entity.localeDictionary)
        if (_tmp_7 == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmp_7)
        }
        // Only profile is checked before Gson runs, so a missing profile becomes a real SQL NULL
        // in column 19.
        val _tmp_8: String? = if (entity.profile == null) null else Gson().toJson(entity.profile)
        if (_tmp_8 == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmp_8)
        }
        // This is the same id as parameter 1, and it feeds the WHERE uid = ? clause.
        if (entity.id == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, entity.id!!.toLong())
        }
      }
    }
    // If NULL is bound for either argument, the statement deletes nothing, because = NULL is never
    // true in SQL.
    this.__preparedStmtOfDeleteByRoleAndModel = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String =
            "DELETE FROM local_profile WHERE role = ? AND support_model = ?"
        return _query
      }
    }
    // Matches role exactly with =, not by prefix, and removes every row that has that role.
    this.__preparedStmtOfDeleteByRolePrefix = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM local_profile WHERE role = ?"
        return _query
      }
    }
    this.__preparedStmtOfDeleteByUid = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM local_profile WHERE uid = ?"
        return _query
      }
    }
    this.__preparedStmtOfDeleteByCloudId = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM local_profile WHERE cloud_id = ?"
        return _query
      }
    }
  }

  /**
   * Inserts or replaces one row and returns the row id from insertAndReturnId. If the insert
   * throws, setTransactionSuccessful is skipped, so endTransaction in finally rolls the change
   * back.
   */
  public override fun insertProfile(entity: LocalProfileEntity): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = __insertAdapterOfLocalProfileEntity.insertAndReturnId(entity)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  public override fun deleteByRoleAndModel(role: String?, model: String?) {
    __db.assertNotSuspendingTransaction()
    // Arguments are bound before the transaction opens; the outer finally releases the statement
    // even if beginTransaction or the delete throws.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByRoleAndModel.acquire()
    var _argIndex: Int = 1
    if (role == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, role)
    }
    _argIndex = 2
    if (model == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, model)
    }
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteByRoleAndModel.release(_stmt)
    }
  }

  public override fun deleteByRolePrefix(role: String?) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByRolePrefix.acquire()
    var _argIndex: Int = 1
    if (role == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, role)
    }
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteByRolePrefix.release(_stmt)
    }
  }

  /**
   * uid is a non-null Int, so a number is always bound; a uid that matches no row deletes nothing.
   */
  public override fun deleteByUid(uid: Int) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByUid.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, uid.toLong())
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteByUid.release(_stmt)
    }
  }

  /**
   * Compares cloud_id for exact equality; a null cloudId binds NULL and deletes nothing.
   */
  public override fun deleteByCloudId(cloudId: String?) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByCloudId.acquire()
    var _argIndex: Int = 1
    if (cloudId == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, cloudId)
    }
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteByCloudId.release(_stmt)
    }
  }

  /**
   * Uses LIKE rather than =, so % and _ in cloudId act as wildcards and SQLite compares ASCII
   * letters without regard to case. LIMIT 1 with no ORDER BY takes whichever matching row SQLite
   * returns first.
   */
  public override fun getByCloudId(cloudId: String): LiveData<LocalProfileEntity?> {
    val _sql: String = "SELECT * FROM local_profile WHERE cloud_id LIKE ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, cloudId)
    // The callable runs when the LiveData is observed and again each time local_profile is
    // invalidated, reusing the same bound statement; false means it does not run inside a
    // transaction.
    return __db.invalidationTracker.createLiveData(arrayOf<String>("local_profile"), false,
        object : Callable<LocalProfileEntity?> {
      public override fun call(): LocalProfileEntity? {
        // The cursor is closed in finally, even if a column lookup throws.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // getColumnIndexOrThrow fails if the SELECT * result lacks any of these 19 columns; data
          // is the column that backs the profile field.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "uid")
          val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_cursor, "create_time")
          val _cursorIndexOfCloudId: Int = getColumnIndexOrThrow(_cursor, "cloud_id")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfRole: Int = getColumnIndexOrThrow(_cursor, "role")
          val _cursorIndexOfSupportModel: Int = getColumnIndexOrThrow(_cursor, "support_model")
          val _cursorIndexOfSupportVoltage: Int = getColumnIndexOrThrow(_cursor, "support_voltage")
          val _cursorIndexOfStructType: Int = getColumnIndexOrThrow(_cursor, "struct_type")
          val _cursorIndexOfStructVersion: Int = getColumnIndexOrThrow(_cursor, "struct_version")
          val _cursorIndexOfRevision: Int = getColumnIndexOrThrow(_cursor, "revision")
          val _cursorIndexOfCustomUserOrder: Int = getColumnIndexOrThrow(_cursor, "custom_user_order")
          val _cursorIndexOfExpectedResult: Int = getColumnIndexOrThrow(_cursor, "expected_result")
          val _cursorIndexOfRoastDegreeShell: Int = getColumnIndexOrThrow(_cursor, "roast_degree_shell")
          val _cursorIndexOfCreateDate: Int = getColumnIndexOrThrow(_cursor, "create_date")
          val _cursorIndexOfUpdateDate: Int = getColumnIndexOrThrow(_cursor, "update_date")
          val _cursorIndexOfRawBeanWeight: Int = getColumnIndexOrThrow(_cursor, "rawBeanWeight")
          val _cursorIndexOfCoffeeRawBean: Int = getColumnIndexOrThrow(_cursor, "coffeeRawBean")
          val _cursorIndexOfLocaleDictionary: Int = getColumnIndexOrThrow(_cursor, "localeDictionary")
          val _cursorIndexOfProfile: Int = getColumnIndexOrThrow(_cursor, "data")
          val _result: LocalProfileEntity?
          if (_cursor.moveToFirst()) {
            val _tmpId: Int?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId)
            }
            val _tmpCreateTime: Long?
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null
            } else {
              _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
            }
            val _tmp: Date? = __converters.timestampToDate(_tmpCreateTime)
            val _tmpCloudId: String?
            if (_cursor.isNull(_cursorIndexOfCloudId)) {
              _tmpCloudId = null
            } else {
              _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId)
            }
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpRole: ProfileRole?
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfRole)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRole)
            }
            // Role, model and the JSON columns are read as raw text, or as null for a NULL column,
            // and then passed to Converters to build the typed value.
            _tmpRole = __converters.toProfileRole(_tmp_1)
            val _tmpSupportModel: DeviceModel?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfSupportModel)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfSupportModel)
            }
            _tmpSupportModel = __converters.toDeviceModel(_tmp_2)
            val _tmpSupportVoltage: String?
            if (_cursor.isNull(_cursorIndexOfSupportVoltage)) {
              _tmpSupportVoltage = null
            } else {
              _tmpSupportVoltage = _cursor.getString(_cursorIndexOfSupportVoltage)
            }
            val _tmpStructType: String?
            if (_cursor.isNull(_cursorIndexOfStructType)) {
              _tmpStructType = null
            } else {
              _tmpStructType = _cursor.getString(_cursorIndexOfStructType)
            }
            // struct_version, revision and custom_user_order are read without a null check,
            // matching the bind side, which always writes a number for them.
            val _tmpStructVersion: Int
            _tmpStructVersion = _cursor.getInt(_cursorIndexOfStructVersion)
            val _tmpRevision: Int
            _tmpRevision = _cursor.getInt(_cursorIndexOfRevision)
            val _tmpCustomUserOrder: Int
            _tmpCustomUserOrder = _cursor.getInt(_cursorIndexOfCustomUserOrder)
            val _tmpExpectedResult: ExpectedResult?
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfExpectedResult)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfExpectedResult)
            }
            _tmpExpectedResult = __converters.toExpectedResult(_tmp_3)
            val _tmpRoastDegreeShell: Int?
            if (_cursor.isNull(_cursorIndexOfRoastDegreeShell)) {
              _tmpRoastDegreeShell = null
            } else {
              _tmpRoastDegreeShell = _cursor.getInt(_cursorIndexOfRoastDegreeShell)
            }
            val _tmpCreateDate: Date?
            val _tmp_4: Long?
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfCreateDate)
            }
            _tmpCreateDate = __converters.timestampToDate(_tmp_4)
            val _tmpUpdateDate: Date?
            val _tmp_5: Long?
            if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
              _tmp_5 = null
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfUpdateDate)
            }
            _tmpUpdateDate = __converters.timestampToDate(_tmp_5)
            val _tmpRawBeanWeight: Int
            _tmpRawBeanWeight = _cursor.getInt(_cursorIndexOfRawBeanWeight)
            val _tmpCoffeeRawBean: CoffeeRawBean?
            val _tmp_6: String?
            if (_cursor.isNull(_cursorIndexOfCoffeeRawBean)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfCoffeeRawBean)
            }
            _tmpCoffeeRawBean = __converters.toCoffeeRawBean(_tmp_6)
            val _tmpLocaleDictionary: LocaleDictionary?
            val _tmp_7: String?
            if (_cursor.isNull(_cursorIndexOfLocaleDictionary)) {
              _tmp_7 = null
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfLocaleDictionary)
            }
            _tmpLocaleDictionary = __converters.toLocaleDictionary(_tmp_7)
            val _tmpProfile: ProfileR1?
            val _tmp_8: String?
            if (_cursor.isNull(_cursorIndexOfProfile)) {
              _tmp_8 = null
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfProfile)
            }
            _tmpProfile = __converters.toProfileR1(_tmp_8)
            // Arguments follow the order of LocalProfileEntity's constructor. supportVoltage and
            // structType are asserted non-null, so a row with NULL in either column makes this
            // callable throw NullPointerException.
            _result = LocalProfileEntity(_tmpId, _tmp, _tmpCloudId, _tmpName, _tmpRole, _tmpSupportModel, _tmpSupportVoltage!!, _tmpStructType!!, _tmpStructVersion, _tmpRevision, _tmpCustomUserOrder, _tmpExpectedResult, _tmpRoastDegreeShell, _tmpCreateDate, _tmpUpdateDate, _tmpRawBeanWeight, _tmpCoffeeRawBean, _tmpLocaleDictionary, _tmpProfile)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The pooled statement must stay bound for as long as the callable can re-run, so it goes
      // back to RoomSQLiteQuery's pool only when this object is finalized.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * BETWEEN includes both ends. With beanWeightMin 200 and beanWeightMax 500, weights 200, 350 and
   * 500 match but 501 does not; if a minimum exceeds its maximum, nothing matches. Rows with NULL
   * roast_degree_shell never match.
   */
  public override fun findByBeanWeightAndDegree(
    role: String?,
    beanWeightMin: Int,
    beanWeightMax: Int,
    shellMin: Int,
    shellMax: Int,
  ): RoastProfilePagingSource {
    val _sql: String =
        "SELECT * FROM local_profile WHERE role = ? AND (rawBeanWeight BETWEEN ? AND ?) AND (roast_degree_shell BETWEEN ? AND ?) ORDER BY support_model ASC, roast_degree_shell DESC, rawBeanWeight ASC, create_time ASC"
    // The 5 is the number of ? placeholders in _sql and must match the binds below.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 5)
    var _argIndex: Int = 1
    // A null role binds NULL, and role = NULL never matches, so the source returns no rows.
    if (role == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, role)
    }
    _argIndex = 2
    _statement.bindLong(_argIndex, beanWeightMin.toLong())
    _argIndex = 3
    _statement.bindLong(_argIndex, beanWeightMax.toLong())
    _argIndex = 4
    _statement.bindLong(_argIndex, shellMin.toLong())
    _argIndex = 5
    _statement.bindLong(_argIndex, shellMax.toLong())
    val _tables: Array<String> = arrayOf<String>("local_profile")
    // No query runs here; the bound statement and the watched table name are handed to the paging
    // source.
    return RoastProfilePagingSource(this, _statement, __db, *_tables)
  }

  /**
   * Uses the same filters as findMatchingProfiles but with the shell range inverted. With shellMin
   * 3 and shellMax 5, shells 1, 2 and 6 are kept and 3, 4 and 5 are dropped. A NULL
   * roast_degree_shell fails both BETWEEN and NOT BETWEEN, so such rows appear in neither query.
   */
  public override fun findExcludedDegreeProfiles(
    roleName: String?,
    supportModel: String?,
    supportVoltage: String?,
    beanWeightMin: Int,
    beanWeightMax: Int,
    shellMin: Int,
    shellMax: Int,
  ): LocalShareProfilePagingSource {
    val _sql: String =
        "SELECT * FROM local_profile WHERE support_model = ? AND (support_voltage = ? OR support_voltage = 'GA') AND role = ? AND (rawBeanWeight BETWEEN ? AND ?) AND( roast_degree_shell NOT BETWEEN ? AND ?) ORDER BY support_model ASC, roast_degree_shell DESC, rawBeanWeight ASC, create_time ASC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 7)
    var _argIndex: Int = 1
    // Binding follows the placeholder order in the SQL, not the parameter order: supportModel
    // first, then supportVoltage, then roleName.
    if (supportModel == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, supportModel)
    }
    _argIndex = 2
    if (supportVoltage == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, supportVoltage)
    }
    _argIndex = 3
    if (roleName == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, roleName)
    }
    _argIndex = 4
    _statement.bindLong(_argIndex, beanWeightMin.toLong())
    _argIndex = 5
    _statement.bindLong(_argIndex, beanWeightMax.toLong())
    _argIndex = 6
    _statement.bindLong(_argIndex, shellMin.toLong())
    _argIndex = 7
    _statement.bindLong(_argIndex, shellMax.toLong())
    val _tables: Array<String> = arrayOf<String>("local_profile")
    return LocalShareProfilePagingSource(this, _statement, __db, *_tables)
  }

  /**
   * The voltage is fixed to the literal "GA" rather than taken from a parameter, so only rows
   * whose support_voltage is exactly GA are returned, ordered by custom_user_order.
   */
  public override fun findByModelAndVoltage(
    role: String,
    supportModel: String?,
  ): ProfilePagingSource {
    val _sql: String =
        "SELECT * FROM local_profile WHERE support_model = ? AND support_voltage = ? AND role = ? ORDER BY custom_user_order ASC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    var _argIndex: Int = 1
    if (supportModel == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, supportModel)
    }
    _argIndex = 2
    _statement.bindString(_argIndex, "GA")
    _argIndex = 3
    _statement.bindString(_argIndex, role)
    val _tables: Array<String> = arrayOf<String>("local_profile")
    return ProfilePagingSource(this, _statement, __db, *_tables)
  }

  /**
   * filterGA is the voltage argument: a row matches when support_voltage equals it or is 'GA'. A
   * null filterGA therefore still returns the GA rows, because the = NULL part is never true but
   * the OR still is.
   */
  public override fun findMatchingProfiles(
    filterRole: String?,
    filterModel: String?,
    filterGA: String?,
    beanMin: Int,
    beanMax: Int,
    shellMin: Int,
    shellMax: Int,
  ): RoastProfileRowsPagingSource {
    val _sql: String =
        "SELECT * FROM local_profile WHERE support_model = ? AND (support_voltage = ? OR support_voltage = 'GA') AND role = ? AND (rawBeanWeight BETWEEN ? AND ?) AND (roast_degree_shell BETWEEN ? AND ?) ORDER BY support_model ASC ,roast_degree_shell DESC, rawBeanWeight ASC, create_time ASC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 7)
    var _argIndex: Int = 1
    if (filterModel == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, filterModel)
    }
    _argIndex = 2
    if (filterGA == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, filterGA)
    }
    _argIndex = 3
    if (filterRole == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, filterRole)
    }
    _argIndex = 4
    _statement.bindLong(_argIndex, beanMin.toLong())
    _argIndex = 5
    _statement.bindLong(_argIndex, beanMax.toLong())
    _argIndex = 6
    _statement.bindLong(_argIndex, shellMin.toLong())
    _argIndex = 7
    _statement.bindLong(_argIndex, shellMax.toLong())
    val _tables: Array<String> = arrayOf<String>("local_profile")
    return RoastProfileRowsPagingSource(this, _statement, __db, *_tables)
  }

  /**
   * Returns every row with this role, ordered by custom_user_order, with no model, voltage, weight
   * or shell filter.
   */
  public override fun getByRole(role: String): ProfilePagingSourceV2 {
    val _sql: String = "SELECT * FROM local_profile WHERE role = ? ORDER BY custom_user_order ASC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, role)
    val _tables: Array<String> = arrayOf<String>("local_profile")
    return ProfilePagingSourceV2(this, _statement, __db, *_tables)
  }

  /**
   * The role is fixed to "User", and the query is capped at the 100 most recently updated rows,
   * newest first; rows with NULL update_date sort last in DESC order.
   */
  public override fun getRecentByModelAndRole(model: String?): LocalShareProfileRowPagingSource {
    val _sql: String =
        "SELECT * FROM local_profile WHERE support_model = ? AND role = ? ORDER BY update_date DESC limit 100"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    if (model == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, model)
    }
    _argIndex = 2
    _statement.bindString(_argIndex, "User")
    val _tables: Array<String> = arrayOf<String>("local_profile")
    return LocalShareProfileRowPagingSource(this, _statement, __db, *_tables)
  }

  /**
   * Runs the uid-keyed UPDATE OR REPLACE once for each entity inside one transaction, so all
   * updates commit or none do; an empty vararg commits an empty transaction.
   */
  public override fun updateProfiles(vararg profiles: LocalProfileEntity) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deleteAdapterOfLocalProfileEntity.handleMultiple(profiles)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * deleteByRolePrefix opens its own transaction, which nests inside this one. If the insert
   * throws, the outer setTransactionSuccessful is skipped and the delete is rolled back as well,
   * so the role is never left half replaced.
   */
  public override fun replaceAll(role: String, list: ArrayList<LocalProfileEntity>) {
    __db.beginTransaction()
    try {
      // Drop the role's profiles, then insert the new list in a nested transaction.
      deleteByRolePrefix(role)
      __db.assertNotSuspendingTransaction()
      __db.beginTransaction()
      try {
        // Runs the INSERT OR REPLACE for each element in list order; a later element that clashes
        // with an earlier one replaces it.
        __insertAdapterOfLocalProfileEntity.insert(list)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
      // This line is reached only after both the delete and the inner insert have finished without
      // an exception.
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Follows the same pattern as replaceAll but deletes only rows matching both role and model;
   * rows of this role for other models are left untouched.
   */
  public override fun replaceProfiles(
    role: String,
    model: String,
    profiles: List<LocalProfileEntity>,
  ) {
    __db.beginTransaction()
    try {
      // Drop the profiles of this role and model, then insert the new ones in a nested transaction.
      deleteByRoleAndModel(role, model)
      __db.assertNotSuspendingTransaction()
      __db.beginTransaction()
      try {
        __insertAdapterOfLocalProfileEntity.insert(profiles)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }
}
