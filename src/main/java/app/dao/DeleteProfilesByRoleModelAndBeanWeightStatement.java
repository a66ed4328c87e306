/*
 * Supplies the SQL that deletes local_profile rows matching three bound arguments in order: a LIKE
 * pattern for role, then exact values for support_model and rawBeanWeight.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class DeleteProfilesByRoleModelAndBeanWeightStatement extends SharedSQLiteStatement {
    public DeleteProfilesByRoleModelAndBeanWeightStatement(@NonNull final AppDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public String createQuery() {
        final String query = "DELETE FROM local_profile WHERE role LIKE ? AND support_model = ? AND rawBeanWeight = ?";
        return query;
    }
}
