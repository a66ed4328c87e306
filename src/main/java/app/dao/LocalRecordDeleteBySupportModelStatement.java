/*
 * Provides a shared, reusable Room delete on local_record that removes only rows with upload_time
 * set; callers bind user_account at index 1 and support_model at index 2, and rows with a NULL
 * upload_time always survive.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class LocalRecordDeleteBySupportModelStatement extends SharedSQLiteStatement {
  public LocalRecordDeleteBySupportModelStatement(AppDatabase __db) {
    super(__db);
  }

  @Override
  @NonNull
  public String createQuery() {
    final String _query = "DELETE FROM local_record WHERE user_account = ? AND upload_time IS NOT NULL AND support_model = ?";
    return _query;
  }
}
