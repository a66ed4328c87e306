/*
 * Supplies the argument-free SQL that deletes every row of local_share_result; the shared
 * statement is compiled once and handed out through acquire and release.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class DeleteAllShareResultsStatement extends SharedSQLiteStatement {
    public DeleteAllShareResultsStatement(@NonNull final AppDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public String createQuery() {
        final String query = "DELETE FROM local_share_result";
        return query;
    }
}
