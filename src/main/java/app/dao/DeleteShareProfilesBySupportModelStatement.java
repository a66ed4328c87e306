/*
 * Supplies the SQL that deletes all local_share_profile rows whose support_model equals the bound
 * argument, so one call may remove many rows at once.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class DeleteShareProfilesBySupportModelStatement extends SharedSQLiteStatement {
    public DeleteShareProfilesBySupportModelStatement(@NonNull final AppDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public String createQuery() {
        final String query = "DELETE FROM local_share_profile WHERE support_model = ?";
        return query;
    }
}
