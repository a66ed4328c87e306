/*
 * Supplies the SQL that deletes local_profile rows whose role matches the first argument as a LIKE
 * pattern, so % and _ act as wildcards, and whose support_model equals the second.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class DeleteProfilesByRoleAndModelStatement extends SharedSQLiteStatement {
    public DeleteProfilesByRoleAndModelStatement(@NonNull final AppDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public String createQuery() {
        final String query = "DELETE FROM local_profile WHERE role LIKE ? AND support_model = ?";
        return query;
    }
}
