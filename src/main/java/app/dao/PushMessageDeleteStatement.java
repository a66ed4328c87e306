/*
 * Provides Room a shared, reusable statement that deletes pushMessage rows whose message_id equals
 * the single bound argument.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class PushMessageDeleteStatement extends SharedSQLiteStatement {
    public PushMessageDeleteStatement(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM pushMessage WHERE message_id = ?";
    }
}
