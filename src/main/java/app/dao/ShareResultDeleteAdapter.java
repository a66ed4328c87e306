package app.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.LocalShareResultEntity;
import com.norlabex.mars.persistence.db.AppDatabase;

/**
 * Deletes one local_share_result row, matched on uid taken from the entity's id.
 */
public final class ShareResultDeleteAdapter extends EntityDeletionOrUpdateAdapter<LocalShareResultEntity> {
    public ShareResultDeleteAdapter(@NonNull final AppDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public String createQuery() {
        return "DELETE FROM `local_share_result` WHERE `uid` = ?";
    }

    @Override
    public void bind(@NonNull final SupportSQLiteStatement statement,
            @NonNull final LocalShareResultEntity entity) {
        // A null id binds NULL, and uid = NULL is never true, so nothing is deleted.
        if (entity.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, entity.getId());
        }
    }
}
