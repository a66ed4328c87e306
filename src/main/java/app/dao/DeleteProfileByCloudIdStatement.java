/*
 * Supplies the SQL that deletes local_profile rows whose cloud_id equals the single bound
 * argument; binding NULL matches no row, since NULL = NULL is not true in SQL.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class DeleteProfileByCloudIdStatement extends SharedSQLiteStatement {
    public DeleteProfileByCloudIdStatement(@NonNull final AppDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public String createQuery() {
        final String query = "DELETE FROM local_profile WHERE cloud_id = ?";
        return query;
    }
}
