/*
 * Implements UserDao by hand on the Room runtime for the user table. Writes go through the insert
 * and deletion adapters or a pooled prepared statement, and each runs in a transaction that
 * commits only after setTransactionSuccessful. Reads acquire a RoomSQLiteQuery and wrap a Callable
 * in a Flow or LiveData, which Room re-runs whenever the user table is invalidated, so observers
 * see each committed change. Each Callable maps the first cursor row to a UserEntity or Groups
 * through Converters and Gson.
 */
package app.dao

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.converter.Converters
import com.google.gson.Gson
import com.norlabex.mars.beans.auth.Groups
import com.norlabex.mars.beans.auth.VipSource
import com.norlabex.mars.persistence.db.AppDatabase
import com.norlabex.mars.persistence.entity.UserEntity
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

class UserDaoImpl(__db_Impl: AppDatabase) : UserDao {
    @JvmField
    val __db: RoomDatabase
    @JvmField
    val __insertAdapterOfUserEntity: UserInsertAdapter
    @JvmField
    val converter: Converters
    @JvmField
    val __deletionAdapterOfUserEntity: UserDeletionAdapter
    @JvmField
    val __preparedStmtOfResetUsers: ResetUsersStatement
    /**
     * __db is assigned first, and every adapter and statement below is built on the same database
     * instance.
     */
    init {
        __db = __db_Impl
        converter = Converters
        __insertAdapterOfUserEntity = UserInsertAdapter(this, __db_Impl)
        __deletionAdapterOfUserEntity = UserDeletionAdapter(__db_Impl)
        // Prepared statements that are created but not used here.
        DeleteUserByEmailStatement(__db_Impl)
        __preparedStmtOfResetUsers = ResetUsersStatement(__db_Impl)
        UpdateUserGroupStatement(__db_Impl)
        UpdateTokenIdStatement(__db_Impl)
    }

