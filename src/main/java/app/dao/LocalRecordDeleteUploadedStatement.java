/*
 * Provides a shared, reusable Room delete of one account's local_record rows whose upload_time is
 * set; index 1 binds user_account, and rows with a NULL upload_time are kept.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class LocalRecordDeleteUploadedStatement extends SharedSQLiteStatement {
  public LocalRecordDeleteUploadedStatement(AppDatabase __db) {
    super(__db);
  }

  @Override
  @NonNull
  public String createQuery() {
    final String _query = "DELETE FROM local_record WHERE user_account = ? AND upload_time IS NOT NULL";
    return _query;
  }
}
