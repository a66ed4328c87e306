/*
 * Supplies the SQL that deletes every local_profile row whose role matches the single bound LIKE
 * pattern; for example, the pattern % removes all rows with a non-null role.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class DeleteProfilesByRoleStatement extends SharedSQLiteStatement {
    public DeleteProfilesByRoleStatement(@NonNull final AppDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public String createQuery() {
        final String query = "DELETE FROM local_profile WHERE role LIKE ? ";
        return query;
    }
}
