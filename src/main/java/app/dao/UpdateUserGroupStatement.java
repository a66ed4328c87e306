/*
 * Sets the group column of every user row to the single bound value; group is backquoted because
 * GROUP is an SQL keyword.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class UpdateUserGroupStatement extends SharedSQLiteStatement {
    public UpdateUserGroupStatement(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "UPDATE user SET `group`=?";
    }
}
