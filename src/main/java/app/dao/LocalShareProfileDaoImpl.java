/*
 * Reads and writes rows of the local_share_profile table through Room. The three write methods run
 * synchronously on the caller's thread inside a transaction. The two delete methods borrow a
 * reusable prepared statement and always hand it back in a finally block. The two observe methods
 * bind their query once and return LiveData that re-runs it whenever local_share_profile changes.
 * They map each cursor row field by field into a LocalShareProfileEntity, passing date and
 * enum-like columns through Converters. queryRecentShares builds an unbound query and passes it,
 * with the database and the watched table name, to SharedProfilePagingSource.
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

import com.norlabex.mars.beans.cofeebean.ExpectedResult;
import com.norlabex.mars.beans.device.DeviceModel;
import com.norlabex.mars.beans.device.DeviceVoltage;
import com.norlabex.mars.beans.roast.ProfileRole;
import com.norlabex.mars.beans.roast.ShareMethod;
import com.norlabex.mars.persistence.db.AppDatabase;
import com.norlabex.mars.persistence.entity.LocalShareProfileEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import app.converter.Converters;

/**
 * Every method works against the single RoomDatabase given to the constructor. The kept statement
 * fields are reused across calls instead of building new ones each time, so callers must pair
 * every acquire with a release.
 */
public final class LocalShareProfileDaoImpl implements LocalShareProfileDao {
   public final Converters typeConverters = Converters.INSTANCE;
   public final RoomDatabase database;
   /**
    * Only insert uses this adapter; it binds an entity's fields to its prepared INSERT and reports
    * the new row id.
    */
   public final LocalShareProfileInsertAdapter insertionAdapter;
   public final DeleteAllShareProfilesStatement deleteAllStatement;
   public final DeleteShareProfileByCloudIdStatement deleteByCloudIdStatement;

   
   public LocalShareProfileDaoImpl(@NonNull AppDatabase database) {
      this.database = database;
      this.insertionAdapter = new LocalShareProfileInsertAdapter(this, database);
      // The remaining adapters and statements are created but not kept.
      new LocalShareProfileDeleteAdapter(database);
      new LocalShareProfileUpdateAdapter(this, database);
      // These two statements are kept because deleteAll and deleteByCloudId execute them later;
      // they stay tied to this database for the DAO's lifetime.
      this.deleteAllStatement = new DeleteAllShareProfilesStatement(database);
      new DeleteShareProfilesBySupportModelStatement(database);
      new DeleteShareProfileByUidStatement(database);
      this.deleteByCloudIdStatement = new DeleteShareProfileByCloudIdStatement(database);
   }

   @Override
   public long insert(LocalShareProfileEntity profile) {
      // Room fails fast here when the call happens inside a suspending (coroutine) transaction,
      // where opening a blocking transaction on this thread could deadlock.
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      long insertedId;
      try {
         // The result is the SQLite row id of the new row. If this call throws,
         // setTransactionSuccessful is skipped, so endTransaction in the finally block rolls the
         // insert back instead of committing it.
         insertedId = this.insertionAdapter.insertAndReturnId(profile);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return insertedId;
   }

   @Override
   public void deleteAll() {
      this.database.assertNotSuspendingTransaction();
      // acquire hands out the shared prepared statement, so it has to be released on every path;
      // the outer finally returns it even when the transaction itself throws.
      SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();

      try {
         this.database.beginTransaction();

         try {
            // The affected-row count is discarded, so running this against an already empty table
            // completes quietly with no error.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
         } finally {
            // Ending the transaction without setTransactionSuccessful, as happens when the update
            // throws, rolls the delete back.
            this.database.endTransaction();
         }
      } finally {
         this.deleteAllStatement.release(_stmt);
      }
   }

   @Override
   public void deleteByCloudId(String cloudId) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.deleteByCloudIdStatement.acquire();
      // SQLite parameter indexes start at 1, so this fills the statement's first placeholder.
      // Binding happens before the transaction begins.
      _stmt.bindString(1, cloudId);

      try {
         this.database.beginTransaction();

         try {
            // The affected-row count is discarded here too, so a caller cannot tell whether any
            // row matched cloudId.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
         } finally {
            this.database.endTransaction();
         }
      } finally {
         this.deleteByCloudIdStatement.release(_stmt);
      }
   }

