/*
 * Supplies the SQL that deletes remote_keys rows whose tableName equals the bound argument,
 * leaving keys for other tables in place.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class DeleteRemoteKeysByTableStatement extends SharedSQLiteStatement {
    public DeleteRemoteKeysByTableStatement(@NonNull final AppDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public String createQuery() {
        final String query = "DELETE FROM remote_keys WHERE tableName = ?";
        return query;
    }
}
