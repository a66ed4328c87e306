/*
 * Deletes a LocalProfileEntity by its id: Room's handle call binds the entity through bind and
 * runs the DELETE against the uid column of local_profile.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.LocalProfileEntity;
import com.norlabex.mars.persistence.db.AppDatabase;

public final class LocalProfileDeleteAdapter extends EntityDeletionOrUpdateAdapter<LocalProfileEntity> {
    public LocalProfileDeleteAdapter(@NonNull final AppDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public String createQuery() {
        return "DELETE FROM `local_profile` WHERE `uid` = ?";
    }

    @Override
    public void bind(@NonNull final SupportSQLiteStatement statement,
            @NonNull final LocalProfileEntity entity) {
        // A null id binds NULL, and uid = NULL is never true, so such an entity deletes no row.
        if (entity.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, entity.getId());
        }
    }
}
