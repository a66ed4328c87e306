/*
 * Room statement that deletes local_record rows that are hidden (visible = 0) and already uploaded
 * (upload_time set); hidden rows that were never uploaded stay.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class ClearHiddenLocalRecordsStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    @NonNull
    public final String createQuery() {
        return "DELETE FROM local_record WHERE visible = 0 AND upload_time IS NOT NULL";
    }

    public ClearHiddenLocalRecordsStatement(AppDatabase __db) {
        super(__db);
    }
}
