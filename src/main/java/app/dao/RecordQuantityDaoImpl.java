/*
 * Reads and writes the record_quantity table, whose rows hold a per-table count, limit and total.
 * Each write runs synchronously on the calling thread inside its own transaction, through either
 * an entity adapter or one of the shared statements built in the constructor, all against the same
 * database. The read is exposed as LiveData that re-queries whenever Room's invalidation tracker
 * reports a change to record_quantity, so an increment or decrement made here reaches active
 * observers.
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

import app.entity.RecordQuantityEntity;
import com.norlabex.mars.persistence.db.AppDatabase;

import java.util.concurrent.Callable;

public final class RecordQuantityDaoImpl implements RecordQuantityDao {
    public final RoomDatabase database;

    public final RecordQuantityInsertAdapter insertAdapter;

    public final RecordQuantityDeleteAdapter deleteAdapter;

    public final RecordQuantityDeleteAllStatement clearStatement;

    public final IncrementRecordQuantityStatement incrementStatement;

    public final DecrementRecordQuantityStatement decrementStatement;

    /**
     * Construction only wires each helper to the database; the increment and decrement statements
     * compile their SQL on first acquire, not here.
     */
    public RecordQuantityDaoImpl(@NonNull final AppDatabase database) {
        this.database = database;
        this.insertAdapter = new RecordQuantityInsertAdapter(database);
        this.deleteAdapter = new RecordQuantityDeleteAdapter(database);
        this.clearStatement = new RecordQuantityDeleteAllStatement(database);
        this.incrementStatement = new IncrementRecordQuantityStatement(database);
        this.decrementStatement = new DecrementRecordQuantityStatement(database);
    }

    @Override
    public void insert(final RecordQuantityEntity quantity) {
        // Fails fast when called from inside a suspending transaction, where a blocking call on
        // this thread could deadlock.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(quantity);
            // Without this mark, endTransaction in the finally block rolls the insert back, so an
            // exception from the adapter discards the write.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<RecordQuantityEntity> observeByTableName(final String tableName) {
        final String _sql = "SELECT * FROM record_quantity WHERE table_name = ?";
        // Takes a pooled query with room for one argument; it is bound once here and reused by
        // every re-run of the callable below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Unlike decrementTotalSize, there is no NULL branch here; the name is bound as given.
        _statement.bindString(_argIndex, tableName);
        // The LiveData watches record_quantity and, while observed, re-runs the callable after
        // each invalidation of that table; false means the query runs outside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[] {"record_quantity"}, false, new Callable<RecordQuantityEntity>() {
            @Override
            @Nullable
            public RecordQuantityEntity call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "table_name");
                    final int _cursorIndexOfUserTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "user_total_size");
                    final int _cursorIndexOfUserLimitSize = CursorUtil.getColumnIndexOrThrow(_cursor, "user_limit_size");
                    final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
                    final RecordQuantityEntity _result;
                    // Only the first row is mapped; with no matching row the LiveData emits null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpTableName;
                        if (_cursor.isNull(_cursorIndexOfTableName)) {
                            _tmpTableName = null;
                        } else {
                            _tmpTableName = _cursor.getString(_cursorIndexOfTableName);
                        }
                        final int _tmpUserTotalSize;
                        // Count and limit are read as primitive ints with no null check, while
                        // table_name and total keep SQL NULL as null.
                        _tmpUserTotalSize = _cursor.getInt(_cursorIndexOfUserTotalSize);
                        final int _tmpUserLimitSize;
                        _tmpUserLimitSize = _cursor.getInt(_cursorIndexOfUserLimitSize);
                        final Integer _tmpTotal;
                        if (_cursor.isNull(_cursorIndexOfTotal)) {
                            _tmpTotal = null;
                        } else {
                            _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
                        }
                        _result = new RecordQuantityEntity(_tmpTableName,_tmpUserTotalSize,_tmpUserLimitSize,_tmpTotal);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query is released only when this callable is garbage-collected, because
            // the LiveData may run it again at any time.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void decrementTotalSize(final String tableName) {
        database.assertNotSuspendingTransaction();
        // Acquire hands out the cached compiled statement; the outer finally releases it even if
        // the update throws, so the next call can reuse it.
        final SupportSQLiteStatement _stmt = decrementStatement.acquire();
        int _argIndex = 1;
        // A null tableName binds NULL, and table_name = NULL matches no row, so the call updates
        // nothing.
        if (tableName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, tableName);
        }
        try {
            database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            decrementStatement.release(_stmt);
        }
    }

    @Override
    public void delete(final RecordQuantityEntity quantity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The entity goes to the delete adapter inside this transaction; if that throws,
            // setTransactionSuccessful is skipped and the work rolls back.
            deleteAdapter.handle(quantity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = clearStatement.acquire();
        try {
            database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            clearStatement.release(_stmt);
        }
    }

    @Override
    public void incrementTotalSize(final String tableName) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = incrementStatement.acquire();
        int _argIndex = 1;
        // Binds without a null check, unlike decrementTotalSize; a matching row must already exist
        // for the count to change, since UPDATE never creates one.
        _stmt.bindString(_argIndex, tableName);
        try {
            database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            incrementStatement.release(_stmt);
        }
    }
}
