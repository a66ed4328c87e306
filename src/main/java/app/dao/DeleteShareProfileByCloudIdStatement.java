/*
 * Supplies the SQL that deletes local_share_profile rows whose cloud_id equals the one bound
 * argument, as a statement shared and reused between acquire and release calls.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class DeleteShareProfileByCloudIdStatement extends SharedSQLiteStatement {
    public DeleteShareProfileByCloudIdStatement(@NonNull final AppDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public String createQuery() {
        final String query = "DELETE FROM local_share_profile WHERE cloud_id = ?";
        return query;
    }
}