    override fun insert(userEntity: UserEntity) {
        // Room rejects this blocking call with an exception when it is made inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in
            // finally rolls the insert back.
            __insertAdapterOfUserEntity.insert(userEntity)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Same commit-or-rollback pattern as insert, so a throwing handle leaves the table unchanged.
     */
    override fun delete(userEntity: UserEntity) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __deletionAdapterOfUserEntity.handle(userEntity)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun deleteAll() {
        __db.assertNotSuspendingTransaction()
        // The statement is acquired before the transaction and released in the outer finally, so
        // it goes back to the pool even when the update or the commit throws.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfResetUsers.acquire()
        try {
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            __preparedStmtOfResetUsers.release(_stmt)
        }
    }

    override fun observeUser(): Flow<UserEntity?> {
        // LIMIT 1 means at most one user row is read, even if the table holds more.
        val _sql: String = "SELECT * FROM user limit 1"
        // The query takes zero bind arguments, and the same statement object serves every re-run
        // of the query below.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // createFlow re-runs the Callable each time the user table is invalidated and emits its
        // result; false means the query is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("user"), object : Callable<UserEntity?> {
            override fun call(): UserEntity? {
                // The cursor is closed in finally even when the mapping throws.
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Column positions are looked up by name, so reordering the columns is
                    // harmless; a missing column throws IllegalArgumentException.
                    val _cursorIndexOfEmail: Int = getColumnIndexOrThrow(_cursor, "email")
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfNickName: Int = getColumnIndexOrThrow(_cursor, "nick_name")
                    val _cursorIndexOfTokenId: Int = getColumnIndexOrThrow(_cursor, "token_id")
                    val _cursorIndexOfRegionCode: Int = getColumnIndexOrThrow(_cursor, "region_code")
                    val _cursorIndexOfPhoneIsoCode: Int = getColumnIndexOrThrow(_cursor, "phone_iso_code")
                    val _cursorIndexOfPhoneCode: Int = getColumnIndexOrThrow(_cursor, "phone_code")
                    val _cursorIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_cursor, "phone_number")
                    val _cursorIndexOfGenderCode: Int = getColumnIndexOrThrow(_cursor, "gender_code")
                    val _cursorIndexOfBirth: Int = getColumnIndexOrThrow(_cursor, "birth")
                    val _cursorIndexOfGroup: Int = getColumnIndexOrThrow(_cursor, "group")
                    val _cursorIndexOfExperiences: Int = getColumnIndexOrThrow(_cursor, "experiences")
                    val _cursorIndexOfVipExpiryDate: Int = getColumnIndexOrThrow(_cursor, "vip_expiry_date")
                    val _cursorIndexOfVipSource: Int = getColumnIndexOrThrow(_cursor, "vip_source")
                    val _result: UserEntity?
                    if (_cursor.moveToFirst()) {
                        _result = UserEntity()
                        val _tmpEmail: String? = if (_cursor.isNull(_cursorIndexOfEmail)) null else _cursor.getString(_cursorIndexOfEmail)
                        // The email column fills userId and the id column fills remark. A NULL in
                        // email, id or nick_name throws a NullPointerException through !!, and
                        // that exception reaches the Flow collector.
                        _result.userId = _tmpEmail!!
                        val _tmpId: String? = if (_cursor.isNull(_cursorIndexOfId)) null else _cursor.getString(_cursorIndexOfId)
                        _result.remark = _tmpId!!
                        val _tmpNickName: String? = if (_cursor.isNull(_cursorIndexOfNickName)) null else _cursor.getString(_cursorIndexOfNickName)
                        _result.nickName = _tmpNickName!!
                        // These text columns are copied as nullable strings, so a NULL stays null.
                        _result.tokenId = if (_cursor.isNull(_cursorIndexOfTokenId)) null else _cursor.getString(_cursorIndexOfTokenId)
                        _result.regionCode = if (_cursor.isNull(_cursorIndexOfRegionCode)) null else _cursor.getString(_cursorIndexOfRegionCode)
                        _result.phoneIsoCode = if (_cursor.isNull(_cursorIndexOfPhoneIsoCode)) null else _cursor.getString(_cursorIndexOfPhoneIsoCode)
                        _result.phoneCode = if (_cursor.isNull(_cursorIndexOfPhoneCode)) null else _cursor.getString(_cursorIndexOfPhoneCode)
                        _result.phoneNumber = if (_cursor.isNull(_cursorIndexOfPhoneNumber)) null else _cursor.getString(_cursorIndexOfPhoneNumber)
                        _result.genderCode = if (_cursor.isNull(_cursorIndexOfGenderCode)) null else _cursor.getString(_cursorIndexOfGenderCode)
                        // birth and vip_expiry_date are read as nullable longs and passed to
                        // toDate; the group text goes through toGroups.
                        val _tmpBirth: Long? = if (_cursor.isNull(_cursorIndexOfBirth)) null else _cursor.getLong(_cursorIndexOfBirth)
                        _result.birthDate = converter.toDate(_tmpBirth)
                        _result.group = converter.toGroups(if (_cursor.isNull(_cursorIndexOfGroup)) null else _cursor.getString(_cursorIndexOfGroup))
                        // experiences has no NULL check, and what getInt returns for a NULL column
                        // depends on the Cursor implementation.
                        _result.experiences = _cursor.getInt(_cursorIndexOfExperiences)
                        _result.vipExpiryDate = converter.toDate(if (_cursor.isNull(_cursorIndexOfVipExpiryDate)) null else _cursor.getLong(_cursorIndexOfVipExpiryDate))
                        val _tmpVipSource: String? = if (_cursor.isNull(_cursorIndexOfVipSource)) null else _cursor.getString(_cursorIndexOfVipSource)
                        // The vip_source text is read back as JSON into Array<VipSource>; a NULL
                        // column leaves vipSources null.
                        _result.vipSources = if (_tmpVipSource != null) Gson().fromJson(_tmpVipSource, Array<VipSource>::class.java) as Array<VipSource> else null
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // The pooled statement is released only when this Callable is garbage-collected,
            // because every emission re-runs the same statement.
            protected fun finalize() {
                _statement.release()
            }

        })
    }

