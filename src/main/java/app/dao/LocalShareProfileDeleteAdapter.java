/*
 * Deletes one row of local_share_profile, matched by the uid of the given entity: createQuery
 * supplies the SQL once, and bind fills its single placeholder for each entity deleted.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;
import com.norlabex.mars.persistence.entity.LocalShareProfileEntity;

public final class LocalShareProfileDeleteAdapter extends EntityDeletionOrUpdateAdapter<LocalShareProfileEntity> {
  public LocalShareProfileDeleteAdapter(AppDatabase __db) {
    super(__db);
  }

  @Override
  @NonNull
  public final String createQuery() {
    return "DELETE FROM `local_share_profile` WHERE `uid` = ?";
  }

  @Override
  public final void bind(@NonNull final SupportSQLiteStatement stmt,
      @NonNull final LocalShareProfileEntity value) {
    // A null uid is bound as SQL NULL, and since uid = NULL is never true in SQL, no row is
    // deleted for such an entity.
    if (value.getUid() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getUid());
    }
  }
}
