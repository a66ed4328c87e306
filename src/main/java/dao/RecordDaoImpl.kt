/*
 * Implements RecordDao as hand-written Room access code over the local_record table of the given
 * AppDatabase. The read methods work in one of three ways. Some return LiveData from the
 * database's invalidation tracker, which re-runs a bound query whenever local_record changes. Some
 * run a query at once on the calling thread. The paging methods hand a bound statement to paging
 * source classes. Every row read here goes through the same lookup of columns by name and the same
 * Converters calls to build a LocalRecordEntity. Writes use an insertion adapter and prepared
 * statements created in init, each in its own transaction. updateRecords and upsert nest several
 * writes in one outer transaction, so they commit or roll back together.
 */
package dao

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import androidx.sqlite.db.SupportSQLiteStatement
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.roast.Profile
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.beans.roast.RecordR1RoastData
import com.norlabex.mars.persistence.db.AppDatabase
import app.converter.Converters
import app.entity.LocalRecordEntity
import roast.beans.UserDataRecord
import java.util.Date
import java.util.concurrent.Callable
import app.dao.*

class RecordDaoImpl(database: AppDatabase) : RecordDao {
    @JvmField val converters = Converters
    // Database that every query, transaction and invalidation-tracked LiveData in this class runs
    // against. It is also handed to each paging source this class returns.
    val __db: RoomDatabase
    // Single insertion adapter shared by insert, insertAll and insertList. It is built with this
    // DAO and the database.
    val __insertionAdapterOfLocalRecordEntity: RecordInsertAdapter
    // Prepared statement run by hideOldRecords with one bound integer. Each use pairs acquire with
    // release in a finally block.
    val __preparedStmtOfHideOldALr: HideOldRecordsStatement
    // Prepared statement run by deleteAll. No parameters are bound to it.
    val __preparedStmtOfDeleteAll: LocalRecordDeleteAllStatement
    // Prepared statement run by deleteByAccount, with the account bound at parameter 1.
    val __preparedStmtOfDeleteByAccount: LocalRecordDeleteUploadedStatement

    // Builds the adapter and statements once per DAO instance. The fields keep them for reuse by
    // every call to the write methods below.
    init {
        __db = database
        __insertionAdapterOfLocalRecordEntity = RecordInsertAdapter(this, database)
        LocalRecordDeleteAdapter(database)
        __preparedStmtOfHideOldALr = HideOldRecordsStatement(database)
        UpdateLocalRecordDataStatement(database)
        ClearHiddenLocalRecordsStatement(database)
        __preparedStmtOfDeleteAll = LocalRecordDeleteAllStatement(database)
        __preparedStmtOfDeleteByAccount = LocalRecordDeleteUploadedStatement(database)
        LocalRecordDeleteBySupportModelStatement(database)
    }

