/*
 * Reads, writes and clears the member_benefits table through Room. Inserts and deletes run
 * synchronously on the caller's thread inside their own transaction. The two queries instead
 * return LiveData that Room's invalidation tracker re-runs whenever member_benefits changes. Both
 * query callables read every column by name and build one MemberBenefitEntity per row, converting
 * only the groups column with Converters.toGroups and keeping every other column as a nullable
 * string. Each bound query object lives as long as its LiveData and goes back to Room's pool only
 * when its callable is finalized.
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

import app.benefits.MemberBenefitEntity;
import app.converter.Converters;

import com.norlabex.mars.beans.auth.Groups;
import com.norlabex.mars.persistence.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * One database and two helpers are built in the constructor and shared by every call, so the
 * insert helper and the delete statement are reused rather than rebuilt per call.
 */
public final class MemberBenefitsDaoImpl implements MemberBenefitsDao {
  /**
   * Holds the converter singleton; the queries below call the static Converters.toGroups directly.
   */
  public final Converters __converters = Converters.INSTANCE;

  /**
   * Database used for transactions, raw queries and invalidation tracking; it is typed as
   * RoomDatabase although the constructor requires an AppDatabase.
   */
  public final RoomDatabase __db;

  /**
   * Inserter created with a back-reference to this DAO; insertAll hands it the whole list in a
   * single call.
   */
  public final MemberBenefitsInserter __insertionAdapterOfMemberBenefitEntity;

  /**
   * Shared compiled statement for deleteAll; each acquire must be paired with a release so that
   * later calls can reuse it.
   */
  public final ClearMemberBenefitsStatement __preparedStmtOfDeleteAll;

  /**
   * Builds both helpers against the same database, so their writes run inside the transactions
   * opened by the methods below.
   */
  public MemberBenefitsDaoImpl(@NonNull final AppDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMemberBenefitEntity = new MemberBenefitsInserter(this, __db);
    this.__preparedStmtOfDeleteAll = new ClearMemberBenefitsStatement(__db);
  }

