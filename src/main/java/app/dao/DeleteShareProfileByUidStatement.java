/*
 * Supplies the SQL that deletes local_share_profile rows whose uid equals the bound argument;
 * argument index 1 is the only placeholder to bind.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class DeleteShareProfileByUidStatement extends SharedSQLiteStatement {
    public DeleteShareProfileByUidStatement(@NonNull final AppDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public String createQuery() {
        final String query = "DELETE FROM local_share_profile WHERE uid = ?";
        return query;
    }
}
