/*
 * Runs a prepared Room query and turns every row of its result into a LocalRecordEntity, returning
 * the whole list at once. Column positions are looked up by name once. Each row is then read field
 * by field: nullable columns are checked before reading, and stored text or epoch values pass
 * through static Converters methods into dates, device models, profiles, roast data, user data and
 * roles. The query object is shared state, used on each call and given back to Room only when this
 * callable is finalized.
 */
package app.dao;

import dao.RecordDaoImpl;
import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.converter.Converters;
import app.entity.LocalRecordEntity;
import com.norlabex.mars.beans.device.DeviceModel;
import com.norlabex.mars.beans.roast.Profile;
import com.norlabex.mars.beans.roast.ProfileRole;
import com.norlabex.mars.beans.roast.RecordR1RoastData;
import roast.beans.UserDataRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * As a Callable, the read runs on whatever thread executes it, and each call() re-executes the
 * same query from scratch.
 */
public final class RecordListCallable implements Callable<List<LocalRecordEntity>> {
  public RecordListCallable(RecordDaoImpl recordDao, RoomSQLiteQuery query) {
    this.recordDao = recordDao;
    this.query = query;
  }

  @Override
  @Nullable
  public final List<LocalRecordEntity> call() {
    final Cursor _cursor;
    // Executes the query on the DAO's database without copying the cursor and without a
    // cancellation signal, so rows are read straight from the live cursor.
    _cursor = DBUtil.query(recordDao.get__db(), query, false, null);
    try {
      // Column indexes are resolved by name once, before the loop; getColumnIndexOrThrow throws if
      // the result lacks any of these twenty columns, so the select list must keep all of them.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_time");
      final int _cursorIndexOfUserAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "user_account");
      final int _cursorIndexOfSupportModel = CursorUtil.getColumnIndexOrThrow(_cursor, "support_model");
      final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_id");
      final int _cursorIndexOfStructType = CursorUtil.getColumnIndexOrThrow(_cursor, "struct_type");
      final int _cursorIndexOfStructVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "struct_version");
      final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      // The column name is spelled updatw_date and must match the table's column exactly, or this
      // lookup throws.
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatw_date");
      final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(_cursor, "device_mac");
      final int _cursorIndexOfDeviceFw = CursorUtil.getColumnIndexOrThrow(_cursor, "device_fw");
      final int _cursorIndexOfOsVer = CursorUtil.getColumnIndexOrThrow(_cursor, "os_ver");
      final int _cursorIndexOfAppVer = CursorUtil.getColumnIndexOrThrow(_cursor, "app_ver");
      final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
      final int _cursorIndexOfRoastData = CursorUtil.getColumnIndexOrThrow(_cursor, "roastData");
      final int _cursorIndexOfUserData = CursorUtil.getColumnIndexOrThrow(_cursor, "userData");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      // The list is presized to the row count; an empty result gives an empty list, not null.
      final List<LocalRecordEntity> _result = new ArrayList<LocalRecordEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocalRecordEntity _item;
        final Integer _tmpUid;
        // uid is read as a nullable Integer, so a row whose uid is NULL yields an entity with a
        // null uid instead of 0.
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        }
        final Date _tmpEndTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfEndTime);
        }
        // Calling getClass() on the converters field throws NullPointerException if that field is
        // null, even though the conversion itself is a static call that does not use the instance.
        recordDao.converters.getClass();
        _tmpEndTime = Converters.fromTimestamp(_tmp);
        final boolean _tmpVisible;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
        // SQLite has no boolean type; any nonzero integer counts as visible, so a stored 1 gives
        // true and 0 gives false.
        _tmpVisible = _tmp_1 != 0;
        final Date _tmpUploadTime;
        final Long _tmp_2;
        // A NULL upload_time reaches fromTimestamp as a null Long, so what a missing date becomes
        // is decided by the converter.
        if (_cursor.isNull(_cursorIndexOfUploadTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfUploadTime);
        }
        _tmpUploadTime = Converters.fromTimestamp(_tmp_2);
        final String _tmpUserAccount;
        if (_cursor.isNull(_cursorIndexOfUserAccount)) {
          _tmpUserAccount = null;
        } else {
          _tmpUserAccount = _cursor.getString(_cursorIndexOfUserAccount);
        }
        final DeviceModel _tmpSupportModel;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfSupportModel)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfSupportModel);
        }
        _tmpSupportModel = Converters.toDeviceModel(_tmp_3);
        final String _tmpCloudId;
        if (_cursor.isNull(_cursorIndexOfCloudId)) {
          _tmpCloudId = null;
        } else {
          _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
        }
        final String _tmpStructType;
        if (_cursor.isNull(_cursorIndexOfStructType)) {
          _tmpStructType = null;
        } else {
          _tmpStructType = _cursor.getString(_cursorIndexOfStructType);
        }
        // struct_version and revision are read as primitive ints with no null check, so these
        // columns are treated as always holding a value.
        final int _tmpStructVersion;
        _tmpStructVersion = _cursor.getInt(_cursorIndexOfStructVersion);
        final int _tmpRevision;
        _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
        final Date _tmpCreateDate;
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        _tmpCreateDate = Converters.fromTimestamp(_tmp_4);
        final Date _tmpUpdateDate;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfUpdateDate);
        }
        _tmpUpdateDate = Converters.fromTimestamp(_tmp_5);
        final String _tmpDeviceMac;
        if (_cursor.isNull(_cursorIndexOfDeviceMac)) {
          _tmpDeviceMac = null;
        } else {
          _tmpDeviceMac = _cursor.getString(_cursorIndexOfDeviceMac);
        }
        final String _tmpDeviceFw;
        if (_cursor.isNull(_cursorIndexOfDeviceFw)) {
          _tmpDeviceFw = null;
        } else {
          _tmpDeviceFw = _cursor.getString(_cursorIndexOfDeviceFw);
        }
        final String _tmpOsVer;
        if (_cursor.isNull(_cursorIndexOfOsVer)) {
          _tmpOsVer = null;
        } else {
          _tmpOsVer = _cursor.getString(_cursorIndexOfOsVer);
        }
        final String _tmpAppVer;
        if (_cursor.isNull(_cursorIndexOfAppVer)) {
          _tmpAppVer = null;
        } else {
          _tmpAppVer = _cursor.getString(_cursorIndexOfAppVer);
        }
        final Profile _tmpProfile;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfProfile)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfProfile);
        }
        // The profile, roast data, user data and role columns each hold text that a converter
        // rebuilds into one object type.
        _tmpProfile = Converters.toProfile(_tmp_6);
        final RecordR1RoastData _tmpRoastData;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfRoastData)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfRoastData);
        }
        _tmpRoastData = Converters.toRoastData(_tmp_7);
        final UserDataRecord _tmpUserData;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfUserData)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfUserData);
        }
        _tmpUserData = Converters.toUserData(_tmp_8);
        final ProfileRole _tmpRole;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfRole)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfRole);
        }
        _tmpRole = Converters.toProfileRole(_tmp_9);
        // The arguments follow the constructor's parameter order, so adding or reordering entity
        // fields means changing this call and the column lookups together.
        _item = new LocalRecordEntity(_tmpUid,_tmpEndTime,_tmpVisible,_tmpUploadTime,_tmpUserAccount,_tmpSupportModel,_tmpCloudId,_tmpStructType,_tmpStructVersion,_tmpRevision,_tmpCreateDate,_tmpUpdateDate,_tmpDeviceMac,_tmpDeviceFw,_tmpOsVer,_tmpAppVer,_tmpProfile,_tmpRoastData,_tmpUserData,_tmpRole);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns the query to Room only when this object is garbage-collected, so the query stays
   * usable for repeated call() invocations until then.
   */
  @Override
  public final void finalize() {
    query.release();
  }

  /**
   * DAO that supplies the database handle and the converters instance checked during reads.
   */
  public final RecordDaoImpl recordDao;

  /**
   * Prepared query with its bound arguments; this callable holds it and releases it in finalize.
   */
  public final RoomSQLiteQuery query;
}
