/*
 * Supplies the SQL that empties the remote_keys table; Room compiles it on first acquire and
 * reuses that compiled statement across calls while it is not in use.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class DeleteAllRemoteKeysStatement extends SharedSQLiteStatement {
    public DeleteAllRemoteKeysStatement(@NonNull final AppDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public String createQuery() {
        final String query = "DELETE FROM remote_keys";
        return query;
    }
}
