/*
 * Removes every row from record_quantity; as a SharedSQLiteStatement, its compiled statement can
 * be reused across calls.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class RecordQuantityDeleteAllStatement extends SharedSQLiteStatement {
  public RecordQuantityDeleteAllStatement(AppDatabase __db) {
    super(__db);
  }

  @Override
  @NonNull
  public final String createQuery() {
    return "DELETE FROM record_quantity";
  }
}
