/*
 * Room statement that sets token_id on every row of the user table, since it has no WHERE clause;
 * its single argument binds at index 1.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class UpdateTokenIdStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    @NonNull
    public final String createQuery() {
        return "UPDATE user SET'token_id'=?";
    }

    public UpdateTokenIdStatement(AppDatabase __db) {
        super(__db);
    }
}
