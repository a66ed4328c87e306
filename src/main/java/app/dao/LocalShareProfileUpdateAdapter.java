/*
 * Rewrites one row of local_share_profile from a LocalShareProfileEntity, finding the row by uid.
 * bind fills the eighteen SET placeholders in column order, turning dates into longs, enums into
 * their names and nested values into text, and then binds the uid a second time for the WHERE
 * clause. UPDATE OR ABORT stops the statement on a constraint violation and reverses that
 * statement's changes.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;
import com.norlabex.mars.persistence.db.AppDatabase;
import com.norlabex.mars.persistence.entity.LocalShareProfileEntity;

import app.converter.Converters;

public final class LocalShareProfileUpdateAdapter extends EntityDeletionOrUpdateAdapter<LocalShareProfileEntity> {
  public LocalShareProfileUpdateAdapter(LocalShareProfileDaoImpl this_, AppDatabase __db) {
    super(__db);
    this.dao = this_;
  }

  @Override
  @NonNull
  public final String createQuery() {
    // Placeholders 1 to 18 follow the SET list and placeholder 19 is the WHERE uid, so any change
    // to the column list means renumbering every bind after it.
    return "UPDATE OR ABORT `local_share_profile` SET `uid` = ?,`create_time` = ?,`cloud_id` = ?,`name` = ?,`role` = ?,`support_model` = ?,`support_voltage` = ?,`struct_type` = ?,`struct_version` = ?,`revision` = ?,`expected_result` = ?,`roast_degree_shell` = ?,`share_method` = ?,`receive_shareDate` = ?,`raw_bean_weight` = ?,`coffeeRawBean` = ?,`localeDictionary` = ?,`data` = ? WHERE `uid` = ?";
  }

  @Override
  public final void bind(@NonNull final SupportSQLiteStatement stmt,
      @NonNull final LocalShareProfileEntity value) {
    if (value.getUid() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getUid());
    }
    // The creation date here and the received date at placeholder 14 go through
    // Converters.dateToLong and are stored as longs.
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
    // The voltage here and the share method at placeholder 13 are stored by enum constant name, so
    // renaming a constant changes the text stored.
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
    // A new Gson is built on each bind; Gson writes a null expected result as the text null, so in
    // that case the column gets that text rather than SQL NULL.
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
    // The same uid is bound again for the WHERE clause, so uid is set to the value it already has
    // and the key does not change. A null uid matches no row, because uid = NULL is never true, so
    // nothing is updated.
    if (value.getUid() == null) {
      stmt.bindNull(19);
    } else {
      stmt.bindLong(19, value.getUid());
    }
  }

  /**
   * Keeps the DAO instance given to the constructor.
   */
  public final LocalShareProfileDaoImpl dao;
}
