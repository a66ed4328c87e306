/*
 * Writes a user entity into the user table, replacing any row with a conflicting key. bind fills
 * the fourteen placeholders of createQuery's statement in column order. Along the way it turns
 * dates into epoch longs, the group enum into its name and the VIP sources into JSON text, and
 * binds NULL wherever a value is missing.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.Converters;
import com.google.gson.Gson;
import com.norlabex.mars.beans.auth.Groups;
import com.norlabex.mars.persistence.db.AppDatabase;
import com.norlabex.mars.persistence.entity.UserEntity;

public final class UserInsertAdapter extends EntityInsertionAdapter<UserEntity> {
  /**
   * DAO whose converter instance turns the birth date into a timestamp.
   */
  public final UserDaoImpl userDao;

  public UserInsertAdapter(UserDaoImpl userDao, AppDatabase database) {
    super(database);
    this.userDao = userDao;
  }

  @Override
  public final void bind(@NonNull SupportSQLiteStatement stmt, @NonNull UserEntity value) {
    // Placeholder n binds to the nth column listed in createQuery, so slot 1 goes to email and
    // slot 2 goes to id.
    if (value.getUserId() != null) {
      stmt.bindString(1, value.getUserId());
    } else {
      stmt.bindNull(1);
    }
    if (value.getRemark() != null) {
      stmt.bindString(2, value.getRemark());
    } else {
      stmt.bindNull(2);
    }
    if (value.getNickName() != null) {
      stmt.bindString(3, value.getNickName());
    } else {
      stmt.bindNull(3);
    }
    if (value.getTokenId() != null) {
      stmt.bindString(4, value.getTokenId());
    } else {
      stmt.bindNull(4);
    }
    if (value.getRegionCode() != null) {
      stmt.bindString(5, value.getRegionCode());
    } else {
      stmt.bindNull(5);
    }
    if (value.getPhoneIsoCode() != null) {
      stmt.bindString(6, value.getPhoneIsoCode());
    } else {
      stmt.bindNull(6);
    }
    if (value.getPhoneCode() != null) {
      stmt.bindString(7, value.getPhoneCode());
    } else {
      stmt.bindNull(7);
    }
    if (value.getPhoneNumber() != null) {
      stmt.bindString(8, value.getPhoneNumber());
    } else {
      stmt.bindNull(8);
    }
    if (value.getGenderCode() != null) {
      stmt.bindString(9, value.getGenderCode());
    } else {
      stmt.bindNull(9);
    }
    final Long _tmp;
    // The birth date goes through the DAO's converter instance; a null result is bound as NULL.
    _tmp = userDao.converter.dateToTimestamp(value.getBirthDate());
    if (_tmp == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindLong(10, _tmp);
    }
    final String _tmp_1;
    // The group is stored by its enum constant name, so reading it back depends on the constant
    // names staying the same; a null group is stored as NULL.
    final Groups _unused = value.getGroup();
    userDao.converter.getClass();
    if (_unused != null) {
      _tmp_1 = _unused.name();
    } else {
      _tmp_1 = null;
    }
    if (_tmp_1 == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, _tmp_1);
    }
    // experiences is bound as a long with no null check.
    stmt.bindLong(12, value.getExperiences());
    final Long _tmp_2;
    _tmp_2 = Converters.dateToTimestamp(value.getVipExpiryDate());
    if (_tmp_2 == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindLong(13, _tmp_2);
    }
    // A new Gson serializes the VIP sources to JSON; a null value is stored as NULL rather than as
    // the text "null" that Gson would produce.
    final String _tmp_3 = value.getVipSources() == null ? null : new Gson().toJson(value.getVipSources());
    if (_tmp_3 == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, _tmp_3);
    }
  }

  @Override
  @NonNull
  public final String createQuery() {
    // INSERT OR REPLACE deletes any row with a conflicting key and inserts this one, so inserting
    // an existing user overwrites it instead of failing.
    return "INSERT OR REPLACE INTO `user` (`email`,`id`,`nick_name`,`token_id`,`region_code`,`phone_iso_code`,`phone_code`,`phone_number`,`gender_code`,`birth`,`group`,`experiences`,`vip_expiry_date`,`vip_source`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }
}
