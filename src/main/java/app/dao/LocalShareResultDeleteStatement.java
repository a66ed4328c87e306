/*
 * Supplies Room with a shared, reusable statement that deletes every local_share_result row whose
 * cloud_id equals the one bound parameter.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class LocalShareResultDeleteStatement extends SharedSQLiteStatement {
  public LocalShareResultDeleteStatement(AppDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public final String createQuery() {
    String _query = "DELETE FROM local_share_result WHERE cloud_id = ?";
    return _query;
  }
}
