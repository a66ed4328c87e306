/*
 * Stores, pages and clears push messages through Room. insertAll, insert and deleteAll each run
 * their write inside a single database transaction. getAll instead returns a paging source built
 * on a newest-first query. The insertion adapter and the delete-all statement are created once in
 * the constructor around the same database, and every call reuses them.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.Converters;
import com.norlabex.mars.persistence.db.AppDatabase;
import com.norlabex.mars.persistence.entity.PushMessage;

import java.util.List;

public final class PushMessageDaoImpl implements PushMessageDao {
    public final Converters converter = Converters.INSTANCE;
    public final RoomDatabase db;
    public final PushMessageInsertionAdapter insertAdapter;
    public final PushMessageDeleteAllStatement deleteAllStatement;

    public PushMessageDaoImpl(@NonNull AppDatabase database) {
        this.db = database;
        this.insertAdapter = new PushMessageInsertionAdapter(this, database);
        this.deleteAllStatement = new PushMessageDeleteAllStatement(database);
        new PushMessageDeleteStatement(database);
    }

    @Override // app.dao.PushMessageDao
    public final void insertAll(List<PushMessage> messages) {
        // Room throws here if this blocking write is called from inside a suspending transaction.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertAdapter.insert(messages);
            // The transaction commits only when it is marked successful before endTransaction. If
            // insert throws, this line is skipped and endTransaction rolls back, so the whole list
            // is stored or none of it is.
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // app.dao.PushMessageDao
    public final PushMessagePagingSource getAll() {
        // The query takes zero bind arguments and lists the largest createTimestamp first.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM pushMessage ORDER BY createTimestamp DESC", 0);
        // "pushMessage" is the table the paging source observes, so writes such as insert or
        // deleteAll invalidate it.
        return new PushMessagePagingSource(this, roomSQLiteQueryAcquire, this.db, "pushMessage");
    }

    @Override // app.dao.PushMessageDao
    public final void insert(PushMessage element) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertAdapter.insert(element);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override // app.dao.PushMessageDao
    public final void deleteAll() {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statementAcquire = this.deleteAllStatement.acquire();
        try {
            this.db.beginTransaction();
            try {
                statementAcquire.executeUpdateDelete();
                this.db.setTransactionSuccessful();
            } finally {
                this.db.endTransaction();
            }
        } finally {
            // The outer finally returns the shared statement even if the transaction throws, so a
            // later deleteAll can acquire it again.
            this.deleteAllStatement.release(statementAcquire);
        }
    }
}