    /**
     * Same query and row mapping as observeUser, but delivered as LiveData, which Room queries
     * only while it has active observers and queries again when the user table changes.
     */
    override fun getUser(): LiveData<UserEntity> {
            val _sql: String = "SELECT * FROM user limit 1"
            val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
            return __db.invalidationTracker.createLiveData(arrayOf<String>("user"), false,
                object : Callable<UserEntity?> {
                    override fun call(): UserEntity? {
                        val _cursor: Cursor = query(__db, _statement, false, null)
                        try {
                            val _cursorIndexOfEmail: Int = getColumnIndexOrThrow(_cursor, "email")
                            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                            val _cursorIndexOfNickName: Int = getColumnIndexOrThrow(_cursor, "nick_name")
                            val _cursorIndexOfTokenId: Int = getColumnIndexOrThrow(_cursor, "token_id")
                            val _cursorIndexOfRegionCode: Int = getColumnIndexOrThrow(_cursor, "region_code")
                            val _cursorIndexOfPhoneIsoCode: Int = getColumnIndexOrThrow(_cursor, "phone_iso_code")
                            val _cursorIndexOfPhoneCode: Int = getColumnIndexOrThrow(_cursor, "phone_code")
                            val _cursorIndexOfPhoneNumber: Int = getColumnIndexOrThrow(_cursor, "phone_number")
                            val _cursorIndexOfGenderCode: Int = getColumnIndexOrThrow(_cursor, "gender_code")
                            val _cursorIndexOfBirth: Int = getColumnIndexOrThrow(_cursor, "birth")
                            val _cursorIndexOfGroup: Int = getColumnIndexOrThrow(_cursor, "group")
                            val _cursorIndexOfExperiences: Int = getColumnIndexOrThrow(_cursor, "experiences")
                            val _cursorIndexOfVipExpiryDate: Int = getColumnIndexOrThrow(_cursor, "vip_expiry_date")
                            val _cursorIndexOfVipSource: Int = getColumnIndexOrThrow(_cursor, "vip_source")
                            val _result: UserEntity?
                            if (_cursor.moveToFirst()) {
                                _result = UserEntity()
                                val _tmpEmail: String? = if (_cursor.isNull(_cursorIndexOfEmail)) null else _cursor.getString(_cursorIndexOfEmail)
                                // Same NULL rule as observeUser: a NULL email, id or nick_name
                                // throws.
                                _result.userId = _tmpEmail!!
                                val _tmpId: String? = if (_cursor.isNull(_cursorIndexOfId)) null else _cursor.getString(_cursorIndexOfId)
                                _result.remark = _tmpId!!
                                val _tmpNickName: String? = if (_cursor.isNull(_cursorIndexOfNickName)) null else _cursor.getString(_cursorIndexOfNickName)
                                _result.nickName = _tmpNickName!!
                                _result.tokenId = if (_cursor.isNull(_cursorIndexOfTokenId)) null else _cursor.getString(_cursorIndexOfTokenId)
                                _result.regionCode = if (_cursor.isNull(_cursorIndexOfRegionCode)) null else _cursor.getString(_cursorIndexOfRegionCode)
                                _result.phoneIsoCode = if (_cursor.isNull(_cursorIndexOfPhoneIsoCode)) null else _cursor.getString(_cursorIndexOfPhoneIsoCode)
                                _result.phoneCode = if (_cursor.isNull(_cursorIndexOfPhoneCode)) null else _cursor.getString(_cursorIndexOfPhoneCode)
                                _result.phoneNumber = if (_cursor.isNull(_cursorIndexOfPhoneNumber)) null else _cursor.getString(_cursorIndexOfPhoneNumber)
                                _result.genderCode = if (_cursor.isNull(_cursorIndexOfGenderCode)) null else _cursor.getString(_cursorIndexOfGenderCode)
                                val _tmpBirth: Long? = if (_cursor.isNull(_cursorIndexOfBirth)) null else _cursor.getLong(_cursorIndexOfBirth)
                                _result.birthDate = converter.toDate(_tmpBirth)
                                _result.group = converter.toGroups(if (_cursor.isNull(_cursorIndexOfGroup)) null else _cursor.getString(_cursorIndexOfGroup))
                                _result.experiences = _cursor.getInt(_cursorIndexOfExperiences)
                                _result.vipExpiryDate = converter.toDate(if (_cursor.isNull(_cursorIndexOfVipExpiryDate)) null else _cursor.getLong(_cursorIndexOfVipExpiryDate))
                                val _tmpVipSource: String? = if (_cursor.isNull(_cursorIndexOfVipSource)) null else _cursor.getString(_cursorIndexOfVipSource)
                                // The vip_source JSON is parsed with a fresh Gson into
                                // Array<VipSource>, and malformed JSON throws from fromJson.
                                _result.vipSources = if (_tmpVipSource != null) Gson().fromJson(_tmpVipSource, Array<VipSource>::class.java) as Array<VipSource> else null
                            } else {
                                _result = null
                            }
                            return _result
                        } finally {
                            _cursor.close()
                        }
                    }

                    // As in observeUser, the statement is released only when this Callable is
                    // garbage-collected.
                    protected fun finalize() {
                        _statement.release()
                    }

                })
        }

    override fun getGroups(): LiveData<Groups?> {
            // Only the group column is selected, backquoted because GROUP is an SQL keyword, so
            // the cursor reads it at index 0.
            val _sql: String = "SELECT `group` FROM user limit 1"
            val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
            return __db.invalidationTracker.createLiveData(arrayOf<String>("user"), false,
                object : Callable<Groups?> {
                    override fun call(): Groups? {
                        val _cursor: Cursor = query(__db, _statement, false, null)
                        try {
                            val _result: Groups?
                            if (_cursor.moveToFirst()) {
                                // A NULL group reaches toGroups as null; an empty table yields
                                // null without calling the converter.
                                val _tmp: String? = if (_cursor.isNull(0)) null else _cursor.getString(0)
                                _result = converter.toGroups(_tmp)
                            } else {
                                _result = null
                            }
                            return _result
                        } finally {
                            _cursor.close()
                        }
                    }

                    protected fun finalize() {
                        _statement.release()
                    }

                })
        }
}
