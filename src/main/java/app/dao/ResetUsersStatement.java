/*
 * Empties the user table with one reusable Room statement that takes no arguments; every row is
 * deleted and none is filtered.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class ResetUsersStatement extends SharedSQLiteStatement {
    public ResetUsersStatement(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM user";
    }
}
