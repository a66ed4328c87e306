/*
 * Writes a RecordQuantityEntity as one row of record_quantity, replacing any row that clashes on a
 * primary or unique key; bind fills the four placeholders in the column order of the query.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norlabex.mars.persistence.db.AppDatabase;

import app.entity.RecordQuantityEntity;

public final class RecordQuantityInsertAdapter extends EntityInsertionAdapter<RecordQuantityEntity> {
  public RecordQuantityInsertAdapter(AppDatabase __db) {
    super(__db);
  }

  @Override
  @NonNull
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `record_quantity` (`table_name`,`user_total_size`,`user_limit_size`,`total`) VALUES (?,?,?,?)";
  }

  @Override
  public final void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final RecordQuantityEntity value) {
    // The table name and total are nullable and become SQL NULL when absent, while the two user
    // sizes are bound directly with no null check.
    if (value.getTableName() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getTableName());
    }
    stmt.bindLong(2, value.getUserTotalSize());
    stmt.bindLong(3, value.getUserLimitSize());
    if (value.getTotal() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindLong(4, value.getTotal());
    }
  }
}
