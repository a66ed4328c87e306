/*
 * Turns each page of rows from a local record query into LocalRecordEntity objects for Room's
 * limit/offset paging. The base class runs the supplied query one page at a time and hands each
 * page's cursor to convertRows. convertRows reads every column by name and maps SQL NULLs to
 * nulls. It passes dates, device model, profile, roast data, user data and role through the shared
 * Converters, then builds one entity per row in cursor order.
 */
package app.dao;

import dao.RecordDaoImpl;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

import com.norlabex.mars.beans.device.DeviceModel;
import com.norlabex.mars.beans.roast.Profile;
import com.norlabex.mars.beans.roast.ProfileRole;
import com.norlabex.mars.beans.roast.RecordR1RoastData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.entity.LocalRecordEntity;
import roast.beans.UserDataRecord;
import app.converter.Converters;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShareRecordPagingSource extends LimitOffsetPagingSource<LocalRecordEntity> {
  public final RecordDaoImpl dao;

  // The query, database and table names go straight to the base class, which watches those tables
  // so that a change to any of them invalidates this source.
  public ShareRecordPagingSource(RecordDaoImpl localRecordDaoImpl, RoomSQLiteQuery query, RoomDatabase database, String... inTables) {
    super( query, database, inTables);
    this.dao = localRecordDaoImpl;
  }
  @Override
  @NonNull
  public final List<LocalRecordEntity> convertRows(@NonNull final Cursor cursor) {
    // Indices are looked up by column name once per page rather than once per row;
    // getColumnIndexOrThrow throws if the result lacks any of these twenty columns, so a query
    // selecting fewer columns fails here.
    final int cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
    final int cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
    final int cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(cursor, "visible");
    final int cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(cursor, "upload_time");
    final int cursorIndexOfUserAccount = CursorUtil.getColumnIndexOrThrow(cursor, "user_account");
    final int cursorIndexOfSupportModel = CursorUtil.getColumnIndexOrThrow(cursor, "support_model");
    final int cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(cursor, "cloud_id");
    final int cursorIndexOfStructType = CursorUtil.getColumnIndexOrThrow(cursor, "struct_type");
    final int cursorIndexOfStructVersion = CursorUtil.getColumnIndexOrThrow(cursor, "struct_version");
    final int cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(cursor, "revision");
    final int cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(cursor, "create_date");
    // The column is spelled updatw_date in the table and feeds the entity's update date, so
    // renaming only one side breaks this lookup.
    final int cursorIndexOfUpdatwDate = CursorUtil.getColumnIndexOrThrow(cursor, "updatw_date");
    final int cursorIndexOfDeviceMac = CursorUtil.getColumnIndexOrThrow(cursor, "device_mac");
    final int cursorIndexOfDeviceFw = CursorUtil.getColumnIndexOrThrow(cursor, "device_fw");
    final int cursorIndexOfOsVer = CursorUtil.getColumnIndexOrThrow(cursor, "os_ver");
    final int cursorIndexOfAppVer = CursorUtil.getColumnIndexOrThrow(cursor, "app_ver");
    final int cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(cursor, "profile");
    final int cursorIndexOfRoastData = CursorUtil.getColumnIndexOrThrow(cursor, "roastData");
    final int cursorIndexOfUserData = CursorUtil.getColumnIndexOrThrow(cursor, "userData");
    final int cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(cursor, "role");
    // Pre-sized to the page's row count; an empty page yields an empty list, not null.
    final List<LocalRecordEntity> _result = new ArrayList<LocalRecordEntity>(cursor.getCount());
    while(cursor.moveToNext()) {
      final LocalRecordEntity _item;
      final Integer _tmpUid;
      // isNull is checked first because getInt and getLong return primitives and cannot express
      // SQL NULL; a NULL uid therefore stays null in the boxed Integer.
      if (cursor.isNull(cursorIndexOfUid)) {
        _tmpUid = null;
      } else {
        _tmpUid = cursor.getInt(cursorIndexOfUid);
      }
      final Long _tmp;
      if (cursor.isNull(cursorIndexOfEndTime)) {
        _tmp = null;
      } else {
        _tmp = cursor.getLong(cursorIndexOfEndTime);
      }
      final Date _tmpEndTime;
      // The epoch value, possibly null, goes to the shared converter, which decides the Date for
      // both present and missing timestamps.
      _tmpEndTime = Converters.fromTimestamp(_tmp);
      final boolean _tmpVisible;
      final int _tmp_1;
      _tmp_1 = cursor.getInt(cursorIndexOfVisible);
      // The flag is stored as an integer and any nonzero value reads as true, so 1 gives true and
      // 0 gives false.
      _tmpVisible = _tmp_1 != 0;
      final Long _tmp_2;
      if (cursor.isNull(cursorIndexOfUploadTime)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getLong(cursorIndexOfUploadTime);
      }
      final Date _tmpUploadTime;
      _tmpUploadTime = Converters.fromTimestamp(_tmp_2);
      final String _tmpUserAccount;
      if (cursor.isNull(cursorIndexOfUserAccount)) {
        _tmpUserAccount = null;
      } else {
        _tmpUserAccount = cursor.getString(cursorIndexOfUserAccount);
      }
      final DeviceModel _tmpSupportModel;
      final String _tmp_3;
      if (cursor.isNull(cursorIndexOfSupportModel)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(cursorIndexOfSupportModel);
      }
      // Text columns such as the device model are read as strings and decoded by Converters; the
      // same pattern repeats for profile, roast data, user data and role.
      _tmpSupportModel = Converters.toDeviceModel(_tmp_3);
      final String _tmpCloudId;
      if (cursor.isNull(cursorIndexOfCloudId)) {
        _tmpCloudId = null;
      } else {
        _tmpCloudId = cursor.getString(cursorIndexOfCloudId);
      }
      final String _tmpStructType;
      if (cursor.isNull(cursorIndexOfStructType)) {
        _tmpStructType = null;
      } else {
        _tmpStructType = cursor.getString(cursorIndexOfStructType);
      }
      final int _tmpStructVersion;
      // struct_version and revision are read without a NULL check because the entity takes them as
      // primitive ints.
      _tmpStructVersion = cursor.getInt(cursorIndexOfStructVersion);
      final int _tmpRevision;
      _tmpRevision = cursor.getInt(cursorIndexOfRevision);
      final Date _tmpCreateDate;
      final Long _tmp_4;
      if (cursor.isNull(cursorIndexOfCreateDate)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getLong(cursorIndexOfCreateDate);
      }
      _tmpCreateDate = Converters.fromTimestamp(_tmp_4);
      final Date _tmpUpdateDate;
      final Long _tmp_5;
      if (cursor.isNull(cursorIndexOfUpdatwDate)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getLong(cursorIndexOfUpdatwDate);
      }
      _tmpUpdateDate = Converters.fromTimestamp(_tmp_5);
      final String _tmpDeviceMac;
      if (cursor.isNull(cursorIndexOfDeviceMac)) {
        _tmpDeviceMac = null;
      } else {
        _tmpDeviceMac = cursor.getString(cursorIndexOfDeviceMac);
      }
      final String _tmpDeviceFw;
      if (cursor.isNull(cursorIndexOfDeviceFw)) {
        _tmpDeviceFw = null;
      } else {
        _tmpDeviceFw = cursor.getString(cursorIndexOfDeviceFw);
      }
      final String _tmpOsVer;
      if (cursor.isNull(cursorIndexOfOsVer)) {
        _tmpOsVer = null;
      } else {
        _tmpOsVer = cursor.getString(cursorIndexOfOsVer);
      }
      final String _tmpAppVer;
      if (cursor.isNull(cursorIndexOfAppVer)) {
        _tmpAppVer = null;
      } else {
        _tmpAppVer = cursor.getString(cursorIndexOfAppVer);
      }
      final Profile _tmpProfile;
      final String _tmp_6;
      if (cursor.isNull(cursorIndexOfProfile)) {
        _tmp_6 = null;
      } else {
        _tmp_6 = cursor.getString(cursorIndexOfProfile);
      }
      _tmpProfile = Converters.toProfile(_tmp_6);
      final RecordR1RoastData _tmpRoastData;
      final String _tmp_7;
      if (cursor.isNull(cursorIndexOfRoastData)) {
        _tmp_7 = null;
      } else {
        _tmp_7 = cursor.getString(cursorIndexOfRoastData);
      }
      _tmpRoastData = Converters.toRoastData(_tmp_7);
      final UserDataRecord _tmpUserData;
      final String _tmp_8;
      if (cursor.isNull(cursorIndexOfUserData)) {
        _tmp_8 = null;
      } else {
        _tmp_8 = cursor.getString(cursorIndexOfUserData);
      }
      _tmpUserData = Converters.toUserData(_tmp_8);
      final ProfileRole _tmpRole;
      final String _tmp_9;
      if (cursor.isNull(cursorIndexOfRole)) {
        _tmp_9 = null;
      } else {
        _tmp_9 = cursor.getString(cursorIndexOfRole);
      }
      _tmpRole = Converters.toProfileRole(_tmp_9);
      // Arguments are positional and must follow the entity constructor's parameter order;
      // swapping two values of the same type, such as the create and update dates, would compile
      // but store them in the wrong fields.
      _item = new LocalRecordEntity(_tmpUid,_tmpEndTime,_tmpVisible,_tmpUploadTime,_tmpUserAccount,_tmpSupportModel,_tmpCloudId,_tmpStructType,_tmpStructVersion,_tmpRevision,_tmpCreateDate,_tmpUpdateDate,_tmpDeviceMac,_tmpDeviceFw,_tmpOsVer,_tmpAppVer,_tmpProfile,_tmpRoastData,_tmpUserData,_tmpRole);
      _result.add(_item);
    }
    // Entities come back in the order the page query returned the rows.
    return _result;
  }
}
