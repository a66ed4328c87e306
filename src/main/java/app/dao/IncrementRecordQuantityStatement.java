/*
 * Supplies the SQL that raises user_total_size by one in the record_quantity row whose table_name
 * matches the bound argument; an unmatched name changes no row.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class IncrementRecordQuantityStatement extends SharedSQLiteStatement {
    public IncrementRecordQuantityStatement(@NonNull final AppDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public String createQuery() {
        final String query = "UPDATE record_quantity SET user_total_size = user_total_size + 1 WHERE table_name = ?";
        return query;
    }
}
