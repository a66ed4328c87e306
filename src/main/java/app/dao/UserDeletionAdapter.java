/*
 * Binds a user entity to a statement that deletes user rows whose email column equals the entity's
 * getUserId() value.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;
import com.norlabex.mars.persistence.entity.UserEntity;

public final class UserDeletionAdapter extends EntityDeletionOrUpdateAdapter<UserEntity> {
  public UserDeletionAdapter(AppDatabase database) {
    super(database);
  }

  @Override
  public final void bind(@NonNull SupportSQLiteStatement stmt, @NonNull UserEntity value) {
    // A null id binds NULL, and because "= NULL" is never true in SQL, the delete then matches no
    // row.
    if (value.getUserId() != null) {
      stmt.bindString(1, value.getUserId());
    } else {
      stmt.bindNull(1);
    }
  }

  @Override
  @NonNull
  public final String createQuery() {
    return "DELETE FROM `user` WHERE `email` = ?";
  }
}
