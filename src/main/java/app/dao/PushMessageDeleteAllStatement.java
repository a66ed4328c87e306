/*
 * Supplies Room's shared, reusable statement that deletes every row of the pushMessage table; it
 * binds no arguments.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class PushMessageDeleteAllStatement extends SharedSQLiteStatement {
  public PushMessageDeleteAllStatement(AppDatabase __db) {
    super(__db);
  }

  @Override
  @NonNull
  public String createQuery() {
    final String _query = "DELETE FROM pushMessage";
    return _query;
  }
}
