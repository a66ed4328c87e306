/*
 * Supplies the SQL that deletes local_profile rows whose uid equals the one bound argument; a
 * caller must bind that argument before executing the shared statement.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class DeleteProfileByUidStatement extends SharedSQLiteStatement {
    public DeleteProfileByUidStatement(@NonNull final AppDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public String createQuery() {
        final String query = "DELETE FROM local_profile WHERE uid = ?";
        return query;
    }
}
