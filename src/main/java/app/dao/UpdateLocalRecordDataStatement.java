/*
 * Room statement that overwrites userData on local_record rows whose cloud_id matches; callers
 * bind the new data at index 1 and the cloud id at index 2.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class UpdateLocalRecordDataStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    @NonNull
    public final String createQuery() {
        return "UPDATE local_record SET userData = ? WHERE cloud_id =?";
    }

    public UpdateLocalRecordDataStatement(AppDatabase __db) {
        super(__db);
    }
}
