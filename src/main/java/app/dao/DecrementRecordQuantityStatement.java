/*
 * Supplies the SQL that lowers user_total_size by one in the record_quantity row whose table_name
 * matches the bound argument; the SQL sets no floor, so a count of 0 becomes -1.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class DecrementRecordQuantityStatement extends SharedSQLiteStatement {
    public DecrementRecordQuantityStatement(@NonNull final AppDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public String createQuery() {
        final String query = "UPDATE record_quantity SET user_total_size = user_total_size - 1 WHERE table_name = ?";
        return query;
    }
}
