/*
 * Reads and writes share-result rows in the local_share_result table through Room. Insert and the
 * two deletes each run in their own transaction on the calling thread. Insert uses a prebuilt
 * adapter, and the deletes use a pooled shared statement that is acquired and released around the
 * call. Reads return either LiveData whose query re-runs whenever local_share_result changes, or a
 * paging source over the most recent rows. Every read maps cursor columns to
 * LocalShareResultEntity the same way, decoding timestamps, share method, profile, roast data and
 * user data through Converters.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norlabex.mars.beans.roast.Profile;
import com.norlabex.mars.beans.roast.RecordR1RoastData;
import com.norlabex.mars.beans.roast.ShareMethod;
import com.norlabex.mars.persistence.db.AppDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import app.entity.LocalShareResultEntity;
import roast.beans.UserDataRecord;
import app.converter.Converters;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShareResultDaoImpl implements ShareResultDao {
  // Exposes the shared Converters singleton; the row mapping below calls Converters' static
  // methods directly.
  public final Converters converter = Converters.INSTANCE;

  // Every method goes through this database for transactions, invalidation tracking and queries.
  public final RoomDatabase database;

  // Built with a reference back to this DAO as well as the database; insert runs through it.
  public final ShareResultInsertAdapter insertAdapter;

  // Pooled statement: acquire hands out a compiled statement and release returns it, so each use
  // must pair the two, as deleteAll does in its outer finally.
  public final DeleteAllShareResultsStatement deleteAllStatement;

  public final LocalShareResultDeleteStatement deleteByCloudIdStatement;

  // All adapters and statements are created once here and reused for the life of the DAO.
  public ShareResultDaoImpl(@NonNull final AppDatabase database) {
    this.database = database;
    this.insertAdapter = new ShareResultInsertAdapter(this, database);
    // built but not kept
    new ShareResultDeleteAdapter(database);
    this.deleteAllStatement = new DeleteAllShareResultsStatement(database);
    // built but not kept
    new DeleteShareResultByUidStatement(database);
    this.deleteByCloudIdStatement = new LocalShareResultDeleteStatement(database);
  }

  @Override
  public final void insert(final LocalShareResultEntity entity) {
    RoomDatabase _db = this.database;
    // Fails fast if a suspending transaction is active, since this method uses the blocking
    // transaction API instead.
    _db.assertNotSuspendingTransaction();
    _db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only if the insert does not throw; otherwise
      // endTransaction in the finally block rolls the insert back.
      insertAdapter.insert(entity);
      _db.setTransactionSuccessful();
    } finally {
      _db.endTransaction();
    }
  }

  @Override
  public final void deleteAll() {
    RoomDatabase _db = this.database;
    _db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the outer finally, so it
    // returns to the pool even if the delete or the transaction fails.
    SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    try {
      _db.beginTransaction();
      try {
        // Removes every row in one statement; the affected-row count it returns is discarded.
        _stmt.executeUpdateDelete();
        _db.setTransactionSuccessful();
      } finally {
        _db.endTransaction();
      }
    } finally {
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public final void deleteByCloudId(final String cloudId) {
    RoomDatabase _db = this.database;
    _db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = deleteByCloudIdStatement.acquire();
    // Bind positions start at 1, so this fills the statement's first parameter.
    int _argIndex = 1;
    _stmt.bindString(_argIndex, cloudId);
    try {
      _db.beginTransaction();
      try {
        // Runs under the same commit-or-roll-back pattern as deleteAll, so a throw before
        // setTransactionSuccessful leaves the rows in place.
        _stmt.executeUpdateDelete();
        _db.setTransactionSuccessful();
      } finally {
        _db.endTransaction();
      }
    } finally {
      deleteByCloudIdStatement.release(_stmt);
    }
  }

  @Override
  public final LiveData<LocalShareResultEntity> getByCloudId(final String cloudId) {
    // Matches cloud_id exactly, as deleteByCloudId does; LIMIT 1 keeps the first.
    final String _sql = "SELECT * FROM local_share_result WHERE cloud_id = ? LIMIT 1";
    // The pooled query is sized for one argument to match the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, cloudId);
    // The callable runs when the LiveData becomes active and again whenever the tracker reports a
    // change to local_share_result; false means the query is not wrapped in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[] {"local_share_result"}, false, new Callable<LocalShareResultEntity>() {
     @Nullable
      @Override
      public final LocalShareResultEntity call() {
        // maybeCopy is false, so the cursor is read directly, and no cancellation signal is
        // passed.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_id");
          final int _cursorIndexOfStructType = CursorUtil.getColumnIndexOrThrow(_cursor, "struct_type");
          final int _cursorIndexOfStructVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "struct_version");
          final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
          final int _cursorIndexOfReceiveDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_date_time");
          final int _cursorIndexOfShareMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "share_method");
          final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
          final int _cursorIndexOfRoastData = CursorUtil.getColumnIndexOrThrow(_cursor, "roastData");
          final int _cursorIndexOfUserData = CursorUtil.getColumnIndexOrThrow(_cursor, "userData");
          final LocalShareResultEntity _result;
          // Only the first matching row is mapped; with no match the LiveData emits null.
          if(_cursor.moveToFirst()) {
            final Integer _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            final Date _tmpCreateTime;
            _tmpCreateTime = Converters.fromTimestamp(_tmp);
            final String _tmpCloudId;
            if (_cursor.isNull(_cursorIndexOfCloudId)) {
              _tmpCloudId = null;
            } else {
              _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
            }
            final String _tmpStructType;
            if (_cursor.isNull(_cursorIndexOfStructType)) {
              _tmpStructType = null;
            } else {
              _tmpStructType = _cursor.getString(_cursorIndexOfStructType);
            }
            final int _tmpStructVersion;
            _tmpStructVersion = _cursor.getInt(_cursorIndexOfStructVersion);
            final int _tmpRevision;
            _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
            final Date _tmpReceiveDateTime;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfReceiveDateTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfReceiveDateTime);
            }
            _tmpReceiveDateTime = Converters.fromTimestamp(_tmp_1);
            final ShareMethod _tmpShareMethod;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfShareMethod)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfShareMethod);
            }
            _tmpShareMethod = Converters.toShareMethod(_tmp_2);
            final Profile _tmpProfile;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfProfile)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfProfile);
            }
            _tmpProfile = Converters.toProfile(_tmp_3);
            final RecordR1RoastData _tmpRoastData;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfRoastData)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfRoastData);
            }
            _tmpRoastData = Converters.toRoastData(_tmp_4);
            final UserDataRecord _tmpUserData;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfUserData)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfUserData);
            }
            _tmpUserData = Converters.toUserData(_tmp_5);
            // Positional arguments must follow the entity constructor's order, the same order
            // getAll uses.
            _result = new LocalShareResultEntity(_tmpUid,_tmpCreateTime,_tmpCloudId,_tmpStructType,_tmpStructVersion,_tmpRevision,_tmpReceiveDateTime,_tmpShareMethod,_tmpProfile,_tmpRoastData,_tmpUserData);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query must stay alive while the LiveData may re-run it, so it is returned to
      // Room's pool only when this callable is finalized.
      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public final ShareResultPagingSource getRecent() {
    // Ordered newest-received first and capped at 100 rows; the paging source then loads pages
    // within that capped set.
    final String _sql = "SELECT * FROM local_share_result ORDER BY receive_date_time DESC limit 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing the table name lets the paging source invalidate itself when local_share_result
    // changes.
    return new ShareResultPagingSource(this, _statement, database, "local_share_result");
  }

  @Override
  public final LiveData<List<LocalShareResultEntity>> getAll() {
    // Unlike getRecent, this returns every row, newest create_time first, with no cap.
    final String _sql = "SELECT * FROM local_share_result ORDER BY create_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return database.getInvalidationTracker().createLiveData(new String[] {"local_share_result"}, false, new Callable<List<LocalShareResultEntity>>() {
     @Nullable
      @Override
      public final List<LocalShareResultEntity> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_id");
          final int _cursorIndexOfStructType = CursorUtil.getColumnIndexOrThrow(_cursor, "struct_type");
          final int _cursorIndexOfStructVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "struct_version");
          final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
          final int _cursorIndexOfReceiveDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_date_time");
          final int _cursorIndexOfShareMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "share_method");
          final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
          final int _cursorIndexOfRoastData = CursorUtil.getColumnIndexOrThrow(_cursor, "roastData");
          final int _cursorIndexOfUserData = CursorUtil.getColumnIndexOrThrow(_cursor, "userData");
          // Sized from the cursor's row count; an empty table gives an empty list rather than
          // null.
          final List<LocalShareResultEntity> _result = new ArrayList<LocalShareResultEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalShareResultEntity _item;
            final Integer _tmpUid;
            // The NULL check comes before the primitive getter because getInt cannot return null;
            // struct_version and revision below skip it because the entity takes them as primitive
            // ints.
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            final Date _tmpCreateTime;
            _tmpCreateTime = Converters.fromTimestamp(_tmp);
            final String _tmpCloudId;
            if (_cursor.isNull(_cursorIndexOfCloudId)) {
              _tmpCloudId = null;
            } else {
              _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
            }
            final String _tmpStructType;
            if (_cursor.isNull(_cursorIndexOfStructType)) {
              _tmpStructType = null;
            } else {
              _tmpStructType = _cursor.getString(_cursorIndexOfStructType);
            }
            final int _tmpStructVersion;
            _tmpStructVersion = _cursor.getInt(_cursorIndexOfStructVersion);
            final int _tmpRevision;
            _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
            final Date _tmpReceiveDateTime;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfReceiveDateTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfReceiveDateTime);
            }
            _tmpReceiveDateTime = Converters.fromTimestamp(_tmp_1);
            final ShareMethod _tmpShareMethod;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfShareMethod)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfShareMethod);
            }
            _tmpShareMethod = Converters.toShareMethod(_tmp_2);
            final Profile _tmpProfile;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfProfile)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfProfile);
            }
            _tmpProfile = Converters.toProfile(_tmp_3);
            final RecordR1RoastData _tmpRoastData;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfRoastData)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfRoastData);
            }
            _tmpRoastData = Converters.toRoastData(_tmp_4);
            final UserDataRecord _tmpUserData;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfUserData)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfUserData);
            }
            _tmpUserData = Converters.toUserData(_tmp_5);
            _item = new LocalShareResultEntity(_tmpUid,_tmpCreateTime,_tmpCloudId,_tmpStructType,_tmpStructVersion,_tmpRevision,_tmpReceiveDateTime,_tmpShareMethod,_tmpProfile,_tmpRoastData,_tmpUserData);
            _result.add(_item);
          }
          // The list keeps the create_time DESC order from the query.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same deferred release as in getByCloudId: the query stays bound for every re-run until
      // this callable is finalized.
      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }
}
