/*
 * Writes a RemoteKeyEntity into remote_keys, binding tableName, preKey and nextKey to placeholders
 * 1 to 3 in the column order of the INSERT.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.RemoteKeyEntity;
import com.norlabex.mars.persistence.db.AppDatabase;

public final class RemoteKeyInsertAdapter extends EntityInsertionAdapter<RemoteKeyEntity> {
    public RemoteKeyInsertAdapter(@NonNull final AppDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public String createQuery() {
        // OR REPLACE makes a row that conflicts on a unique or primary key column be replaced
        // rather than raise an error.
        return "INSERT OR REPLACE INTO `remote_keys` (`tableName`,`preKey`,`nextKey`) VALUES (?,?,?)";
    }

    @Override
    public void bind(@NonNull final SupportSQLiteStatement statement,
            @NonNull final RemoteKeyEntity entity) {
        if (entity.getTableName() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getTableName());
        }
        // Each nullable field binds NULL explicitly; Integer keys are widened and stored through
        // bindLong.
        if (entity.getPreKey() == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, entity.getPreKey());
        }
        if (entity.getNextKey() == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, entity.getNextKey());
        }
    }
}
