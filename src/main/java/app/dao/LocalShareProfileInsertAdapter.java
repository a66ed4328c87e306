/*
 * Writes a LocalShareProfileEntity into local_share_profile as one row. createQuery gives an
 * insert with eighteen placeholders, and bind fills them from the entity's getters, first turning
 * dates, enums and nested values into long or text form. INSERT OR REPLACE means a row that
 * clashes on a primary or unique key is removed and the new row is written in its place. Nullable
 * values become SQL NULL, while a few numeric fields are bound with no null check.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;
import com.norlabex.mars.persistence.db.AppDatabase;
import com.norlabex.mars.persistence.entity.LocalShareProfileEntity;

import app.converter.Converters;

public final class LocalShareProfileInsertAdapter extends EntityInsertionAdapter<LocalShareProfileEntity> {
  public LocalShareProfileInsertAdapter(LocalShareProfileDaoImpl this_, AppDatabase __db) {
    super(__db);
    this.dao = this_;
  }

  @Override
  @NonNull
  public final String createQuery() {
    // Placeholder n takes the nth column in this list, so adding, removing or moving a column here
    // means renumbering every bind call after it.
    return "INSERT OR REPLACE INTO `local_share_profile` (`uid`,`create_time`,`cloud_id`,`name`,`role`,`support_model`,`support_voltage`,`struct_type`,`struct_version`,`revision`,`expected_result`,`roast_degree_shell`,`share_method`,`receive_shareDate`,`raw_bean_weight`,`coffeeRawBean`,`localeDictionary`,`data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final LocalShareProfileEntity value) {
    if (value.getUid() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getUid());
    }
    // The creation date goes through Converters.dateToLong and is stored as a long; the received
    // date at placeholder 14 takes the same route.
    final Long _tmp = Converters.dateToLong(value.getCreateTime());
    if (_tmp == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindLong(2, _tmp);
    }
    if (value.getCloudId() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getCloudId());
    }
    if (value.getProfileName() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getProfileName());
    }
    final String _tmp_1 = Converters.roleToString(value.getProfileRole());
    if (_tmp_1 == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, _tmp_1);
    }
    final String _tmp_2 = Converters.modelToString(value.getSupportModel());
    if (_tmp_2 == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, _tmp_2);
    }
    // The voltage enum is stored by its constant name, so renaming a constant changes the text
    // written and it no longer matches rows stored earlier.
    final String _tmp_3;
    if (value.getSupportVoltage() == null) {
      _tmp_3 = null;
    } else {
      _tmp_3 = value.getSupportVoltage().name();
    }
    if (_tmp_3 == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, _tmp_3);
    }
    if (value.getStructType() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getStructType());
    }
    // Struct version, revision and, at placeholder 15, raw bean weight are bound as longs with no
    // null check.
    stmt.bindLong(9, value.getStructVersion());
    stmt.bindLong(10, value.getRevision());
    // A new Gson instance serializes the expected result on each bind; Gson writes a null object
    // as the text null, so in that case this column holds that text rather than SQL NULL.
    final String _tmp_4 = new Gson().toJson(value.getExpectedResult());
    if (_tmp_4 == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, _tmp_4);
    }
    if (value.getRoastDegreeShell() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindLong(12, value.getRoastDegreeShell());
    }
    // The share method is stored by enum constant name, the same way as the voltage, and is bound
    // as NULL when absent.
    final String _tmp_5;
    if (value.getShareMethod() == null) {
      _tmp_5 = null;
    } else {
      _tmp_5 = value.getShareMethod().name();
    }
    if (_tmp_5 == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, _tmp_5);
    }
    final Long _tmp_6 = Converters.dateToLong(value.getReceivedDateTime());
    if (_tmp_6 == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindLong(14, _tmp_6);
    }
    stmt.bindLong(15, value.getRawBeanWeight());
    if (value.getCoffeeRawBean() == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindString(16, value.getCoffeeRawBean());
    }
    if (value.getLocaleDictionary() == null) {
      stmt.bindNull(17);
    } else {
      stmt.bindString(17, value.getLocaleDictionary());
    }
    if (value.getData() == null) {
      stmt.bindNull(18);
    } else {
      stmt.bindString(18, value.getData());
    }
  }

  /**
   * Keeps the DAO instance given to the constructor.
   */
  public final LocalShareProfileDaoImpl dao;
}
