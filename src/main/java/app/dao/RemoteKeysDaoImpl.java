/*
 * Stores and looks up the paging keys kept per table in remote_keys. Blocking methods assert they
 * are not inside a suspending transaction and wrap each write in their own transaction, while the
 * suspend variants hand work to Room's coroutine executor and return through the continuation.
 * Inserts go through the insertion adapter, which replaces a conflicting row, and deletes use two
 * shared statements created once in the constructor.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.RemoteKeyEntity;
import com.norlabex.mars.persistence.db.AppDatabase;
import kotlin.Unit;

import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

public final class RemoteKeysDaoImpl implements RemoteKeysDao {
    public final RoomDatabase database;

    public final RemoteKeyInsertAdapter insertAdapter;

    public final DeleteAllRemoteKeysStatement clearStatement;

    public final DeleteRemoteKeysByTableStatement deleteByTableStatement;

    public RemoteKeysDaoImpl(@NonNull final AppDatabase database) {
        this.database = database;
        this.insertAdapter = new RemoteKeyInsertAdapter(database);
        this.clearStatement = new DeleteAllRemoteKeysStatement(database);
        this.deleteByTableStatement = new DeleteRemoteKeysByTableStatement(database);
    }

    @Override
    public void insert(final RemoteKeyEntity remoteKey) {
        // Blocking variant: it runs on the caller's thread, and without setTransactionSuccessful
        // the finally block would roll the insert back.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(remoteKey);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The Object return carries either the result or the suspension marker, as Kotlin's suspend
     * calling convention requires, with completion delivered through the continuation.
     */
    @Override
    public Object insertSuspend(final RemoteKeyEntity remoteKey,
                                final Continuation<? super Unit> continuation) {
        // true routes the callable to Room's transaction executor; the callable still opens and
        // ends the transaction itself.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                database.beginTransaction();
                try {
                    insertAdapter.insert(remoteKey);
                    database.setTransactionSuccessful();
                    // Unit.INSTANCE is the value a suspend function with no result hands back.
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getByTableName(final String tableName,
                                 final Continuation<? super RemoteKeyEntity> continuation) {
        final String _sql = "SELECT * FROM remote_keys WHERE tableName = ?";
        // A pooled one-argument query, used for a single run and released in the callable's
        // finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (tableName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tableName);
        }
        // The signal lets Room cancel the running query if the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false runs the read outside a transaction on Room's query executor.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<RemoteKeyEntity>() {
            @Override
            @Nullable
            public RemoteKeyEntity call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "tableName");
                    final int _cursorIndexOfPreKey = CursorUtil.getColumnIndexOrThrow(_cursor, "preKey");
                    final int _cursorIndexOfNextKey = CursorUtil.getColumnIndexOrThrow(_cursor, "nextKey");
                    final RemoteKeyEntity _result;
                    // Only the first row is mapped; no matching key yields null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpTableName;
                        if (_cursor.isNull(_cursorIndexOfTableName)) {
                            _tmpTableName = null;
                        } else {
                            _tmpTableName = _cursor.getString(_cursorIndexOfTableName);
                        }
                        final Integer _tmpPreKey;
                        if (_cursor.isNull(_cursorIndexOfPreKey)) {
                            _tmpPreKey = null;
                        } else {
                            // Keys stored through bindLong in the insert adapter come back as
                            // Integer here, and SQL NULL stays null.
                            _tmpPreKey = _cursor.getInt(_cursorIndexOfPreKey);
                        }
                        final Integer _tmpNextKey;
                        if (_cursor.isNull(_cursorIndexOfNextKey)) {
                            _tmpNextKey = null;
                        } else {
                            _tmpNextKey = _cursor.getInt(_cursorIndexOfNextKey);
                        }
                        _result = new RemoteKeyEntity(_tmpTableName,_tmpPreKey,_tmpNextKey);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Releasing here returns the query to the pool after its only run;
                    // observeByTableName in RecordQuantityDaoImpl instead releases on finalize,
                    // because its callable runs repeatedly.
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // Acquire and release bracket the whole transaction so the cached statement returns for
        // reuse even when execution throws.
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
    public void deleteByTableName(final String tableName) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByTableStatement.acquire();
        int _argIndex = 1;
        // A null tableName binds NULL, which equals no stored tableName, so nothing is deleted.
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
            deleteByTableStatement.release(_stmt);
        }
    }
}
