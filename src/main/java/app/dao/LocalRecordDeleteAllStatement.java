/*
 * Provides Room's shared, reusable statement that empties the local_record table completely; it
 * has no placeholders, so nothing needs binding before it runs.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class LocalRecordDeleteAllStatement extends SharedSQLiteStatement {
  public LocalRecordDeleteAllStatement(AppDatabase __db) {
    super(__db);
  }

  @Override
  @NonNull
  public String createQuery() {
    final String _query = "DELETE FROM local_record";
    return _query;
  }
}
