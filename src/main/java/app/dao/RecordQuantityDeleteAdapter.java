package app.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.RecordQuantityEntity;
import com.norlabex.mars.persistence.db.AppDatabase;

/**
 * Deletes a record_quantity row by its primary key, table_name.
 */
public final class RecordQuantityDeleteAdapter extends EntityDeletionOrUpdateAdapter<RecordQuantityEntity> {

    public RecordQuantityDeleteAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public void bind(@NonNull SupportSQLiteStatement statement, @NonNull RecordQuantityEntity quantity) {
        statement.bindString(1, quantity.getTableName());
    }

    @Override
    @NonNull
    public String createQuery() {
        return "DELETE FROM `record_quantity` WHERE `table_name` = ?";
    }
}
