/*
 * Keeps only the newest visible local_record rows visible: with limit 3 and five visible rows
 * ranked by end_time descending, the two oldest get visible = 0.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class HideOldRecordsStatement extends SharedSQLiteStatement {
    public HideOldRecordsStatement(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "UPDATE local_record SET visible = 0 WHERE uid NOT IN (SELECT uid FROM local_record WHERE visible = 1 ORDER BY end_time DESC LIMIT ?)";
    }
}
