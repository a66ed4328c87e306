/*
 * Supplies a reusable compiled statement that deletes every user row whose email column equals the
 * single bound parameter.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

public final class DeleteUserByEmailStatement extends SharedSQLiteStatement {
  public DeleteUserByEmailStatement(AppDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public final String createQuery() {
    final String query = "DELETE FROM user WHERE `email` = ?";
    return query;
  }
}
