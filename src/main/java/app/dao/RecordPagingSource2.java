/*
 * Maps pages of rows from a Room paged query into LocalRecordEntity objects. The base
 * LimitOffsetPagingSource runs the query with a limit and offset for each page and invalidates
 * itself when the listed tables change. convertRows is the hook that turns the cursor for one page
 * into entities. Each row is read the same way as a full list read: nullable columns are checked
 * first, stored text and epoch values are rebuilt through static Converters methods, and the
 * entity is built from twenty values in constructor order.
 */
package app.dao;

import dao.RecordDaoImpl;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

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

/**
 * Pages are loaded on demand by the base class, so a large record list can be shown without
 * reading all of it into memory at once.
 */
public final class RecordPagingSource2 extends LimitOffsetPagingSource<LocalRecordEntity> {
  public RecordPagingSource2(RecordDaoImpl recordDao, RoomSQLiteQuery sqLiteQuery, RoomDatabase db,
      java.lang.String... tables) {
    // The tables passed here are the ones whose changes invalidate this source and force a fresh
    // load.
    super(sqLiteQuery, db, tables);
    this.recordDao = recordDao;
  }

  /**
   * Reads from the cursor's current position to its end and does not close it, leaving the cursor
   * to the code that opened it.
   */
  @Override
  @NonNull
  public final List<LocalRecordEntity> convertRows(@NonNull Cursor cursor) {
    // Indexes are looked up by name again for each page; a missing column makes the lookup throw
    // and the page load fail.
    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
    final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
    final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(cursor, "visible");
    final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(cursor, "upload_time");
    final int _cursorIndexOfUserAccount = CursorUtil.getColumnIndexOrThrow(cursor, "user_account");
    final int _cursorIndexOfSupportModel = CursorUtil.getColumnIndexOrThrow(cursor, "support_model");
    final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(cursor, "cloud_id");
    final int _cursorIndexOfStructType = CursorUtil.getColumnIndexOrThrow(cursor, "struct_type");
    final int _cursorIndexOfStructVersion = CursorUtil.getColumnIndexOrThrow(cursor, "struct_version");
    final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(cursor, "revision");
    final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(cursor, "create_date");
    // updatw_date is the exact column name expected here; renaming either side breaks the lookup.
    final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(cursor, "updatw_date");
    final int _cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(cursor, "device_mac");
    final int _cursorIndexOfDeviceFw = CursorUtil.getColumnIndexOrThrow(cursor, "device_fw");
    final int _cursorIndexOfOsVer = CursorUtil.getColumnIndexOrThrow(cursor, "os_ver");
    final int _cursorIndexOfAppVer = CursorUtil.getColumnIndexOrThrow(cursor, "app_ver");
    final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(cursor, "profile");
    final int _cursorIndexOfRoastData = CursorUtil.getColumnIndexOrThrow(cursor, "roastData");
    final int _cursorIndexOfUserData = CursorUtil.getColumnIndexOrThrow(cursor, "userData");
    final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(cursor, "role");
    // The list is sized to the page's row count, so an empty page yields an empty list.
    final List<LocalRecordEntity> _result = new ArrayList<LocalRecordEntity>(cursor.getCount());
    while(cursor.moveToNext()) {
      final LocalRecordEntity _item;
      final Integer _tmpUid;
      // A NULL uid becomes a null Integer in the entity rather than 0.
      if (cursor.isNull(_cursorIndexOfUid)) {
        _tmpUid = null;
      } else {
        _tmpUid = cursor.getInt(_cursorIndexOfUid);
      }
      final Date _tmpEndTime;
      final Long _tmp;
      if (cursor.isNull(_cursorIndexOfEndTime)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(_cursorIndexOfEndTime);
      }
      // Each getClass() call throws NullPointerException when the DAO's converters field is null;
      // the conversions themselves are static and ignore the instance.
      recordDao.converters.getClass();
      _tmpEndTime = Converters.fromTimestamp(_tmp);
      final boolean _tmpVisible;
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfVisible);
      // Nonzero means visible: a stored 1 becomes true and 0 becomes false.
      _tmpVisible = _tmp_1 != 0;
      final Date _tmpUploadTime;
      final Long _tmp_2;
      // NULL timestamps are passed on as null Longs, leaving the converter to decide how a missing
      // date is represented.
      if (cursor.isNull(_cursorIndexOfUploadTime)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getLong(_cursorIndexOfUploadTime);
      }
      recordDao.converters.getClass();
      _tmpUploadTime = Converters.fromTimestamp(_tmp_2);
      final String _tmpUserAccount;
      if (cursor.isNull(_cursorIndexOfUserAccount)) {
        _tmpUserAccount = null;
      } else {
        _tmpUserAccount = cursor.getString(_cursorIndexOfUserAccount);
      }
      final DeviceModel _tmpSupportModel;
      final String _tmp_3;
      if (cursor.isNull(_cursorIndexOfSupportModel)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(_cursorIndexOfSupportModel);
      }
      recordDao.converters.getClass();
      _tmpSupportModel = Converters.toDeviceModel(_tmp_3);
      final String _tmpCloudId;
      if (cursor.isNull(_cursorIndexOfCloudId)) {
        _tmpCloudId = null;
      } else {
        _tmpCloudId = cursor.getString(_cursorIndexOfCloudId);
      }
      final String _tmpStructType;
      if (cursor.isNull(_cursorIndexOfStructType)) {
        _tmpStructType = null;
      } else {
        _tmpStructType = cursor.getString(_cursorIndexOfStructType);
      }
      // Both version fields are primitive ints read without a null check, so these columns are
      // expected to be non-null.
      final int _tmpStructVersion;
      _tmpStructVersion = cursor.getInt(_cursorIndexOfStructVersion);
      final int _tmpRevision;
      _tmpRevision = cursor.getInt(_cursorIndexOfRevision);
      final Date _tmpCreateDate;
      final Long _tmp_4;
      if (cursor.isNull(_cursorIndexOfCreateDate)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getLong(_cursorIndexOfCreateDate);
      }
      recordDao.converters.getClass();
      _tmpCreateDate = Converters.fromTimestamp(_tmp_4);
      final Date _tmpUpdateDate;
      final Long _tmp_5;
      if (cursor.isNull(_cursorIndexOfUpdateDate)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getLong(_cursorIndexOfUpdateDate);
      }
      recordDao.converters.getClass();
      _tmpUpdateDate = Converters.fromTimestamp(_tmp_5);
      final String _tmpDeviceMac;
      if (cursor.isNull(_cursorIndexOfDeviceMac)) {
        _tmpDeviceMac = null;
      } else {
        _tmpDeviceMac = cursor.getString(_cursorIndexOfDeviceMac);
      }
      final String _tmpDeviceFw;
      if (cursor.isNull(_cursorIndexOfDeviceFw)) {
        _tmpDeviceFw = null;
      } else {
        _tmpDeviceFw = cursor.getString(_cursorIndexOfDeviceFw);
      }
      final String _tmpOsVer;
      if (cursor.isNull(_cursorIndexOfOsVer)) {
        _tmpOsVer = null;
      } else {
        _tmpOsVer = cursor.getString(_cursorIndexOfOsVer);
      }
      final String _tmpAppVer;
      if (cursor.isNull(_cursorIndexOfAppVer)) {
        _tmpAppVer = null;
      } else {
        _tmpAppVer = cursor.getString(_cursorIndexOfAppVer);
      }
      final Profile _tmpProfile;
      final String _tmp_6;
      if (cursor.isNull(_cursorIndexOfProfile)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getString(_cursorIndexOfProfile);
      }
      recordDao.converters.getClass();
      // The profile, roast data, user data and role columns are text that the converters rebuild
      // into their object types.
      _tmpProfile = Converters.toProfile(_tmp_6);
      final RecordR1RoastData _tmpRoastData;
      final String _tmp_7;
      if (cursor.isNull(_cursorIndexOfRoastData)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = cursor.getString(_cursorIndexOfRoastData);
      }
      recordDao.converters.getClass();
      _tmpRoastData = Converters.toRoastData(_tmp_7);
      final UserDataRecord _tmpUserData;
      final String _tmp_8;
      if (cursor.isNull(_cursorIndexOfUserData)) {
        _tmp_8 = null;
      } else {
        _tmp_8 = cursor.getString(_cursorIndexOfUserData);
      }
      recordDao.converters.getClass();
      _tmpUserData = Converters.toUserData(_tmp_8);
      final ProfileRole _tmpRole;
      final String _tmp_9;
      if (cursor.isNull(_cursorIndexOfRole)) {
        _tmp_9 = null;
      } else {
        _tmp_9 = cursor.getString(_cursorIndexOfRole);
      }
      recordDao.converters.getClass();
      _tmpRole = Converters.toProfileRole(_tmp_9);
      // The argument order must match the LocalRecordEntity constructor; changing the entity means
      // updating this call and the index lookups above together.
      _item = new LocalRecordEntity(_tmpUid,_tmpEndTime,_tmpVisible,_tmpUploadTime,_tmpUserAccount,_tmpSupportModel,_tmpCloudId,_tmpStructType,_tmpStructVersion,_tmpRevision,_tmpCreateDate,_tmpUpdateDate,_tmpDeviceMac,_tmpDeviceFw,_tmpOsVer,_tmpAppVer,_tmpProfile,_tmpRoastData,_tmpUserData,_tmpRole);
      _result.add(_item);
    }
    // Returns only the rows of this page, in cursor order.
    return _result;
  }

  /**
   * DAO whose converters field is checked before each conversion.
   */
  public final RecordDaoImpl recordDao;
}
