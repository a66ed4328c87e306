package app.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;
import com.norlabex.mars.persistence.db.AppDatabase;
import com.norlabex.mars.persistence.entity.LocalShareProfileEntity;

import app.converter.Converters;

/**
 * Binds a LocalShareProfileEntity to the update below: 18 SET values, then the uid again for the
 * WHERE clause.
 */
public final class LocalShareProfileUpdateAdapter extends EntityDeletionOrUpdateAdapter<LocalShareProfileEntity> {
  public LocalShareProfileUpdateAdapter(LocalShareProfileDaoImpl this_, AppDatabase __db) {
    super(__db);
    this.dao = this_;
  }

  @Override
  @NonNull
  public final String createQuery() {
    // OR ABORT: a constraint violation rolls back this statement's changes and raises an error.
    // uid is set to the same value it is matched on, so the key does not change.
    return "UPDATE OR ABORT `local_share_profile` SET `uid` = ?,`create_time` = ?,`cloud_id` = ?,`name` = ?,`role` = ?,`support_model` = ?,`support_voltage` = ?,`struct_type` = ?,`struct_version` = ?,`revision` = ?,`expected_result` = ?,`roast_degree_shell` = ?,`share_method` = ?,`receive_shareDate` = ?,`raw_bean_weight` = ?,`coffeeRawBean` = ?,`localeDictionary` = ?,`data` = ? WHERE `uid` = ?";
  }

  @Override
  public final void bind(@NonNull final SupportSQLiteStatement stmt,
      @NonNull final LocalShareProfileEntity value) {
    if (value.uid == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.uid);
    }
    final Long _tmp = Converters.dateToLong(value.createTime);
    if (_tmp == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindLong(2, _tmp);
    }
    if (value.cloudId == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.cloudId);
    }
    if (value.profileName == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.profileName);
    }
    final String _tmp_1 = Converters.roleToString(value.profileRole);
    if (_tmp_1 == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, _tmp_1);
    }
    final String _tmp_2 = Converters.modelToString(value.supportModel);
    if (_tmp_2 == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, _tmp_2);
    }
    final String _tmp_3;
    if (value.supportVoltage == null) {
      _tmp_3 = null;
    } else {
      // Enum constant name is stored; renaming a constant breaks matching for existing rows.
      _tmp_3 = value.supportVoltage.name();
    }
    if (_tmp_3 == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, _tmp_3);
    }
    if (value.structType == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.structType);
    }
    // Primitive fields are always bound with a value.
    stmt.bindLong(9, value.structVersion);
    stmt.bindLong(10, value.revision);
    // Gson serializes a null expectedResult as the text "null", not as SQL NULL.
    final String _tmp_4 = new Gson().toJson(value.expectedResult);
    if (_tmp_4 == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, _tmp_4);
    }
    if (value.roastDegreeShell == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindLong(12, value.roastDegreeShell);
    }
    final String _tmp_5;
    if (value.shareMethod == null) {
      _tmp_5 = null;
    } else {
      _tmp_5 = value.shareMethod.name();
    }
    if (_tmp_5 == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, _tmp_5);
    }
    final Long _tmp_6 = Converters.dateToLong(value.receiveShareDate);
    if (_tmp_6 == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindLong(14, _tmp_6);
    }
    stmt.bindLong(15, value.rawBeanWeight);
    if (value.coffeeRawBean == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindString(16, value.coffeeRawBean);
    }
    if (value.localeDictionary == null) {
      stmt.bindNull(17);
    } else {
      stmt.bindString(17, value.localeDictionary);
    }
    if (value.data == null) {
      stmt.bindNull(18);
    } else {
      stmt.bindString(18, value.data);
    }
    // Placeholder 19 feeds WHERE uid = ?; a null uid matches no row, so nothing is updated.
    if (value.uid == null) {
      stmt.bindNull(19);
    } else {
      stmt.bindLong(19, value.uid);
    }
  }

  public final LocalShareProfileDaoImpl dao;
}
