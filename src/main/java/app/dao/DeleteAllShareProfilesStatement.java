/*
 * Supplies the SQL that deletes every row of local_share_profile, taking no arguments, for a
 * caller that acquires, executes and releases it as a shared statement.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class DeleteAllShareProfilesStatement extends SharedSQLiteStatement {
    public DeleteAllShareProfilesStatement(@NonNull final AppDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public String createQuery() {
        final String query = "DELETE FROM local_share_profile";
        return query;
    }
}