  @Override
  public void insertAll(final List<MemberBenefitEntity> entities) {
    // Room's guard against running this blocking call inside a suspending transaction; it throws
    // rather than proceeding.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMemberBenefitEntity.insert(entities);
      // Marks the commit; this line is reached only when insert returns without throwing.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike, so the transaction is always closed, either committed
      // or rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<MemberBenefitEntity> getByGroup(final Groups group) {
    final String _sql = "SELECT * FROM member_benefits WHERE groups = ?";
    // One bind slot; the acquired query stays bound for the life of the LiveData and is
    // re-executed unchanged on each refresh.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    // Enums are matched by their name() text. A null group binds SQL NULL, and because groups =
    // NULL is never true in SQL, the LiveData then emits null.
    _tmp = group != null ? group.name() : null;
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The table array tells the invalidation tracker which writes trigger a re-query; false means
    // the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"member_benefits"}, false, new Callable<MemberBenefitEntity>() {
      @Override
      @Nullable
      public MemberBenefitEntity call() throws Exception {
        // Runs on Room's query executor each time the tracker fires; the cursor is closed in
        // finally even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name rather than by position, so the column order in
          // the table does not matter; a missing column makes the lookup throw before any row is
          // read.
          final int _cursorIndexOfGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
          final int _cursorIndexOfAdvance = CursorUtil.getColumnIndexOrThrow(_cursor, "advance");
          final int _cursorIndexOfContest = CursorUtil.getColumnIndexOrThrow(_cursor, "contest");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfDividend = CursorUtil.getColumnIndexOrThrow(_cursor, "dividend");
          final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "experience");
          final int _cursorIndexOfMine = CursorUtil.getColumnIndexOrThrow(_cursor, "mine");
          final int _cursorIndexOfOfficial = CursorUtil.getColumnIndexOrThrow(_cursor, "official");
          final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
          final int _cursorIndexOfRor = CursorUtil.getColumnIndexOrThrow(_cursor, "ror");
          final int _cursorIndexOfManualMode = CursorUtil.getColumnIndexOrThrow(_cursor, "manual_mode");
          final int _cursorIndexOfFullManualMode = CursorUtil.getColumnIndexOrThrow(_cursor, "full_manual_mode");
          final int _cursorIndexOfReRoast = CursorUtil.getColumnIndexOrThrow(_cursor, "re_roast");
          final int _cursorIndexOfResultsExport = CursorUtil.getColumnIndexOrThrow(_cursor, "results_export");
          final int _cursorIndexOfResultTwiceVs = CursorUtil.getColumnIndexOrThrow(_cursor, "result_twice_vs");
          final int _cursorIndexOfResultBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "result_backup");
          final int _cursorIndexOfShareInbox = CursorUtil.getColumnIndexOrThrow(_cursor, "share_inbox");
          final int _cursorIndexOfShareMine = CursorUtil.getColumnIndexOrThrow(_cursor, "share_mine");
          final int _cursorIndexOfShareResult = CursorUtil.getColumnIndexOrThrow(_cursor, "share_result");
          final MemberBenefitEntity _result;
          // Only the first row is read, so if several rows share the same groups value the rest
          // are ignored; an empty result goes to the null branch.
          if(_cursor.moveToFirst()) {
            final Groups _tmpGroups;
            final String _tmp_1;
            // isNull is checked first, so a NULL column becomes a Java null explicitly instead of
            // depending on what getString returns for it.
            if (_cursor.isNull(_cursorIndexOfGroups)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfGroups);
            }
            // Turns the stored text back into a Groups value; a NULL column reaches the converter
            // as null.
            _tmpGroups = Converters.toGroups(_tmp_1);
            final String _tmpAdvance;
            // The remaining eighteen columns are read the same way, each as a nullable string with
            // no conversion.
            if (_cursor.isNull(_cursorIndexOfAdvance)) {
              _tmpAdvance = null;
            } else {
              _tmpAdvance = _cursor.getString(_cursorIndexOfAdvance);
            }
            final String _tmpContest;
            if (_cursor.isNull(_cursorIndexOfContest)) {
              _tmpContest = null;
            } else {
              _tmpContest = _cursor.getString(_cursorIndexOfContest);
            }
            final String _tmpDiscount;
            if (_cursor.isNull(_cursorIndexOfDiscount)) {
              _tmpDiscount = null;
            } else {
              _tmpDiscount = _cursor.getString(_cursorIndexOfDiscount);
            }
            final String _tmpDividend;
            if (_cursor.isNull(_cursorIndexOfDividend)) {
              _tmpDividend = null;
            } else {
              _tmpDividend = _cursor.getString(_cursorIndexOfDividend);
            }
            final String _tmpExperience;
            if (_cursor.isNull(_cursorIndexOfExperience)) {
              _tmpExperience = null;
            } else {
              _tmpExperience = _cursor.getString(_cursorIndexOfExperience);
            }
            final String _tmpMine;
            if (_cursor.isNull(_cursorIndexOfMine)) {
              _tmpMine = null;
            } else {
              _tmpMine = _cursor.getString(_cursorIndexOfMine);
            }
            final String _tmpOfficial;
            if (_cursor.isNull(_cursorIndexOfOfficial)) {
              _tmpOfficial = null;
            } else {
              _tmpOfficial = _cursor.getString(_cursorIndexOfOfficial);
            }
            final String _tmpResult;
            if (_cursor.isNull(_cursorIndexOfResult)) {
              _tmpResult = null;
            } else {
              _tmpResult = _cursor.getString(_cursorIndexOfResult);
            }
            final String _tmpRor;
            if (_cursor.isNull(_cursorIndexOfRor)) {
              _tmpRor = null;
            } else {
              _tmpRor = _cursor.getString(_cursorIndexOfRor);
            }
            final String _tmpManualMode;
            if (_cursor.isNull(_cursorIndexOfManualMode)) {
              _tmpManualMode = null;
            } else {
              _tmpManualMode = _cursor.getString(_cursorIndexOfManualMode);
            }
            final String _tmpFullManualMode;
            if (_cursor.isNull(_cursorIndexOfFullManualMode)) {
              _tmpFullManualMode = null;
            } else {
              _tmpFullManualMode = _cursor.getString(_cursorIndexOfFullManualMode);
            }
            final String _tmpReRoast;
            if (_cursor.isNull(_cursorIndexOfReRoast)) {
              _tmpReRoast = null;
            } else {
              _tmpReRoast = _cursor.getString(_cursorIndexOfReRoast);
            }
            final String _tmpResultsExport;
            if (_cursor.isNull(_cursorIndexOfResultsExport)) {
              _tmpResultsExport = null;
            } else {
              _tmpResultsExport = _cursor.getString(_cursorIndexOfResultsExport);
            }
            final String _tmpResultTwiceVs;
            if (_cursor.isNull(_cursorIndexOfResultTwiceVs)) {
              _tmpResultTwiceVs = null;
            } else {
              _tmpResultTwiceVs = _cursor.getString(_cursorIndexOfResultTwiceVs);
            }
            final String _tmpResultBackup;
            if (_cursor.isNull(_cursorIndexOfResultBackup)) {
              _tmpResultBackup = null;
            } else {
              _tmpResultBackup = _cursor.getString(_cursorIndexOfResultBackup);
            }
            final String _tmpShareInbox;
            if (_cursor.isNull(_cursorIndexOfShareInbox)) {
              _tmpShareInbox = null;
            } else {
              _tmpShareInbox = _cursor.getString(_cursorIndexOfShareInbox);
            }
            final String _tmpShareMine;
            if (_cursor.isNull(_cursorIndexOfShareMine)) {
              _tmpShareMine = null;
            } else {
              _tmpShareMine = _cursor.getString(_cursorIndexOfShareMine);
            }
            final String _tmpShareResult;
            if (_cursor.isNull(_cursorIndexOfShareResult)) {
              _tmpShareResult = null;
            } else {
              _tmpShareResult = _cursor.getString(_cursorIndexOfShareResult);
            }
            // Argument order must match the entity's constructor. Every argument after the first
            // is a String, so swapping two of them still compiles but silently puts values in the
            // wrong fields.
            _result = new MemberBenefitEntity(_tmpGroups,_tmpAdvance,_tmpContest,_tmpDiscount,_tmpDividend,_tmpExperience,_tmpMine,_tmpOfficial,_tmpResult,_tmpRor,_tmpManualMode,_tmpFullManualMode,_tmpReRoast,_tmpResultsExport,_tmpResultTwiceVs,_tmpResultBackup,_tmpShareInbox,_tmpShareMine,_tmpShareResult);
          } else {
            // With no matching row the LiveData emits null rather than throwing.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the bound query to Room's pool once this callable, and with it the LiveData, is
        // garbage-collected; releasing it any earlier would break later refreshes.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the cached compiled statement when it is free, so repeated calls avoid
    // recompiling the SQL.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      // The nested try blocks split the cleanup: the inner finally closes the transaction, and the
      // outer one returns the statement even if beginTransaction or the update throws.
      __db.beginTransaction();
      try {
        // The count of affected rows is discarded.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<MemberBenefitEntity>> getAll() {
    final String _sql = "SELECT * FROM member_benefits";
    // There are no bind arguments, so the same query object serves every refresh without
    // rebinding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"member_benefits"}, false, new Callable<List<MemberBenefitEntity>>() {
      @Override
      @Nullable
      public List<MemberBenefitEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
          final int _cursorIndexOfAdvance = CursorUtil.getColumnIndexOrThrow(_cursor, "advance");
          final int _cursorIndexOfContest = CursorUtil.getColumnIndexOrThrow(_cursor, "contest");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfDividend = CursorUtil.getColumnIndexOrThrow(_cursor, "dividend");
          final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "experience");
          final int _cursorIndexOfMine = CursorUtil.getColumnIndexOrThrow(_cursor, "mine");
          final int _cursorIndexOfOfficial = CursorUtil.getColumnIndexOrThrow(_cursor, "official");
          final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
          final int _cursorIndexOfRor = CursorUtil.getColumnIndexOrThrow(_cursor, "ror");
          final int _cursorIndexOfManualMode = CursorUtil.getColumnIndexOrThrow(_cursor, "manual_mode");
          final int _cursorIndexOfFullManualMode = CursorUtil.getColumnIndexOrThrow(_cursor, "full_manual_mode");
          final int _cursorIndexOfReRoast = CursorUtil.getColumnIndexOrThrow(_cursor, "re_roast");
          final int _cursorIndexOfResultsExport = CursorUtil.getColumnIndexOrThrow(_cursor, "results_export");
          final int _cursorIndexOfResultTwiceVs = CursorUtil.getColumnIndexOrThrow(_cursor, "result_twice_vs");
          final int _cursorIndexOfResultBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "result_backup");
          final int _cursorIndexOfShareInbox = CursorUtil.getColumnIndexOrThrow(_cursor, "share_inbox");
          final int _cursorIndexOfShareMine = CursorUtil.getColumnIndexOrThrow(_cursor, "share_mine");
          final int _cursorIndexOfShareResult = CursorUtil.getColumnIndexOrThrow(_cursor, "share_result");
          // The list is sized from the row count up front; with 3 rows it is created with capacity
          // 3 and filled in cursor order.
          final List<MemberBenefitEntity> _result = new ArrayList<MemberBenefitEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once and
          // ends at once on an empty cursor.
          while(_cursor.moveToNext()) {
            final MemberBenefitEntity _item;
            final Groups _tmpGroups;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGroups)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGroups);
            }
            // Same groups conversion as in getByGroup; a NULL column reaches the converter as
            // null.
            _tmpGroups = Converters.toGroups(_tmp);
            final String _tmpAdvance;
            if (_cursor.isNull(_cursorIndexOfAdvance)) {
              _tmpAdvance = null;
            } else {
              _tmpAdvance = _cursor.getString(_cursorIndexOfAdvance);
            }
            final String _tmpContest;
            if (_cursor.isNull(_cursorIndexOfContest)) {
              _tmpContest = null;
            } else {
              _tmpContest = _cursor.getString(_cursorIndexOfContest);
            }
            final String _tmpDiscount;
            if (_cursor.isNull(_cursorIndexOfDiscount)) {
              _tmpDiscount = null;
            } else {
              _tmpDiscount = _cursor.getString(_cursorIndexOfDiscount);
            }
            final String _tmpDividend;
            if (_cursor.isNull(_cursorIndexOfDividend)) {
              _tmpDividend = null;
            } else {
              _tmpDividend = _cursor.getString(_cursorIndexOfDividend);
            }
            final String _tmpExperience;
            if (_cursor.isNull(_cursorIndexOfExperience)) {
              _tmpExperience = null;
            } else {
              _tmpExperience = _cursor.getString(_cursorIndexOfExperience);
            }
            final String _tmpMine;
            if (_cursor.isNull(_cursorIndexOfMine)) {
              _tmpMine = null;
            } else {
              _tmpMine = _cursor.getString(_cursorIndexOfMine);
            }
            final String _tmpOfficial;
            if (_cursor.isNull(_cursorIndexOfOfficial)) {
              _tmpOfficial = null;
            } else {
              _tmpOfficial = _cursor.getString(_cursorIndexOfOfficial);
            }
            final String _tmpResult;
            if (_cursor.isNull(_cursorIndexOfResult)) {
              _tmpResult = null;
            } else {
              _tmpResult = _cursor.getString(_cursorIndexOfResult);
            }
            final String _tmpRor;
            if (_cursor.isNull(_cursorIndexOfRor)) {
              _tmpRor = null;
            } else {
              _tmpRor = _cursor.getString(_cursorIndexOfRor);
            }
            final String _tmpManualMode;
            if (_cursor.isNull(_cursorIndexOfManualMode)) {
              _tmpManualMode = null;
            } else {
              _tmpManualMode = _cursor.getString(_cursorIndexOfManualMode);
            }
            final String _tmpFullManualMode;
            if (_cursor.isNull(_cursorIndexOfFullManualMode)) {
              _tmpFullManualMode = null;
            } else {
              _tmpFullManualMode = _cursor.getString(_cursorIndexOfFullManualMode);
            }
            final String _tmpReRoast;
            if (_cursor.isNull(_cursorIndexOfReRoast)) {
              _tmpReRoast = null;
            } else {
              _tmpReRoast = _cursor.getString(_cursorIndexOfReRoast);
            }
            final String _tmpResultsExport;
            if (_cursor.isNull(_cursorIndexOfResultsExport)) {
              _tmpResultsExport = null;
            } else {
              _tmpResultsExport = _cursor.getString(_cursorIndexOfResultsExport);
            }
            final String _tmpResultTwiceVs;
            if (_cursor.isNull(_cursorIndexOfResultTwiceVs)) {
              _tmpResultTwiceVs = null;
            } else {
              _tmpResultTwiceVs = _cursor.getString(_cursorIndexOfResultTwiceVs);
            }
            final String _tmpResultBackup;
            if (_cursor.isNull(_cursorIndexOfResultBackup)) {
              _tmpResultBackup = null;
            } else {
              _tmpResultBackup = _cursor.getString(_cursorIndexOfResultBackup);
            }
            final String _tmpShareInbox;
            if (_cursor.isNull(_cursorIndexOfShareInbox)) {
              _tmpShareInbox = null;
            } else {
              _tmpShareInbox = _cursor.getString(_cursorIndexOfShareInbox);
            }
            final String _tmpShareMine;
            if (_cursor.isNull(_cursorIndexOfShareMine)) {
              _tmpShareMine = null;
            } else {
              _tmpShareMine = _cursor.getString(_cursorIndexOfShareMine);
            }
            final String _tmpShareResult;
            if (_cursor.isNull(_cursorIndexOfShareResult)) {
              _tmpShareResult = null;
            } else {
              _tmpShareResult = _cursor.getString(_cursorIndexOfShareResult);
            }
            // Same nineteen-argument mapping as in getByGroup, so any change to the entity's
            // fields has to be made in both places.
            _item = new MemberBenefitEntity(_tmpGroups,_tmpAdvance,_tmpContest,_tmpDiscount,_tmpDividend,_tmpExperience,_tmpMine,_tmpOfficial,_tmpResult,_tmpRor,_tmpManualMode,_tmpFullManualMode,_tmpReRoast,_tmpResultsExport,_tmpResultTwiceVs,_tmpResultBackup,_tmpShareInbox,_tmpShareMine,_tmpShareResult);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releases the query back to Room's pool only when the callable is finalized, for the same
        // reason as in getByGroup.
        _statement.release();
      }
    });
  }
}
