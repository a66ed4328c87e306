/*
 * Deletes one local_record row per entity, matched by its uid, which is bound as the statement's
 * only argument.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.LocalRecordEntity;
import com.norlabex.mars.persistence.db.AppDatabase;

public final class LocalRecordDeleteAdapter extends EntityDeletionOrUpdateAdapter {

    public LocalRecordDeleteAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull Object obj) {

        // Any object other than a LocalRecordEntity fails here with ClassCastException.
        LocalRecordEntity record = (LocalRecordEntity) obj;

        Integer num = record.getId();
        // A null id binds NULL, and since uid = NULL is never true in SQL, the delete then removes
        // no row.
        if (num == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindLong(1, num.intValue());
        }
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM `local_record` WHERE `uid` = ?";
    }
}