    // LiveData of the number of rows that have no upload_time. The statement is acquired once here
    // and reused by every re-run of call(). It therefore stays bound until the callable's finalize
    // releases it.
    override fun countPending(): LiveData<Int> {
        val _statement: RoomSQLiteQuery =
            RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM local_record WHERE upload_time IS NULL", 0)
        // createLiveData runs call() on Room's query executor while the LiveData is observed. It
        // runs it again whenever local_record is invalidated. The false argument means the
        // callable is not wrapped in a transaction.
        return __db.invalidationTracker.createLiveData(arrayOf("local_record"), false, object : Callable<Int?> {
            override fun call(): Int? {
                // The query runs without copying the cursor and without a cancellation signal.
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // COUNT(*) always yields exactly one non-null row, so the null branch is only
                    // a guard. With 3 pending rows the LiveData emits 3, and with none it emits 0.
                    return if (_cursor.moveToFirst() && !_cursor.isNull(0)) _cursor.getInt(0) else null
                } finally {
                    // Each run closes its own cursor but keeps the statement, because the next
                    // invalidation re-runs the same query.
                    _cursor.close()
                }
            }

            // Releases the query once this callable is collected.
            fun finalize() {
                _statement.release()
            }
        })
    }

    // Counts rows that have an upload_time but no user_account. 'not NULL' is SQLite's postfix
    // form of IS NOT NULL. An uploaded row that carries a user_account is not counted.
    override fun countUploaded(): LiveData<Int> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT COUNT(*) FROM local_record WHERE user_account IS NULL and upload_time not NULL",
            0
        )
        return __db.invalidationTracker.createLiveData(arrayOf("local_record"), false, object : Callable<Int?> {
            override fun call(): Int? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Same single-row read as countPending. With 5 uploaded rows, 2 of which have
                    // an account, the LiveData emits 3.
                    return if (_cursor.moveToFirst() && !_cursor.isNull(0)) _cursor.getInt(0) else null
                } finally {
                    _cursor.close()
                }
            }

            // Releases the query once this callable is collected.
            fun finalize() {
                _statement.release()
            }
        })
    }

    // Replaces the rows matched by the account-delete statement with records, all in one outer
    // transaction. deleteByAccount and insertList each open a nested transaction on the same
    // thread. If either throws, the outer commit is never marked and endTransaction rolls back
    // both steps. A failed insert therefore leaves the old rows in place.
    override fun updateRecords(account: String, records: List<LocalRecordEntity>) {
        __db.beginTransaction()
        try {
            deleteByAccount(account)
            insertList(records)
            // This line is reached only after both the delete and the insert have returned. An
            // exception from either skips it, and endTransaction then rolls back the whole unit.
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    // LiveData of visible rows with no user_account, with the latest end_time first. The limit is
    // bound once here, so a different count needs a new LiveData. SQLite treats a negative LIMIT
    // as no limit, and count 0 emits an empty list.
    override fun getVisibleRecords(count: Int): LiveData<List<LocalRecordEntity>> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM local_record WHERE user_account IS NULL AND visible = 1 ORDER BY end_time DESC LIMIT ?",
            1
        )
        // At most count matching rows are emitted.
        _statement.bindLong(1, count.toLong())
        // The LiveData runs RecordListCallable with this DAO and the already bound statement on
        // each invalidation. The statement is not released in this method.
        return __db.invalidationTracker.createLiveData(
            arrayOf("local_record"),
            false,
            RecordListCallable(this, _statement)
        )
    }

    // Runs the prepared delete-all statement in its own transaction on the calling thread. The
    // release sits in the outer finally, so the statement goes back to its holder even when begin,
    // execute or commit throws.
    override fun deleteAll() {
        // Room's guard against making this blocking call from inside a coroutine-based
        // transaction. It is checked before any statement is taken.
        __db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
        try {
            __db.beginTransaction()
            try {
                // The count of affected rows returned here is ignored.
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt)
        }
    }

    // LiveData of the single pending row, one with no upload_time, that has the greatest end_time.
    // It emits null when no row is pending and re-emits whenever local_record changes. The mapping
    // below is the row-to-entity code that every reader in this class repeats.
    override fun getLatestPending(): LiveData<LocalRecordEntity?> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM local_record WHERE upload_time IS NULL ORDER BY end_time DESC LIMIT 1",
            0
        )
        return __db.invalidationTracker.createLiveData(
            arrayOf("local_record"),
            false,
            object : Callable<LocalRecordEntity?> {
                override fun call(): LocalRecordEntity? {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        // Columns are found by name, not by position, so the column order of
                        // SELECT * does not matter. getColumnIndexOrThrow throws if a column such
                        // as updatw_date is missing from the result, and that fails the whole
                        // read.
                        val _cursorIndexOfUid: Int = getColumnIndexOrThrow(_cursor, "uid")
                        val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_cursor, "end_time")
                        val _cursorIndexOfVisible: Int = getColumnIndexOrThrow(_cursor, "visible")
                        val _cursorIndexOfUploadTime: Int = getColumnIndexOrThrow(_cursor, "upload_time")
                        val _cursorIndexOfUserAccount: Int = getColumnIndexOrThrow(_cursor, "user_account")
                        val _cursorIndexOfSupportModel: Int = getColumnIndexOrThrow(_cursor, "support_model")
                        val _cursorIndexOfCloudId: Int = getColumnIndexOrThrow(_cursor, "cloud_id")
                        val _cursorIndexOfStructType: Int = getColumnIndexOrThrow(_cursor, "struct_type")
                        val _cursorIndexOfStructVersion: Int = getColumnIndexOrThrow(_cursor, "struct_version")
                        val _cursorIndexOfRevision: Int = getColumnIndexOrThrow(_cursor, "revision")
                        val _cursorIndexOfCreateDate: Int = getColumnIndexOrThrow(_cursor, "create_date")
                        val _cursorIndexOfUpdateDate: Int = getColumnIndexOrThrow(_cursor, "updatw_date")
                        val _cursorIndexOfDeviceMac: Int = getColumnIndexOrThrow(_cursor, "device_mac")
                        val _cursorIndexOfDeviceFw: Int = getColumnIndexOrThrow(_cursor, "device_fw")
                        val _cursorIndexOfOsVer: Int = getColumnIndexOrThrow(_cursor, "os_ver")
                        val _cursorIndexOfAppVer: Int = getColumnIndexOrThrow(_cursor, "app_ver")
                        val _cursorIndexOfProfile: Int = getColumnIndexOrThrow(_cursor, "profile")
                        val _cursorIndexOfRoastData: Int = getColumnIndexOrThrow(_cursor, "roastData")
                        val _cursorIndexOfUserData: Int = getColumnIndexOrThrow(_cursor, "userData")
                        val _cursorIndexOfRole: Int = getColumnIndexOrThrow(_cursor, "role")
                        val _result: LocalRecordEntity?
                        if (_cursor.moveToFirst()) {
                            val _tmpUid: Int? =
                                if (_cursor.isNull(_cursorIndexOfUid)) null else _cursor.getInt(_cursorIndexOfUid)
                            val _tmpEndTime: Long? =
                                if (_cursor.isNull(_cursorIndexOfEndTime)) null else _cursor.getLong(_cursorIndexOfEndTime)
                            // end_time is read as a nullable Long and passed to Converters.toDate,
                            // so a NULL end_time reaches the converter as null.
                            val _tmpEndTime_1: Date? = Converters.toDate(_tmpEndTime)
                            // visible is stored as an integer, and any non-zero value maps to
                            // true. For example, 1 becomes true and 0 becomes false.
                            val _tmpVisible: Boolean = _cursor.getInt(_cursorIndexOfVisible) != 0
                            val _tmpUploadTime_1: Date? = Converters.toDate(
                                if (_cursor.isNull(_cursorIndexOfUploadTime)) null else _cursor.getLong(_cursorIndexOfUploadTime)
                            )
                            val _tmpUserAccount: String? =
                                if (_cursor.isNull(_cursorIndexOfUserAccount)) null else _cursor.getString(_cursorIndexOfUserAccount)
                            // support_model is read as text and passed through
                            // Converters.toDeviceModel. A NULL column reaches the converter as
                            // null.
                            val _tmpSupportModel_1: DeviceModel? = Converters.toDeviceModel(
                                if (_cursor.isNull(_cursorIndexOfSupportModel)) null else _cursor.getString(_cursorIndexOfSupportModel)
                            )
                            val _tmpCloudId: String? =
                                if (_cursor.isNull(_cursorIndexOfCloudId)) null else _cursor.getString(_cursorIndexOfCloudId)
                            val _tmpStructType: String? =
                                if (_cursor.isNull(_cursorIndexOfStructType)) null else _cursor.getString(_cursorIndexOfStructType)
                            // struct_version and revision are read with getInt and no isNull
                            // check, so they are taken as plain Int values.
                            val _tmpStructVersion: Int = _cursor.getInt(_cursorIndexOfStructVersion)
                            val _tmpRevision: Int = _cursor.getInt(_cursorIndexOfRevision)
                            val _tmpCreateDate_1: Date? = Converters.toDate(
                                if (_cursor.isNull(_cursorIndexOfCreateDate)) null else _cursor.getLong(_cursorIndexOfCreateDate)
                            )
                            val _tmpUpdateDate_1: Date? = Converters.toDate(
                                if (_cursor.isNull(_cursorIndexOfUpdateDate)) null else _cursor.getLong(_cursorIndexOfUpdateDate)
                            )
                            val _tmpDeviceMac: String? =
                                if (_cursor.isNull(_cursorIndexOfDeviceMac)) null else _cursor.getString(_cursorIndexOfDeviceMac)
                            val _tmpDeviceFw: String? =
                                if (_cursor.isNull(_cursorIndexOfDeviceFw)) null else _cursor.getString(_cursorIndexOfDeviceFw)
                            val _tmpOsVer: String? =
                                if (_cursor.isNull(_cursorIndexOfOsVer)) null else _cursor.getString(_cursorIndexOfOsVer)
                            val _tmpAppVer: String? =
                                if (_cursor.isNull(_cursorIndexOfAppVer)) null else _cursor.getString(_cursorIndexOfAppVer)
                            // profile, roastData, userData and role are stored as text columns.
                            // Each is turned back into its object by its own Converters function.
                            val _tmpProfile_1: Profile? = Converters.toProfile(
                                if (_cursor.isNull(_cursorIndexOfProfile)) null else _cursor.getString(_cursorIndexOfProfile)
                            )
                            val _tmpRoastData_1: RecordR1RoastData? = Converters.toRoastData(
                                if (_cursor.isNull(_cursorIndexOfRoastData)) null else _cursor.getString(_cursorIndexOfRoastData)
                            )
                            val _tmpUserData_1: UserDataRecord? = Converters.toUserData(
                                if (_cursor.isNull(_cursorIndexOfUserData)) null else _cursor.getString(_cursorIndexOfUserData)
                            )
                            val _tmpRole_1: ProfileRole? = Converters.toProfileRole(
                                if (_cursor.isNull(_cursorIndexOfRole)) null else _cursor.getString(_cursorIndexOfRole)
                            )
                            // The !! operators cover support model, struct type, profile, roast
                            // data, user data and role. call() throws a NullPointerException when
                            // one of those columns is NULL or its converter returns null. The
                            // remaining fields may stay null in the entity.
                            _result = LocalRecordEntity(
                                _tmpUid,
                                _tmpEndTime_1,
                                _tmpVisible,
                                _tmpUploadTime_1,
                                _tmpUserAccount,
                                _tmpSupportModel_1!!,
                                _tmpCloudId,
                                _tmpStructType!!,
                                _tmpStructVersion,
                                _tmpRevision,
                                _tmpCreateDate_1,
                                _tmpUpdateDate_1,
                                _tmpDeviceMac,
                                _tmpDeviceFw,
                                _tmpOsVer,
                                _tmpAppVer,
                                _tmpProfile_1!!,
                                _tmpRoastData_1!!,
                                _tmpUserData_1!!,
                                _tmpRole_1!!
                            )
                        } else {
                            _result = null
                        }
                        return _result
                    } finally {
                        // The cursor is closed on every path, including a throw from a !! above.
                        // The statement is left open for the next run.
                        _cursor.close()
                    }
                }

                // Releases the query once this callable is collected.
                fun finalize() {
                    _statement.release()
                }
            })
    }

    // Inserts the record, runs the hide-old statement and reads the stored row back.
    override fun upsert(record: LocalRecordEntity, count: Int): LocalRecordEntity? {
        // Runs the three steps in one outer transaction. insert and hideOldRecords each nest their
        // own transaction. The read-back runs on the same thread inside the transaction, so it
        // sees the row that was just inserted.
        __db.beginTransaction()
        try {
            // id is the new row's id as reported by the insertion adapter.
            val id: Long = insert(record)
            // count is bound as the only parameter of the hide-old statement.
            hideOldRecords(count)
            // Passing the Long id selects the blocking getByUid(Long) overload, not the LiveData
            // one that takes an Int. It returns null if no row has that uid.
            val result = getByUid(id)
            // If any earlier step throws, this line is skipped. endTransaction then rolls back
            // both the insert and the hide, and the exception propagates to the caller.
            __db.setTransactionSuccessful()
            return result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Blocking, one-shot form of getLatestPending. It runs on the calling thread, returns
     * the newest row with no upload_time, and returns null if there is none.
     */
    override fun getLatestPendingSync(): LocalRecordEntity? {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM local_record WHERE upload_time IS NULL ORDER BY end_time DESC LIMIT 1",
            0
        )
        // Checked after the statement is acquired. The query then runs straight away on this
        // thread.
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfUid: Int = getColumnIndexOrThrow(_cursor, "uid")
            val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_cursor, "end_time")
            val _cursorIndexOfVisible: Int = getColumnIndexOrThrow(_cursor, "visible")
            val _cursorIndexOfUploadTime: Int = getColumnIndexOrThrow(_cursor, "upload_time")
            val _cursorIndexOfUserAccount: Int = getColumnIndexOrThrow(_cursor, "user_account")
            val _cursorIndexOfSupportModel: Int = getColumnIndexOrThrow(_cursor, "support_model")
            val _cursorIndexOfCloudId: Int = getColumnIndexOrThrow(_cursor, "cloud_id")
            val _cursorIndexOfStructType: Int = getColumnIndexOrThrow(_cursor, "struct_type")
            val _cursorIndexOfStructVersion: Int = getColumnIndexOrThrow(_cursor, "struct_version")
            val _cursorIndexOfRevision: Int = getColumnIndexOrThrow(_cursor, "revision")
            val _cursorIndexOfCreateDate: Int = getColumnIndexOrThrow(_cursor, "create_date")
            val _cursorIndexOfUpdateDate: Int = getColumnIndexOrThrow(_cursor, "updatw_date")
            val _cursorIndexOfDeviceMac: Int = getColumnIndexOrThrow(_cursor, "device_mac")
            val _cursorIndexOfDeviceFw: Int = getColumnIndexOrThrow(_cursor, "device_fw")
            val _cursorIndexOfOsVer: Int = getColumnIndexOrThrow(_cursor, "os_ver")
            val _cursorIndexOfAppVer: Int = getColumnIndexOrThrow(_cursor, "app_ver")
            val _cursorIndexOfProfile: Int = getColumnIndexOrThrow(_cursor, "profile")
            val _cursorIndexOfRoastData: Int = getColumnIndexOrThrow(_cursor, "roastData")
            val _cursorIndexOfUserData: Int = getColumnIndexOrThrow(_cursor, "userData")
            val _cursorIndexOfRole: Int = getColumnIndexOrThrow(_cursor, "role")
            val _result: LocalRecordEntity?
            if (_cursor.moveToFirst()) {
                val _tmpUid: Int? =
                    if (_cursor.isNull(_cursorIndexOfUid)) null else _cursor.getInt(_cursorIndexOfUid)
                val _tmpEndTime: Long? =
                    if (_cursor.isNull(_cursorIndexOfEndTime)) null else _cursor.getLong(_cursorIndexOfEndTime)
                val _tmpEndTime_1: Date? = Converters.toDate(_tmpEndTime)
                val _tmpVisible: Boolean = _cursor.getInt(_cursorIndexOfVisible) != 0
                val _tmpUploadTime_1: Date? = Converters.toDate(
                    if (_cursor.isNull(_cursorIndexOfUploadTime)) null else _cursor.getLong(_cursorIndexOfUploadTime)
                )
                val _tmpUserAccount: String? =
                    if (_cursor.isNull(_cursorIndexOfUserAccount)) null else _cursor.getString(_cursorIndexOfUserAccount)
                val _tmpSupportModel_1: DeviceModel? = Converters.toDeviceModel(
                    if (_cursor.isNull(_cursorIndexOfSupportModel)) null else _cursor.getString(_cursorIndexOfSupportModel)
                )
                val _tmpCloudId: String? =
                    if (_cursor.isNull(_cursorIndexOfCloudId)) null else _cursor.getString(_cursorIndexOfCloudId)
                val _tmpStructType: String? =
                    if (_cursor.isNull(_cursorIndexOfStructType)) null else _cursor.getString(_cursorIndexOfStructType)
                val _tmpStructVersion: Int = _cursor.getInt(_cursorIndexOfStructVersion)
                val _tmpRevision: Int = _cursor.getInt(_cursorIndexOfRevision)
                val _tmpCreateDate_1: Date? = Converters.toDate(
                    if (_cursor.isNull(_cursorIndexOfCreateDate)) null else _cursor.getLong(_cursorIndexOfCreateDate)
                )
                val _tmpUpdateDate_1: Date? = Converters.toDate(
                    if (_cursor.isNull(_cursorIndexOfUpdateDate)) null else _cursor.getLong(_cursorIndexOfUpdateDate)
                )
                val _tmpDeviceMac: String? =
                    if (_cursor.isNull(_cursorIndexOfDeviceMac)) null else _cursor.getString(_cursorIndexOfDeviceMac)
                val _tmpDeviceFw: String? =
                    if (_cursor.isNull(_cursorIndexOfDeviceFw)) null else _cursor.getString(_cursorIndexOfDeviceFw)
                val _tmpOsVer: String? =
                    if (_cursor.isNull(_cursorIndexOfOsVer)) null else _cursor.getString(_cursorIndexOfOsVer)
                val _tmpAppVer: String? =
                    if (_cursor.isNull(_cursorIndexOfAppVer)) null else _cursor.getString(_cursorIndexOfAppVer)
                val _tmpProfile_1: Profile? = Converters.toProfile(
                    if (_cursor.isNull(_cursorIndexOfProfile)) null else _cursor.getString(_cursorIndexOfProfile)
                )
                val _tmpRoastData_1: RecordR1RoastData? = Converters.toRoastData(
                    if (_cursor.isNull(_cursorIndexOfRoastData)) null else _cursor.getString(_cursorIndexOfRoastData)
                )
                val _tmpUserData_1: UserDataRecord? = Converters.toUserData(
                    if (_cursor.isNull(_cursorIndexOfUserData)) null else _cursor.getString(_cursorIndexOfUserData)
                )
                val _tmpRole_1: ProfileRole? = Converters.toProfileRole(
                    if (_cursor.isNull(_cursorIndexOfRole)) null else _cursor.getString(_cursorIndexOfRole)
                )
                // The same !! rules as getLatestPending apply. A NULL or unconvertible support
                // model, struct type, profile, roast data, user data or role makes this call throw
                // after the finally below has run.
                _result = LocalRecordEntity(
                    _tmpUid,
                    _tmpEndTime_1,
                    _tmpVisible,
                    _tmpUploadTime_1,
                    _tmpUserAccount,
                    _tmpSupportModel_1!!,
                    _tmpCloudId,
                    _tmpStructType!!,
                    _tmpStructVersion,
                    _tmpRevision,
                    _tmpCreateDate_1,
                    _tmpUpdateDate_1,
                    _tmpDeviceMac,
                    _tmpDeviceFw,
                    _tmpOsVer,
                    _tmpAppVer,
                    _tmpProfile_1!!,
                    _tmpRoastData_1!!,
                    _tmpUserData_1!!,
                    _tmpRole_1!!
                )
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            // Unlike the LiveData readers, nothing reuses this statement after the method returns.
            // It is released here together with the cursor.
            _statement.release()
        }
    }

    // Inserts one entity in its own transaction and returns the id the adapter reports. When
    // called from upsert, this transaction nests inside upsert's outer one.
    override fun insert(r: LocalRecordEntity): Long {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: Long = __insertionAdapterOfLocalRecordEntity.insertAndReturnId(r)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    // Inserts the vararg array in one transaction. Either every record is written or, if one
    // insert throws, the transaction rolls back and none is.
    override fun insertAll(vararg records: LocalRecordEntity) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // records is the vararg array itself. Calling with no arguments inserts nothing but
            // still opens and commits a transaction.
            __insertionAdapterOfLocalRecordEntity.insert(records)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    // LiveData of every row whose cloud_id is in cloudIds, in no defined order because the query
    // has no ORDER BY. The SQL text and argument count depend on the list size, so the statement
    // is built on each call. It is bound once here and reused for every re-run.
    override fun getByCloudIds(cloudIds: List<String>): LiveData<List<LocalRecordEntity>> {
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("SELECT * FROM local_record WHERE cloud_id IN (")
        val _inputSize: Int = cloudIds.size
        // appendPlaceholders writes one '?' per id, separated by commas. For three ids the SQL
        // becomes SELECT * FROM local_record WHERE cloud_id IN (?,?,?).
        appendPlaceholders(_stringBuilder, _inputSize)
        // The + 0 shows that no fixed parameters come before the ids. The argument count therefore
        // equals the list size, 3 in the example above.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize + 0)
        var _argIndex: Int = 1
        // Ids are bound in list order to placeholders 1 through n. _argIndex starts at 1 because
        // SQLite parameters are one-based.
        for (_item: String? in cloudIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex)
            } else {
                _statement.bindString(_argIndex, _item)
            }
            _argIndex++
        }
        return __db.invalidationTracker.createLiveData(
            arrayOf("local_record"),
            false,
            object : Callable<List<LocalRecordEntity>?> {
                override fun call(): List<LocalRecordEntity>? {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _cursorIndexOfUid: Int = getColumnIndexOrThrow(_cursor, "uid")
                        val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_cursor, "end_time")
                        val _cursorIndexOfVisible: Int = getColumnIndexOrThrow(_cursor, "visible")
                        val _cursorIndexOfUploadTime: Int = getColumnIndexOrThrow(_cursor, "upload_time")
                        val _cursorIndexOfUserAccount: Int = getColumnIndexOrThrow(_cursor, "user_account")
                        val _cursorIndexOfSupportModel: Int = getColumnIndexOrThrow(_cursor, "support_model")
                        val _cursorIndexOfCloudId: Int = getColumnIndexOrThrow(_cursor, "cloud_id")
                        val _cursorIndexOfStructType: Int = getColumnIndexOrThrow(_cursor, "struct_type")
                        val _cursorIndexOfStructVersion: Int = getColumnIndexOrThrow(_cursor, "struct_version")
                        val _cursorIndexOfRevision: Int = getColumnIndexOrThrow(_cursor, "revision")
                        val _cursorIndexOfCreateDate: Int = getColumnIndexOrThrow(_cursor, "create_date")
                        val _cursorIndexOfUpdateDate: Int = getColumnIndexOrThrow(_cursor, "updatw_date")
                        val _cursorIndexOfDeviceMac: Int = getColumnIndexOrThrow(_cursor, "device_mac")
                        val _cursorIndexOfDeviceFw: Int = getColumnIndexOrThrow(_cursor, "device_fw")
                        val _cursorIndexOfOsVer: Int = getColumnIndexOrThrow(_cursor, "os_ver")
                        val _cursorIndexOfAppVer: Int = getColumnIndexOrThrow(_cursor, "app_ver")
                        val _cursorIndexOfProfile: Int = getColumnIndexOrThrow(_cursor, "profile")
                        val _cursorIndexOfRoastData: Int = getColumnIndexOrThrow(_cursor, "roastData")
                        val _cursorIndexOfUserData: Int = getColumnIndexOrThrow(_cursor, "userData")
                        val _cursorIndexOfRole: Int = getColumnIndexOrThrow(_cursor, "role")
                        // The list is pre-sized to the cursor's row count. Each row is mapped with
                        // the same rules as getLatestPending, including the !! checks that throw
                        // on a NULL required column.
                        val _result: MutableList<LocalRecordEntity> = ArrayList<LocalRecordEntity>(_cursor.count)
                        while (_cursor.moveToNext()) {
                            val _tmpUid: Int? =
                                if (_cursor.isNull(_cursorIndexOfUid)) null else _cursor.getInt(_cursorIndexOfUid)
                            val _tmpEndTime: Long? =
                                if (_cursor.isNull(_cursorIndexOfEndTime)) null else _cursor.getLong(_cursorIndexOfEndTime)
                            val _tmpEndTime_1: Date? = Converters.toDate(_tmpEndTime)
                            val _tmpVisible: Boolean = _cursor.getInt(_cursorIndexOfVisible) != 0
                            val _tmpUploadTime_1: Date? = Converters.toDate(
                                if (_cursor.isNull(_cursorIndexOfUploadTime)) null else _cursor.getLong(_cursorIndexOfUploadTime)
                            )
                            val _tmpUserAccount: String? =
                                if (_cursor.isNull(_cursorIndexOfUserAccount)) null else _cursor.getString(_cursorIndexOfUserAccount)
                            val _tmpSupportModel_1: DeviceModel? = Converters.toDeviceModel(
                                if (_cursor.isNull(_cursorIndexOfSupportModel)) null else _cursor.getString(_cursorIndexOfSupportModel)
                            )
                            val _tmpCloudId: String? =
                                if (_cursor.isNull(_cursorIndexOfCloudId)) null else _cursor.getString(_cursorIndexOfCloudId)
                            val _tmpStructType: String? =
                                if (_cursor.isNull(_cursorIndexOfStructType)) null else _cursor.getString(_cursorIndexOfStructType)
                            val _tmpStructVersion: Int = _cursor.getInt(_cursorIndexOfStructVersion)
                            val _tmpRevision: Int = _cursor.getInt(_cursorIndexOfRevision)
                            val _tmpCreateDate_1: Date? = Converters.toDate(
                                if (_cursor.isNull(_cursorIndexOfCreateDate)) null else _cursor.getLong(_cursorIndexOfCreateDate)
                            )
                            val _tmpUpdateDate_1: Date? = Converters.toDate(
                                if (_cursor.isNull(_cursorIndexOfUpdateDate)) null else _cursor.getLong(_cursorIndexOfUpdateDate)
                            )
                            val _tmpDeviceMac: String? =
                                if (_cursor.isNull(_cursorIndexOfDeviceMac)) null else _cursor.getString(_cursorIndexOfDeviceMac)
                            val _tmpDeviceFw: String? =
                                if (_cursor.isNull(_cursorIndexOfDeviceFw)) null else _cursor.getString(_cursorIndexOfDeviceFw)
                            val _tmpOsVer: String? =
                                if (_cursor.isNull(_cursorIndexOfOsVer)) null else _cursor.getString(_cursorIndexOfOsVer)
                            val _tmpAppVer: String? =
                                if (_cursor.isNull(_cursorIndexOfAppVer)) null else _cursor.getString(_cursorIndexOfAppVer)
                            val _tmpProfile_1: Profile? = Converters.toProfile(
                                if (_cursor.isNull(_cursorIndexOfProfile)) null else _cursor.getString(_cursorIndexOfProfile)
                            )
                            val _tmpRoastData_1: RecordR1RoastData? = Converters.toRoastData(
                                if (_cursor.isNull(_cursorIndexOfRoastData)) null else _cursor.getString(_cursorIndexOfRoastData)
                            )
                            val _tmpUserData_1: UserDataRecord? = Converters.toUserData(
                                if (_cursor.isNull(_cursorIndexOfUserData)) null else _cursor.getString(_cursorIndexOfUserData)
                            )
                            val _tmpRole_1: ProfileRole? = Converters.toProfileRole(
                                if (_cursor.isNull(_cursorIndexOfRole)) null else _cursor.getString(_cursorIndexOfRole)
                            )
                            _result.add(
                                LocalRecordEntity(
                                    _tmpUid,
                                    _tmpEndTime_1,
                                    _tmpVisible,
                                    _tmpUploadTime_1,
                                    _tmpUserAccount,
                                    _tmpSupportModel_1!!,
                                    _tmpCloudId,
                                    _tmpStructType!!,
                                    _tmpStructVersion,
                                    _tmpRevision,
                                    _tmpCreateDate_1,
                                    _tmpUpdateDate_1,
                                    _tmpDeviceMac,
                                    _tmpDeviceFw,
                                    _tmpOsVer,
                                    _tmpAppVer,
                                    _tmpProfile_1!!,
                                    _tmpRoastData_1!!,
                                    _tmpUserData_1!!,
                                    _tmpRole_1!!
                                )
                            )
                        }
                        // An id with no matching row adds nothing. Duplicate ids do not duplicate
                        // rows, because IN only tests membership.
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }

                // Releases the query once this callable is collected.
                fun finalize() {
                    _statement.release()
                }
            })
    }

    // Returns a paging source over at most 100 visible rows with the given role, with the latest
    // create_date first. The role is turned into text with Converters.fromProfileRole, which pairs
    // with the toProfileRole used when the role column is read back.
    override fun getByRole(role: ProfileRole): RecordPagingSource {
        val _sql: String = "SELECT * FROM local_record WHERE role = ?  AND visible = 1 ORDER BY create_date DESC limit 100"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        val _tmp: String? = Converters.fromProfileRole(role)
        // If the converter yields null, NULL is bound. role = NULL matches no row, so the source
        // would be empty.
        if (_tmp == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, _tmp)
        }
        // The statement is not released here. It is handed to RecordPagingSource together with
        // this DAO, the database and local_record as the table to watch.
        return RecordPagingSource(this, _statement, __db, *arrayOf("local_record"))
    }

    // LiveData of up to limit visible rows, with the latest create_date first. Unlike
    // getVisibleRecords, it keeps rows that have a user_account and sorts by create_date rather
    // than end_time. For example, limit 10 with 4 visible rows emits all 4.
    override fun getRecentVisible(limit: Int): LiveData<List<LocalRecordEntity>> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM local_record WHERE visible = 1 ORDER BY create_date DESC LIMIT ?",
            1
        )
        // The limit is bound once, so every re-run uses the same value. A negative value means no
        // limit in SQLite.
        _statement.bindLong(1, limit.toLong())
        return __db.invalidationTracker.createLiveData(
            arrayOf("local_record"),
            false,
            object : Callable<List<LocalRecordEntity>?> {
                override fun call(): List<LocalRecordEntity>? {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _cursorIndexOfUid: Int = getColumnIndexOrThrow(_cursor, "uid")
                        val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_cursor, "end_time")
                        val _cursorIndexOfVisible: Int = getColumnIndexOrThrow(_cursor, "visible")
                        val _cursorIndexOfUploadTime: Int = getColumnIndexOrThrow(_cursor, "upload_time")
                        val _cursorIndexOfUserAccount: Int = getColumnIndexOrThrow(_cursor, "user_account")
                        val _cursorIndexOfSupportModel: Int = getColumnIndexOrThrow(_cursor, "support_model")
                        val _cursorIndexOfCloudId: Int = getColumnIndexOrThrow(_cursor, "cloud_id")
                        val _cursorIndexOfStructType: Int = getColumnIndexOrThrow(_cursor, "struct_type")
                        val _cursorIndexOfStructVersion: Int = getColumnIndexOrThrow(_cursor, "struct_version")
                        val _cursorIndexOfRevision: Int = getColumnIndexOrThrow(_cursor, "revision")
                        val _cursorIndexOfCreateDate: Int = getColumnIndexOrThrow(_cursor, "create_date")
                        val _cursorIndexOfUpdateDate: Int = getColumnIndexOrThrow(_cursor, "updatw_date")
                        val _cursorIndexOfDeviceMac: Int = getColumnIndexOrThrow(_cursor, "device_mac")
                        val _cursorIndexOfDeviceFw: Int = getColumnIndexOrThrow(_cursor, "device_fw")
                        val _cursorIndexOfOsVer: Int = getColumnIndexOrThrow(_cursor, "os_ver")
                        val _cursorIndexOfAppVer: Int = getColumnIndexOrThrow(_cursor, "app_ver")
                        val _cursorIndexOfProfile: Int = getColumnIndexOrThrow(_cursor, "profile")
                        val _cursorIndexOfRoastData: Int = getColumnIndexOrThrow(_cursor, "roastData")
                        val _cursorIndexOfUserData: Int = getColumnIndexOrThrow(_cursor, "userData")
                        val _cursorIndexOfRole: Int = getColumnIndexOrThrow(_cursor, "role")
                        // Rows are mapped one by one as moveToNext advances. A single row that
                        // fails a !! check throws out of call() for the whole list.
                        val _result: MutableList<LocalRecordEntity> = ArrayList<LocalRecordEntity>(_cursor.count)
                        while (_cursor.moveToNext()) {
                            val _tmpUid: Int? =
                                if (_cursor.isNull(_cursorIndexOfUid)) null else _cursor.getInt(_cursorIndexOfUid)
                            val _tmpEndTime: Long? =
                                if (_cursor.isNull(_cursorIndexOfEndTime)) null else _cursor.getLong(_cursorIndexOfEndTime)
                            val _tmpEndTime_1: Date? = Converters.toDate(_tmpEndTime)
                            val _tmpVisible: Boolean = _cursor.getInt(_cursorIndexOfVisible) != 0
                            val _tmpUploadTime_1: Date? = Converters.toDate(
                                if (_cursor.isNull(_cursorIndexOfUploadTime)) null else _cursor.getLong(_cursorIndexOfUploadTime)
                            )
                            val _tmpUserAccount: String? =
                                if (_cursor.isNull(_cursorIndexOfUserAccount)) null else _cursor.getString(_cursorIndexOfUserAccount)
                            val _tmpSupportModel_1: DeviceModel? = Converters.toDeviceModel(
                                if (_cursor.isNull(_cursorIndexOfSupportModel)) null else _cursor.getString(_cursorIndexOfSupportModel)
                            )
                            val _tmpCloudId: String? =
                                if (_cursor.isNull(_cursorIndexOfCloudId)) null else _cursor.getString(_cursorIndexOfCloudId)
                            val _tmpStructType: String? =
                                if (_cursor.isNull(_cursorIndexOfStructType)) null else _cursor.getString(_cursorIndexOfStructType)
                            val _tmpStructVersion: Int = _cursor.getInt(_cursorIndexOfStructVersion)
                            val _tmpRevision: Int = _cursor.getInt(_cursorIndexOfRevision)
                            val _tmpCreateDate_1: Date? = Converters.toDate(
                                if (_cursor.isNull(_cursorIndexOfCreateDate)) null else _cursor.getLong(_cursorIndexOfCreateDate)
                            )
                            val _tmpUpdateDate_1: Date? = Converters.toDate(
                                if (_cursor.isNull(_cursorIndexOfUpdateDate)) null else _cursor.getLong(_cursorIndexOfUpdateDate)
                            )
                            val _tmpDeviceMac: String? =
                                if (_cursor.isNull(_cursorIndexOfDeviceMac)) null else _cursor.getString(_cursorIndexOfDeviceMac)
                            val _tmpDeviceFw: String? =
                                if (_cursor.isNull(_cursorIndexOfDeviceFw)) null else _cursor.getString(_cursorIndexOfDeviceFw)
                            val _tmpOsVer: String? =
                                if (_cursor.isNull(_cursorIndexOfOsVer)) null else _cursor.getString(_cursorIndexOfOsVer)
                            val _tmpAppVer: String? =
                                if (_cursor.isNull(_cursorIndexOfAppVer)) null else _cursor.getString(_cursorIndexOfAppVer)
                            val _tmpProfile_1: Profile? = Converters.toProfile(
                                if (_cursor.isNull(_cursorIndexOfProfile)) null else _cursor.getString(_cursorIndexOfProfile)
                            )
                            val _tmpRoastData_1: RecordR1RoastData? = Converters.toRoastData(
                                if (_cursor.isNull(_cursorIndexOfRoastData)) null else _cursor.getString(_cursorIndexOfRoastData)
                            )
                            val _tmpUserData_1: UserDataRecord? = Converters.toUserData(
                                if (_cursor.isNull(_cursorIndexOfUserData)) null else _cursor.getString(_cursorIndexOfUserData)
                            )
                            val _tmpRole_1: ProfileRole? = Converters.toProfileRole(
                                if (_cursor.isNull(_cursorIndexOfRole)) null else _cursor.getString(_cursorIndexOfRole)
                            )
                            _result.add(
                                LocalRecordEntity(
                                    _tmpUid,
                                    _tmpEndTime_1,
                                    _tmpVisible,
                                    _tmpUploadTime_1,
                                    _tmpUserAccount,
                                    _tmpSupportModel_1!!,
                                    _tmpCloudId,
                                    _tmpStructType!!,
                                    _tmpStructVersion,
                                    _tmpRevision,
                                    _tmpCreateDate_1,
                                    _tmpUpdateDate_1,
                                    _tmpDeviceMac,
                                    _tmpDeviceFw,
                                    _tmpOsVer,
                                    _tmpAppVer,
                                    _tmpProfile_1!!,
                                    _tmpRoastData_1!!,
                                    _tmpUserData_1!!,
                                    _tmpRole_1!!
                                )
                            )
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }

                // Releases the query once this callable is collected.
                fun finalize() {
                    _statement.release()
                }
            })
    }

    // Returns a paging source over all visible rows whose role text differs from 'Manual', with
    // the latest end_time first and no row limit. role <> 'Manual' is NULL when role is NULL, so
    // rows with no role are left out too.
    override fun getVisibleNonManual(): RecordPagingSource2 {
        val _sql: String = "SELECT * FROM local_record WHERE visible = 1 AND role <> 'Manual' ORDER BY end_time DESC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // No parameters are bound. The statement goes to RecordPagingSource2 with this DAO, the
        // database and the watched table.
        return RecordPagingSource2(this, _statement, __db, *arrayOf("local_record"))
    }

    // LiveData of the row with this uid, or null while no such row exists. It re-emits on any
    // change to local_record, not only on changes to that row.
    override fun getByUid(uid: Int): LiveData<LocalRecordEntity?> {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM local_record WHERE uid = ?", 1)
        // The Int uid is widened to Long for binding and stays bound for every re-run.
        _statement.bindLong(1, uid.toLong())
        return __db.invalidationTracker.createLiveData(
            arrayOf("local_record"),
            false,
            object : Callable<LocalRecordEntity?> {
                override fun call(): LocalRecordEntity? {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _cursorIndexOfUid: Int = getColumnIndexOrThrow(_cursor, "uid")
                        val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_cursor, "end_time")
                        val _cursorIndexOfVisible: Int = getColumnIndexOrThrow(_cursor, "visible")
                        val _cursorIndexOfUploadTime: Int = getColumnIndexOrThrow(_cursor, "upload_time")
                        val _cursorIndexOfUserAccount: Int = getColumnIndexOrThrow(_cursor, "user_account")
                        val _cursorIndexOfSupportModel: Int = getColumnIndexOrThrow(_cursor, "support_model")
                        val _cursorIndexOfCloudId: Int = getColumnIndexOrThrow(_cursor, "cloud_id")
                        val _cursorIndexOfStructType: Int = getColumnIndexOrThrow(_cursor, "struct_type")
                        val _cursorIndexOfStructVersion: Int = getColumnIndexOrThrow(_cursor, "struct_version")
                        val _cursorIndexOfRevision: Int = getColumnIndexOrThrow(_cursor, "revision")
                        val _cursorIndexOfCreateDate: Int = getColumnIndexOrThrow(_cursor, "create_date")
                        val _cursorIndexOfUpdateDate: Int = getColumnIndexOrThrow(_cursor, "updatw_date")
                        val _cursorIndexOfDeviceMac: Int = getColumnIndexOrThrow(_cursor, "device_mac")
                        val _cursorIndexOfDeviceFw: Int = getColumnIndexOrThrow(_cursor, "device_fw")
                        val _cursorIndexOfOsVer: Int = getColumnIndexOrThrow(_cursor, "os_ver")
                        val _cursorIndexOfAppVer: Int = getColumnIndexOrThrow(_cursor, "app_ver")
                        val _cursorIndexOfProfile: Int = getColumnIndexOrThrow(_cursor, "profile")
                        val _cursorIndexOfRoastData: Int = getColumnIndexOrThrow(_cursor, "roastData")
                        val _cursorIndexOfUserData: Int = getColumnIndexOrThrow(_cursor, "userData")
                        val _cursorIndexOfRole: Int = getColumnIndexOrThrow(_cursor, "role")
                        val _result: LocalRecordEntity?
                        if (_cursor.moveToFirst()) {
                            val _tmpUid: Int? =
                                if (_cursor.isNull(_cursorIndexOfUid)) null else _cursor.getInt(_cursorIndexOfUid)
                            val _tmpEndTime: Long? =
                                if (_cursor.isNull(_cursorIndexOfEndTime)) null else _cursor.getLong(_cursorIndexOfEndTime)
                            val _tmpEndTime_1: Date? = Converters.toDate(_tmpEndTime)
                            val _tmpVisible: Boolean = _cursor.getInt(_cursorIndexOfVisible) != 0
                            val _tmpUploadTime_1: Date? = Converters.toDate(
                                if (_cursor.isNull(_cursorIndexOfUploadTime)) null else _cursor.getLong(_cursorIndexOfUploadTime)
                            )
                            val _tmpUserAccount: String? =
                                if (_cursor.isNull(_cursorIndexOfUserAccount)) null else _cursor.getString(_cursorIndexOfUserAccount)
                            val _tmpSupportModel_1: DeviceModel? = Converters.toDeviceModel(
                                if (_cursor.isNull(_cursorIndexOfSupportModel)) null else _cursor.getString(_cursorIndexOfSupportModel)
                            )
                            val _tmpCloudId: String? =
                                if (_cursor.isNull(_cursorIndexOfCloudId)) null else _cursor.getString(_cursorIndexOfCloudId)
                            val _tmpStructType: String? =
                                if (_cursor.isNull(_cursorIndexOfStructType)) null else _cursor.getString(_cursorIndexOfStructType)
                            val _tmpStructVersion: Int = _cursor.getInt(_cursorIndexOfStructVersion)
                            val _tmpRevision: Int = _cursor.getInt(_cursorIndexOfRevision)
                            val _tmpCreateDate_1: Date? = Converters.toDate(
                                if (_cursor.isNull(_cursorIndexOfCreateDate)) null else _cursor.getLong(_cursorIndexOfCreateDate)
                            )
                            val _tmpUpdateDate_1: Date? = Converters.toDate(
                                if (_cursor.isNull(_cursorIndexOfUpdateDate)) null else _cursor.getLong(_cursorIndexOfUpdateDate)
                            )
                            val _tmpDeviceMac: String? =
                                if (_cursor.isNull(_cursorIndexOfDeviceMac)) null else _cursor.getString(_cursorIndexOfDeviceMac)
                            val _tmpDeviceFw: String? =
                                if (_cursor.isNull(_cursorIndexOfDeviceFw)) null else _cursor.getString(_cursorIndexOfDeviceFw)
                            val _tmpOsVer: String? =
                                if (_cursor.isNull(_cursorIndexOfOsVer)) null else _cursor.getString(_cursorIndexOfOsVer)
                            val _tmpAppVer: String? =
                                if (_cursor.isNull(_cursorIndexOfAppVer)) null else _cursor.getString(_cursorIndexOfAppVer)
                            val _tmpProfile_1: Profile? = Converters.toProfile(
                                if (_cursor.isNull(_cursorIndexOfProfile)) null else _cursor.getString(_cursorIndexOfProfile)
                            )
                            val _tmpRoastData_1: RecordR1RoastData? = Converters.toRoastData(
                                if (_cursor.isNull(_cursorIndexOfRoastData)) null else _cursor.getString(_cursorIndexOfRoastData)
                            )
                            val _tmpUserData_1: UserDataRecord? = Converters.toUserData(
                                if (_cursor.isNull(_cursorIndexOfUserData)) null else _cursor.getString(_cursorIndexOfUserData)
                            )
                            val _tmpRole_1: ProfileRole? = Converters.toProfileRole(
                                if (_cursor.isNull(_cursorIndexOfRole)) null else _cursor.getString(_cursorIndexOfRole)
                            )
                            // The same !! rules as the other readers apply. A NULL or
                            // unconvertible required column makes call() throw.
                            _result = LocalRecordEntity(
                                _tmpUid,
                                _tmpEndTime_1,
                                _tmpVisible,
                                _tmpUploadTime_1,
                                _tmpUserAccount,
                                _tmpSupportModel_1!!,
                                _tmpCloudId,
                                _tmpStructType!!,
                                _tmpStructVersion,
                                _tmpRevision,
                                _tmpCreateDate_1,
                                _tmpUpdateDate_1,
                                _tmpDeviceMac,
                                _tmpDeviceFw,
                                _tmpOsVer,
                                _tmpAppVer,
                                _tmpProfile_1!!,
                                _tmpRoastData_1!!,
                                _tmpUserData_1!!,
                                _tmpRole_1!!
                            )
                        } else {
                            _result = null
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }

                // Releases the query once this callable is collected.
                fun finalize() {
                    _statement.release()
                }
            })
    }

    // Paging source over rows whose cloud_id is in cloudIds and whose role is not 'Manual', with
    // the latest create_date first and at most 100 rows.
    override fun getByCloudIdsNonManual(cloudIds: List<String>): ShareRecordPagingSource {
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("SELECT * FROM local_record WHERE cloud_id IN (")
        val _inputSize: Int = cloudIds.size
        // The placeholder rules of getByCloudIds apply here too. An empty list matches
        // nothing, null ids match nothing, and too many ids make the prepare fail.
        appendPlaceholders(_stringBuilder, _inputSize)
        // For two ids the finished SQL is SELECT * FROM local_record WHERE cloud_id IN (?,?) AND
        // role <> 'Manual'  ORDER BY create_date DESC limit 100. _argCount is then 2.
        _stringBuilder.append(") AND role <> 'Manual'  ORDER BY create_date DESC limit 100")
        val _sql: String = _stringBuilder.toString()
        val _argCount: Int = 0 + _inputSize
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex: Int = 1
        // As in getByCloudIds, ids are bound in list order starting at index 1.
        for (_item: String? in cloudIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex)
            } else {
                _statement.bindString(_argIndex, _item)
            }
            _argIndex++
        }
        // The bound statement is handed to ShareRecordPagingSource with this DAO, the database and
        // local_record, and is not released here.
        return ShareRecordPagingSource(this, _statement, __db, *arrayOf("local_record"))
    }

    // Blocking lookup of one row by uid. upsert uses it inside its transaction to read back the
    // row it just inserted. It returns null when no row matches.
    fun getByUid(uid: Long): LocalRecordEntity? {
        val _sql: String = "SELECT * FROM local_record WHERE uid = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        // The uid is bound as a Long without narrowing, so it is compared with the full value that
        // insert returned.
        _statement.bindLong(_argIndex, uid)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfUid: Int = getColumnIndexOrThrow(_cursor, "uid")
            val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_cursor, "end_time")
            val _cursorIndexOfVisible: Int = getColumnIndexOrThrow(_cursor, "visible")
            val _cursorIndexOfUploadTime: Int =
                getColumnIndexOrThrow(_cursor, "upload_time")
            val _cursorIndexOfUserAccount: Int =
                getColumnIndexOrThrow(_cursor, "user_account")
            val _cursorIndexOfSupportModel: Int =
                getColumnIndexOrThrow(_cursor, "support_model")
            val _cursorIndexOfCloudId: Int = getColumnIndexOrThrow(_cursor, "cloud_id")
            val _cursorIndexOfStructType: Int =
                getColumnIndexOrThrow(_cursor, "struct_type")
            val _cursorIndexOfStructVersion: Int =
                getColumnIndexOrThrow(_cursor, "struct_version")
            val _cursorIndexOfRevision: Int = getColumnIndexOrThrow(_cursor, "revision")
            val _cursorIndexOfCreateDate: Int =
                getColumnIndexOrThrow(_cursor, "create_date")
            val _cursorIndexOfUpdateDate: Int =
                getColumnIndexOrThrow(_cursor, "updatw_date")
            val _cursorIndexOfDeviceMac: Int =
                getColumnIndexOrThrow(_cursor, "device_mac")
            val _cursorIndexOfDeviceFw: Int = getColumnIndexOrThrow(_cursor, "device_fw")
            val _cursorIndexOfOsVer: Int = getColumnIndexOrThrow(_cursor, "os_ver")
            val _cursorIndexOfAppVer: Int = getColumnIndexOrThrow(_cursor, "app_ver")
            val _cursorIndexOfProfile: Int = getColumnIndexOrThrow(_cursor, "profile")
            val _cursorIndexOfRoastData: Int =
                getColumnIndexOrThrow(_cursor, "roastData")
            val _cursorIndexOfUserData: Int = getColumnIndexOrThrow(_cursor, "userData")
            val _cursorIndexOfRole: Int = getColumnIndexOrThrow(_cursor, "role")
            val _result: LocalRecordEntity?
            if (_cursor.moveToFirst()) {
                val _tmpUid: Int?
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null
                } else {
                    _tmpUid = _cursor.getInt(_cursorIndexOfUid)
                }
                val _tmpEndTime: Long?
                if (_cursor.isNull(_cursorIndexOfEndTime)) {
                    _tmpEndTime = null
                } else {
                    _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime)
                }
                // These are the same conversions as the expression form in the other readers,
                // written as separate statements. Each nullable column is checked with isNull
                // before getLong or getString.
                val _tmpEndTime_1: Date? = Converters.toDate(_tmpEndTime)
                val _tmpVisible: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfVisible)
                // Any non-zero visible value maps to true, as in the other readers.
                _tmpVisible = _tmp != 0
                val _tmpUploadTime: Long?
                if (_cursor.isNull(_cursorIndexOfUploadTime)) {
                    _tmpUploadTime = null
                } else {
                    _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime)
                }
                val _tmpUploadTime_1: Date? = Converters.toDate(_tmpUploadTime)
                val _tmpUserAccount: String?
                if (_cursor.isNull(_cursorIndexOfUserAccount)) {
                    _tmpUserAccount = null
                } else {
                    _tmpUserAccount = _cursor.getString(_cursorIndexOfUserAccount)
                }
                val _tmpSupportModel: String?
                if (_cursor.isNull(_cursorIndexOfSupportModel)) {
                    _tmpSupportModel = null
                } else {
                    _tmpSupportModel = _cursor.getString(_cursorIndexOfSupportModel)
                }
                val _tmpSupportModel_1: DeviceModel? = Converters.toDeviceModel(_tmpSupportModel)
                val _tmpCloudId: String?
                if (_cursor.isNull(_cursorIndexOfCloudId)) {
                    _tmpCloudId = null
                } else {
                    _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId)
                }
                val _tmpStructType: String?
                if (_cursor.isNull(_cursorIndexOfStructType)) {
                    _tmpStructType = null
                } else {
                    _tmpStructType = _cursor.getString(_cursorIndexOfStructType)
                }
                val _tmpStructVersion: Int
                _tmpStructVersion = _cursor.getInt(_cursorIndexOfStructVersion)
                val _tmpRevision: Int
                _tmpRevision = _cursor.getInt(_cursorIndexOfRevision)
                val _tmpCreateDate: Long?
                if (_cursor.isNull(_cursorIndexOfCreateDate)) {
                    _tmpCreateDate = null
                } else {
                    _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate)
                }
                val _tmpCreateDate_1: Date? = Converters.toDate(_tmpCreateDate)
                val _tmpUpdateDate: Long?
                if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
                    _tmpUpdateDate = null
                } else {
                    _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate)
                }
                val _tmpUpdateDate_1: Date? = Converters.toDate(_tmpUpdateDate)
                val _tmpDeviceMac: String?
                if (_cursor.isNull(_cursorIndexOfDeviceMac)) {
                    _tmpDeviceMac = null
                } else {
                    _tmpDeviceMac = _cursor.getString(_cursorIndexOfDeviceMac)
                }
                val _tmpDeviceFw: String?
                if (_cursor.isNull(_cursorIndexOfDeviceFw)) {
                    _tmpDeviceFw = null
                } else {
                    _tmpDeviceFw = _cursor.getString(_cursorIndexOfDeviceFw)
                }
                val _tmpOsVer: String?
                if (_cursor.isNull(_cursorIndexOfOsVer)) {
                    _tmpOsVer = null
                } else {
                    _tmpOsVer = _cursor.getString(_cursorIndexOfOsVer)
                }
                val _tmpAppVer: String?
                if (_cursor.isNull(_cursorIndexOfAppVer)) {
                    _tmpAppVer = null
                } else {
                    _tmpAppVer = _cursor.getString(_cursorIndexOfAppVer)
                }
                val _tmpProfile: String?
                if (_cursor.isNull(_cursorIndexOfProfile)) {
                    _tmpProfile = null
                } else {
                    _tmpProfile = _cursor.getString(_cursorIndexOfProfile)
                }
                val _tmpProfile_1: Profile? = Converters.toProfile(_tmpProfile)
                val _tmpRoastData: String?
                if (_cursor.isNull(_cursorIndexOfRoastData)) {
                    _tmpRoastData = null
                } else {
                    _tmpRoastData = _cursor.getString(_cursorIndexOfRoastData)
                }
                val _tmpRoastData_1: RecordR1RoastData? = Converters.toRoastData(_tmpRoastData)
                val _tmpUserData: String?
                if (_cursor.isNull(_cursorIndexOfUserData)) {
                    _tmpUserData = null
                } else {
                    _tmpUserData = _cursor.getString(_cursorIndexOfUserData)
                }
                val _tmpUserData_1: UserDataRecord? = Converters.toUserData(_tmpUserData)
                val _tmpRole: String?
                if (_cursor.isNull(_cursorIndexOfRole)) {
                    _tmpRole = null
                } else {
                    _tmpRole = _cursor.getString(_cursorIndexOfRole)
                }
                val _tmpRole_1: ProfileRole? = Converters.toProfileRole(_tmpRole)
                // The same !! rules as the other readers apply. The call throws if a required
                // column is NULL or its converter returns null, and the finally still closes the
                // cursor.
                _result = LocalRecordEntity(
                    _tmpUid,
                    _tmpEndTime_1,
                    _tmpVisible,
                    _tmpUploadTime_1,
                    _tmpUserAccount,
                    _tmpSupportModel_1!!,
                    _tmpCloudId,
                    _tmpStructType!!,
                    _tmpStructVersion,
                    _tmpRevision,
                    _tmpCreateDate_1,
                    _tmpUpdateDate_1,
                    _tmpDeviceMac,
                    _tmpDeviceFw,
                    _tmpOsVer,
                    _tmpAppVer,
                    _tmpProfile_1!!,
                    _tmpRoastData_1!!,
                    _tmpUserData_1!!,
                    _tmpRole_1!!
                )
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            // Released here because the statement serves only this one read.
            _statement.release()
        }
    }

    // Runs the account-delete statement with account bound to parameter 1, in its own transaction.
    // Inside updateRecords that transaction nests in the outer one and commits only with it.
    fun deleteByAccount(account: String?) {
        __db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByAccount.acquire()
        // A null account binds SQL NULL. Any other value is bound as text.
        if (account == null) {
            _stmt.bindNull(1)
        } else {
            _stmt.bindString(1, account)
        }
        try {
            __db.beginTransaction()
            try {
                // The number of deleted rows returned here is ignored.
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            // Released in the outer finally, so the statement goes back to its holder even when
            // the delete or the commit throws.
            __preparedStmtOfDeleteByAccount.release(_stmt)
        }
    }

    // Inserts every record in one transaction on the calling thread. updateRecords calls it after
    // deleteByAccount, so an exception here also rolls back that delete. An empty list commits an
    // empty transaction.
    fun insertList(records: List<LocalRecordEntity>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfLocalRecordEntity.insert(records)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    // Runs the hide-old statement with count bound to its one parameter, in its own transaction.
    // upsert calls it right after inserting, inside upsert's outer transaction.
    fun hideOldRecords(count: Int) {
        __db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfHideOldALr.acquire()
        // count is widened to Long for binding, and any value, including zero or a negative
        // number, is bound as given.
        _stmt.bindLong(1, count.toLong())
        try {
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            // Released in the outer finally, so the statement is returned even when execute or
            // commit throws.
            __preparedStmtOfHideOldALr.release(_stmt)
        }
    }
}