   /**
    * Emits every profile whose support_model equals the argument, newest create_time first. The
    * statement is bound once here and reused by every later re-run of the query.
    */
   @Override
   public LiveData<List<LocalShareProfileEntity>> observeByModel(String supportModel) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM local_share_profile WHERE support_model = ? ORDER BY create_time DESC", 1);
      // A null model is bound as SQL NULL. Because support_model = NULL is never true in SQL, the
      // LiveData then emits an empty list every time.
      if (supportModel == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, supportModel);
      }

      // The callable runs again whenever the local_share_profile table is invalidated while the
      // LiveData is active. The false flag means the read is not wrapped in a transaction.
      return this.database.getInvalidationTracker().createLiveData(new String[]{"local_share_profile"}, false, new Callable<List<LocalShareProfileEntity>>() {
         @Override
         @Nullable
         public List<LocalShareProfileEntity> call() {
            // The cursor is used as returned, with no copy and no cancellation signal, and the
            // finally below closes it even when mapping throws.
            Cursor _cursor = DBUtil.query(LocalShareProfileDaoImpl.this.database, _statement, false, null);
            List<LocalShareProfileEntity> _result;

            try {
               // Column positions are resolved by name on each run rather than assumed, so a
               // changed column order still maps correctly. A column that is absent throws
               // IllegalArgumentException before any row is read.
               int _cursorIndexOfLocalProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
               int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
               int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_id");
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
               int _cursorIndexOfSupportModel = CursorUtil.getColumnIndexOrThrow(_cursor, "support_model");
               int _cursorIndexOfSupportVoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "support_voltage");
               int _cursorIndexOfStructType = CursorUtil.getColumnIndexOrThrow(_cursor, "struct_type");
               int _cursorIndexOfStructVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "struct_version");
               int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
               int _cursorIndexOfExpectedResult = CursorUtil.getColumnIndexOrThrow(_cursor, "expected_result");
               int _cursorIndexOfRoastDegreeShell = CursorUtil.getColumnIndexOrThrow(_cursor, "roast_degree_shell");
               int _cursorIndexOfShareMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "share_method");
               int _cursorIndexOfReceiveShareDate = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_shareDate");
               int _cursorIndexOfRawWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "raw_bean_weight");
               int _cursorIndexOfCoffeRawBean = CursorUtil.getColumnIndexOrThrow(_cursor, "coffeeRawBean");
               int _cursorIndexOfLocaleDictionary = CursorUtil.getColumnIndexOrThrow(_cursor, "localeDictionary");
               int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
               // Presizing to the row count avoids regrowing the list while it is filled. A query
               // with no matches still returns an empty list, never null.
               _result = new ArrayList<>(_cursor.getCount());

               while (_cursor.moveToNext()) {
                  Integer _tmpUid;
                  // Nullable columns are tested with isNull first so that SQL NULL becomes a Java
                  // null rather than a default number such as 0.
                  if (_cursor.isNull(_cursorIndexOfLocalProfileId)) {
                     _tmpUid = null;
                  } else {
                     _tmpUid = _cursor.getInt(_cursorIndexOfLocalProfileId);
                  }

                  Long _tmpCreateTimeMillis;
                  if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                     _tmpCreateTimeMillis = null;
                  } else {
                     _tmpCreateTimeMillis = _cursor.getLong(_cursorIndexOfCreateTime);
                  }

                  // Dates are stored as long values. The null check just above lets a missing time
                  // reach the converter as null instead of as 0.
                  Date _tmpCreateTime = Converters.fromTimestamp(_tmpCreateTimeMillis);
                  String _tmpCloudId;
                  if (_cursor.isNull(_cursorIndexOfCloudId)) {
                     _tmpCloudId = null;
                  } else {
                     _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
                  }

                  String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfName)) {
                     _tmpName = null;
                  } else {
                     _tmpName = _cursor.getString(_cursorIndexOfName);
                  }

                  String _tmpRoleName;
                  if (_cursor.isNull(_cursorIndexOfRole)) {
                     _tmpRoleName = null;
                  } else {
                     _tmpRoleName = _cursor.getString(_cursorIndexOfRole);
                  }

                  // Enum-like columns hold text names that Converters maps back to types. Model,
                  // voltage, expected result and share method below follow the same
                  // read-then-convert steps.
                  ProfileRole _tmpRole = Converters.toProfileRole(_tmpRoleName);
                  String _tmpSupportModelName;
                  if (_cursor.isNull(_cursorIndexOfSupportModel)) {
                     _tmpSupportModelName = null;
                  } else {
                     _tmpSupportModelName = _cursor.getString(_cursorIndexOfSupportModel);
                  }

                  DeviceModel _tmpSupportModel = Converters.toDeviceModel(_tmpSupportModelName);
                  String _tmpSupportVoltageName;
                  if (_cursor.isNull(_cursorIndexOfSupportVoltage)) {
                     _tmpSupportVoltageName = null;
                  } else {
                     _tmpSupportVoltageName = _cursor.getString(_cursorIndexOfSupportVoltage);
                  }

                  DeviceVoltage _tmpSupportVoltage = Converters.toDeviceVoltage(_tmpSupportVoltageName);
                  String _tmpStructType;
                  if (_cursor.isNull(_cursorIndexOfStructType)) {
                     _tmpStructType = null;
                  } else {
                     _tmpStructType = _cursor.getString(_cursorIndexOfStructType);
                  }

                  // struct_version, revision and, further down, raw_bean_weight are read straight
                  // into int with no isNull check, matching the entity's primitive int parameters.
                  int _tmpStructVersion = _cursor.getInt(_cursorIndexOfStructVersion);
                  int _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
                  String _tmpExpectedResultName;
                  if (_cursor.isNull(_cursorIndexOfExpectedResult)) {
                     _tmpExpectedResultName = null;
                  } else {
                     _tmpExpectedResultName = _cursor.getString(_cursorIndexOfExpectedResult);
                  }

                  ExpectedResult _tmpExpectedResult = Converters.toExpectedResult(_tmpExpectedResultName);
                  Integer _tmpRoastDegreeShell;
                  if (_cursor.isNull(_cursorIndexOfRoastDegreeShell)) {
                     _tmpRoastDegreeShell = null;
                  } else {
                     _tmpRoastDegreeShell = _cursor.getInt(_cursorIndexOfRoastDegreeShell);
                  }

                  String _tmpShareMethodName;
                  if (_cursor.isNull(_cursorIndexOfShareMethod)) {
                     _tmpShareMethodName = null;
                  } else {
                     _tmpShareMethodName = _cursor.getString(_cursorIndexOfShareMethod);
                  }

                  ShareMethod _tmpShareMethod = Converters.toShareMethod(_tmpShareMethodName);
                  Long _tmpReceiveShareDateMillis;
                  if (_cursor.isNull(_cursorIndexOfReceiveShareDate)) {
                     _tmpReceiveShareDateMillis = null;
                  } else {
                     _tmpReceiveShareDateMillis = _cursor.getLong(_cursorIndexOfReceiveShareDate);
                  }

                  Date _tmpReceiveShareDate = Converters.fromTimestamp(_tmpReceiveShareDateMillis);
                  int _tmpRawWeight = _cursor.getInt(_cursorIndexOfRawWeight);
                  String _tmpCoffeRawBean;
                  if (_cursor.isNull(_cursorIndexOfCoffeRawBean)) {
                     _tmpCoffeRawBean = null;
                  } else {
                     _tmpCoffeRawBean = _cursor.getString(_cursorIndexOfCoffeRawBean);
                  }

                  String _tmpLocaleDictionary;
                  if (_cursor.isNull(_cursorIndexOfLocaleDictionary)) {
                     _tmpLocaleDictionary = null;
                  } else {
                     _tmpLocaleDictionary = _cursor.getString(_cursorIndexOfLocaleDictionary);
                  }

                  String _tmpData;
                  if (_cursor.isNull(_cursorIndexOfData)) {
                     _tmpData = null;
                  } else {
                     _tmpData = _cursor.getString(_cursorIndexOfData);
                  }

                  // Arguments are positional and follow the constructor's order. Adding, removing
                  // or reordering a column means changing this call and the index lookups above
                  // together.
                  LocalShareProfileEntity _item = new LocalShareProfileEntity(_tmpUid, _tmpCreateTime, _tmpCloudId, _tmpName, _tmpRole, _tmpSupportModel, _tmpSupportVoltage, _tmpStructType, _tmpStructVersion, _tmpRevision, _tmpExpectedResult, _tmpRoastDegreeShell, _tmpShareMethod, _tmpReceiveShareDate, _tmpRawWeight, _tmpCoffeRawBean, _tmpLocaleDictionary, _tmpData);
                  _result.add(_item);
               }
            } finally {
               _cursor.close();
            }

            return _result;
         }

         // Runs when the callable is garbage-collected, after the LiveData is gone, and returns
         // the query to Room's statement pool. Releasing it any earlier would break later re-runs
         // that still read the bound statement.
         @Override
         public void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * Single-row counterpart of observeByModel. It emits the profile whose cloud_id equals the
    * argument, or null while no such row exists.
    */
   @NonNull
   @Override
   public LiveData<LocalShareProfileEntity> observeByCloudId(@NonNull String cloudId) {
      // The cloud_id must equal cloudId exactly. LIMIT 1 keeps only the first row SQLite returns.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM local_share_profile WHERE cloud_id = ? LIMIT 1", 1);
      // There is no null branch here, unlike observeByModel, because cloudId is declared @NonNull.
      _statement.bindString(1, cloudId);

      return this.database.getInvalidationTracker().createLiveData(new String[]{"local_share_profile"}, false, new Callable<LocalShareProfileEntity>() {
         @Override
         @Nullable
         public LocalShareProfileEntity call() {
            Cursor _cursor = DBUtil.query(LocalShareProfileDaoImpl.this.database, _statement, false, null);
            LocalShareProfileEntity _result;

            try {
               int _cursorIndexOfLocalProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
               int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
               int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_id");
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
               int _cursorIndexOfSupportModel = CursorUtil.getColumnIndexOrThrow(_cursor, "support_model");
               int _cursorIndexOfSupportVoltage = CursorUtil.getColumnIndexOrThrow(_cursor, "support_voltage");
               int _cursorIndexOfStructType = CursorUtil.getColumnIndexOrThrow(_cursor, "struct_type");
               int _cursorIndexOfStructVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "struct_version");
               int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
               int _cursorIndexOfExpectedResult = CursorUtil.getColumnIndexOrThrow(_cursor, "expected_result");
               int _cursorIndexOfRoastDegreeShell = CursorUtil.getColumnIndexOrThrow(_cursor, "roast_degree_shell");
               int _cursorIndexOfShareMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "share_method");
               int _cursorIndexOfReceiveShareDate = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_shareDate");
               int _cursorIndexOfRawBeanWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "raw_bean_weight");
               int _cursorIndexOfCoffeeRawBean = CursorUtil.getColumnIndexOrThrow(_cursor, "coffeeRawBean");
               int _cursorIndexOfLocaleDictionary = CursorUtil.getColumnIndexOrThrow(_cursor, "localeDictionary");
               int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
               // Only the first row is mapped. For example, with no row for the id, moveToFirst
               // returns false and the LiveData emits null rather than throwing.
               if (_cursor.moveToFirst()) {
                  Integer _tmpUid;
                  if (_cursor.isNull(_cursorIndexOfLocalProfileId)) {
                     _tmpUid = null;
                  } else {
                     _tmpUid = _cursor.getInt(_cursorIndexOfLocalProfileId);
                  }

                  Long _tmpCreateTimeMillis;
                  if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                     _tmpCreateTimeMillis = null;
                  } else {
                     _tmpCreateTimeMillis = _cursor.getLong(_cursorIndexOfCreateTime);
                  }

                  Date _tmpCreateTime = Converters.fromTimestamp(_tmpCreateTimeMillis);
                  String _tmpCloudId;
                  if (_cursor.isNull(_cursorIndexOfCloudId)) {
                     _tmpCloudId = null;
                  } else {
                     _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
                  }

                  String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfName)) {
                     _tmpName = null;
                  } else {
                     _tmpName = _cursor.getString(_cursorIndexOfName);
                  }

                  String _tmpRoleName;
                  if (_cursor.isNull(_cursorIndexOfRole)) {
                     _tmpRoleName = null;
                  } else {
                     _tmpRoleName = _cursor.getString(_cursorIndexOfRole);
                  }

                  ProfileRole _tmpRole = Converters.toProfileRole(_tmpRoleName);
                  String _tmpSupportModelName;
                  if (_cursor.isNull(_cursorIndexOfSupportModel)) {
                     _tmpSupportModelName = null;
                  } else {
                     _tmpSupportModelName = _cursor.getString(_cursorIndexOfSupportModel);
                  }

                  DeviceModel _tmpSupportModel = Converters.toDeviceModel(_tmpSupportModelName);
                  String _tmpSupportVoltageName;
                  if (_cursor.isNull(_cursorIndexOfSupportVoltage)) {
                     _tmpSupportVoltageName = null;
                  } else {
                     _tmpSupportVoltageName = _cursor.getString(_cursorIndexOfSupportVoltage);
                  }

                  DeviceVoltage _tmpSupportVoltage = Converters.toDeviceVoltage(_tmpSupportVoltageName);
                  String _tmpStructType;
                  if (_cursor.isNull(_cursorIndexOfStructType)) {
                     _tmpStructType = null;
                  } else {
                     _tmpStructType = _cursor.getString(_cursorIndexOfStructType);
                  }

                  int _tmpStructVersion = _cursor.getInt(_cursorIndexOfStructVersion);
                  int _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
                  String _tmpExpectedResultName;
                  if (_cursor.isNull(_cursorIndexOfExpectedResult)) {
                     _tmpExpectedResultName = null;
                  } else {
                     _tmpExpectedResultName = _cursor.getString(_cursorIndexOfExpectedResult);
                  }

                  ExpectedResult _tmpExpectedResult = Converters.toExpectedResult(_tmpExpectedResultName);
                  Integer _tmpRoastDegreeShell;
                  if (_cursor.isNull(_cursorIndexOfRoastDegreeShell)) {
                     _tmpRoastDegreeShell = null;
                  } else {
                     _tmpRoastDegreeShell = _cursor.getInt(_cursorIndexOfRoastDegreeShell);
                  }

                  String _tmpShareMethodName;
                  if (_cursor.isNull(_cursorIndexOfShareMethod)) {
                     _tmpShareMethodName = null;
                  } else {
                     _tmpShareMethodName = _cursor.getString(_cursorIndexOfShareMethod);
                  }

                  ShareMethod _tmpShareMethod = Converters.toShareMethod(_tmpShareMethodName);
                  Long _tmpReceiveShareDateMillis;
                  if (_cursor.isNull(_cursorIndexOfReceiveShareDate)) {
                     _tmpReceiveShareDateMillis = null;
                  } else {
                     _tmpReceiveShareDateMillis = _cursor.getLong(_cursorIndexOfReceiveShareDate);
                  }

                  Date _tmpReceiveShareDate = Converters.fromTimestamp(_tmpReceiveShareDateMillis);
                  int _tmpRawBeanWeight = _cursor.getInt(_cursorIndexOfRawBeanWeight);
                  String _tmpCoffeeRawBean;
                  if (_cursor.isNull(_cursorIndexOfCoffeeRawBean)) {
                     _tmpCoffeeRawBean = null;
                  } else {
                     _tmpCoffeeRawBean = _cursor.getString(_cursorIndexOfCoffeeRawBean);
                  }

                  String _tmpLocaleDictionary;
                  if (_cursor.isNull(_cursorIndexOfLocaleDictionary)) {
                     _tmpLocaleDictionary = null;
                  } else {
                     _tmpLocaleDictionary = _cursor.getString(_cursorIndexOfLocaleDictionary);
                  }

                  String _tmpData;
                  if (_cursor.isNull(_cursorIndexOfData)) {
                     _tmpData = null;
                  } else {
                     _tmpData = _cursor.getString(_cursorIndexOfData);
                  }

                  // This mapping is the same positional one as in observeByModel, so both copies
                  // must change together whenever the table's columns change.
                  _result = new LocalShareProfileEntity(_tmpUid, _tmpCreateTime, _tmpCloudId, _tmpName, _tmpRole, _tmpSupportModel, _tmpSupportVoltage, _tmpStructType, _tmpStructVersion, _tmpRevision, _tmpExpectedResult, _tmpRoastDegreeShell, _tmpShareMethod, _tmpReceiveShareDate, _tmpRawBeanWeight, _tmpCoffeeRawBean, _tmpLocaleDictionary, _tmpData);
               } else {
                  _result = null;
               }
            } finally {
               _cursor.close();
            }

            return _result;
         }

         @Override
         public void finalize() {
            // Same reason as in observeByModel: the pooled statement is returned only once this
            // callable can no longer re-run.
            _statement.release();
         }
      });
   }

   /**
    * Orders profiles by receive_shareDate, latest first, caps the query at 100 rows, and hands it
    * to SharedProfilePagingSource along with the table to watch.
    */
   @Override
   public SharedProfilePagingSource queryRecentShares() {
      // The argument count is 0 because the query has no placeholders, so nothing is bound before
      // it is handed on.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM local_share_profile ORDER BY receive_shareDate DESC limit 100 ", 0);
      return new SharedProfilePagingSource(this, _statement, this.database, new String[]{"local_share_profile"});
   }
}
