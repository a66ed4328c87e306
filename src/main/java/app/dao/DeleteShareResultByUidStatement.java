/*
 * Supplies the SQL that deletes the local_share_result rows whose uid equals the bound argument; a
 * value with no matching row deletes nothing and raises no error.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class DeleteShareResultByUidStatement extends SharedSQLiteStatement {
    public DeleteShareResultByUidStatement(@NonNull final AppDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public String createQuery() {
        final String query = "DELETE FROM local_share_result WHERE uid = ?";
        return query;
    }
}
