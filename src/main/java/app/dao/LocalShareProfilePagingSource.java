/*
 * Turns rows read from the database into LocalProfileEntity objects for paged loading. The Room
 * base class runs the query one page at a time with a limit and offset, and hands each page's
 * cursor to convertRows. It also watches the named tables, so a change to any of them invalidates
 * the source and paging loads again. convertRows resolves each column index by name once, then
 * walks the cursor row by row. It reads each nullable column behind a null check and passes text
 * or long values through Converters to get dates, enums and nested beans, building one entity per
 * row in cursor order.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

import app.converter.Converters;
import app.entity.LocalProfileEntity;

import com.norlabex.mars.beans.cofeebean.CoffeeRawBean;
import com.norlabex.mars.beans.cofeebean.ExpectedResult;
import com.norlabex.mars.beans.device.DeviceModel;
import com.norlabex.mars.beans.roast.LocaleDictionary;
import com.norlabex.mars.beans.roast.ProfileR1;
import com.norlabex.mars.beans.roast.ProfileRole;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class LocalShareProfilePagingSource extends LimitOffsetPagingSource<LocalProfileEntity> {
  /**
   * sqLiteQuery is the query that the base class pages over; tables lists the tables whose changes
   * invalidate this source.
   */
  public LocalShareProfilePagingSource(LocalProfileDaoImpl this_, RoomSQLiteQuery sqLiteQuery,
      RoomDatabase db, String... tables) {
    super(sqLiteQuery, db, tables);
    this.dao = this_;
  }

  @Override
  @NonNull
  public final List<LocalProfileEntity> convertRows(@NonNull final Cursor cursor) {
    // Indexes are found by column name, so the order of columns in the query does not matter, but
    // every one of these nineteen names must be in the result, or getColumnIndexOrThrow throws
    // before any row is read.
    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
    final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(cursor, "cloud_id");
    final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfProfileRole = CursorUtil.getColumnIndexOrThrow(cursor, "role");
    final int _cursorIndexOfSupportModel = CursorUtil.getColumnIndexOrThrow(cursor, "support_model");
    final int _cursorIndexOfSupportVoltage = CursorUtil.getColumnIndexOrThrow(cursor, "support_voltage");
    final int _cursorIndexOfStructType = CursorUtil.getColumnIndexOrThrow(cursor, "struct_type");
    final int _cursorIndexOfStructVersion = CursorUtil.getColumnIndexOrThrow(cursor, "struct_version");
    final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(cursor, "revision");
    final int _cursorIndexOfCustomUserOrder = CursorUtil.getColumnIndexOrThrow(cursor, "custom_user_order");
    final int _cursorIndexOfExpectedResult = CursorUtil.getColumnIndexOrThrow(cursor, "expected_result");
    final int _cursorIndexOfRoastDegreeShell = CursorUtil.getColumnIndexOrThrow(cursor, "roast_degree_shell");
    final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(cursor, "create_date");
    final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(cursor, "update_date");
    final int _cursorIndexOfRawBeanWeight = CursorUtil.getColumnIndexOrThrow(cursor, "rawBeanWeight");
    final int _cursorIndexOfCoffeeRawBean = CursorUtil.getColumnIndexOrThrow(cursor, "coffeeRawBean");
    final int _cursorIndexOfLocaleDictionary = CursorUtil.getColumnIndexOrThrow(cursor, "localeDictionary");
    final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(cursor, "data");
    // The list is sized to the cursor's row count: a page of 20 rows starts with room for 20 and
    // ends with 20 entities, and an empty cursor gives an empty list.
    final List<LocalProfileEntity> _result = new ArrayList<LocalProfileEntity>(cursor.getCount());
    // moveToNext advances from the cursor's current position, so each row is read once, in cursor
    // order, and the loop ends after the last row.
    while (cursor.moveToNext()) {
      final LocalProfileEntity _item;
      final Integer _tmpUid;
      // uid is nullable: a row holding 7 gives the Integer 7, and a NULL column gives null rather
      // than a number.
      if (cursor.isNull(_cursorIndexOfUid)) {
        _tmpUid = null;
      } else {
        _tmpUid = cursor.getInt(_cursorIndexOfUid);
      }
      final Long _tmpCreateTime;
      if (cursor.isNull(_cursorIndexOfCreateTime)) {
        _tmpCreateTime = null;
      } else {
        _tmpCreateTime = cursor.getLong(_cursorIndexOfCreateTime);
      }
      // The stored long becomes a Date through Converters.longToDate; a NULL column passes null to
      // the converter.
      final Date _tmpCreateTime_1 = Converters.longToDate(_tmpCreateTime);
      final String _tmpCloudId;
      if (cursor.isNull(_cursorIndexOfCloudId)) {
        _tmpCloudId = null;
      } else {
        _tmpCloudId = cursor.getString(_cursorIndexOfCloudId);
      }
      final String _tmpProfileName;
      if (cursor.isNull(_cursorIndexOfProfileName)) {
        _tmpProfileName = null;
      } else {
        _tmpProfileName = cursor.getString(_cursorIndexOfProfileName);
      }
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfProfileRole)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfProfileRole);
      }
      // Role and model text are decoded by their converters into ProfileRole and DeviceModel
      // values.
      final ProfileRole _tmpProfileRole = Converters.stringToRole(_tmp);
      final String _tmp_1;
      if (cursor.isNull(_cursorIndexOfSupportModel)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfSupportModel);
      }
      final DeviceModel _tmpSupportModel = Converters.stringToModel(_tmp_1);
      // support_voltage is kept as the raw text read from the column, with no conversion.
      final String _tmpSupportVoltage;
      if (cursor.isNull(_cursorIndexOfSupportVoltage)) {
        _tmpSupportVoltage = null;
      } else {
        _tmpSupportVoltage = cursor.getString(_cursorIndexOfSupportVoltage);
      }
      final String _tmpStructType;
      if (cursor.isNull(_cursorIndexOfStructType)) {
        _tmpStructType = null;
      } else {
        _tmpStructType = cursor.getString(_cursorIndexOfStructType);
      }
      // struct_version, revision, custom_user_order and, further down, rawBeanWeight are read with
      // getInt and no null check.
      final int _tmpStructVersion;
      _tmpStructVersion = cursor.getInt(_cursorIndexOfStructVersion);
      final int _tmpRevision;
      _tmpRevision = cursor.getInt(_cursorIndexOfRevision);
      final int _tmpCustomUserOrder;
      _tmpCustomUserOrder = cursor.getInt(_cursorIndexOfCustomUserOrder);
      final String _tmp_2;
      if (cursor.isNull(_cursorIndexOfExpectedResult)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfExpectedResult);
      }
      // The expected_result, coffeeRawBean, localeDictionary and data columns hold text, which the
      // matching Converters method turns into ExpectedResult, CoffeeRawBean, LocaleDictionary and
      // ProfileR1 objects.
      final ExpectedResult _tmpExpectedResult = Converters.stringToExpectedResult(_tmp_2);
      final Integer _tmpRoastDegreeShell;
      if (cursor.isNull(_cursorIndexOfRoastDegreeShell)) {
        _tmpRoastDegreeShell = null;
      } else {
        _tmpRoastDegreeShell = cursor.getInt(_cursorIndexOfRoastDegreeShell);
      }
      final Long _tmpCreateDate;
      if (cursor.isNull(_cursorIndexOfCreateDate)) {
        _tmpCreateDate = null;
      } else {
        _tmpCreateDate = cursor.getLong(_cursorIndexOfCreateDate);
      }
      // create_date and update_date each go through longToDate in the same way as create_time.
      final Date _tmpCreateDate_1 = Converters.longToDate(_tmpCreateDate);
      final Long _tmpUpdateDate;
      if (cursor.isNull(_cursorIndexOfUpdateDate)) {
        _tmpUpdateDate = null;
      } else {
        _tmpUpdateDate = cursor.getLong(_cursorIndexOfUpdateDate);
      }
      final Date _tmpUpdateDate_1 = Converters.longToDate(_tmpUpdateDate);
      final int _tmpRawBeanWeight;
      _tmpRawBeanWeight = cursor.getInt(_cursorIndexOfRawBeanWeight);
      final String _tmp_3;
      if (cursor.isNull(_cursorIndexOfCoffeeRawBean)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(_cursorIndexOfCoffeeRawBean);
      }
      final CoffeeRawBean _tmpCoffeeRawBean = Converters.stringToRawBean(_tmp_3);
      final String _tmp_4;
      if (cursor.isNull(_cursorIndexOfLocaleDictionary)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getString(_cursorIndexOfLocaleDictionary);
      }
      final LocaleDictionary _tmpLocaleDictionary = Converters.stringToLocaleDictionary(_tmp_4);
      final String _tmp_5;
      if (cursor.isNull(_cursorIndexOfData)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getString(_cursorIndexOfData);
      }
      final ProfileR1 _tmpProfileR1 = Converters.toProfileR1(_tmp_5);
      // Arguments are positional and must follow the entity constructor's parameter order;
      // swapping two of the same type, such as the create and update dates or two of the int
      // fields, would still compile but would put values in the wrong fields.
      _item = new LocalProfileEntity(_tmpUid,_tmpCreateTime_1,_tmpCloudId,_tmpProfileName,_tmpProfileRole,_tmpSupportModel,_tmpSupportVoltage,_tmpStructType,_tmpStructVersion,_tmpRevision,_tmpCustomUserOrder,_tmpExpectedResult,_tmpRoastDegreeShell,_tmpCreateDate_1,_tmpUpdateDate_1,_tmpRawBeanWeight,_tmpCoffeeRawBean,_tmpLocaleDictionary,_tmpProfileR1);
      _result.add(_item);
    }
    return _result;
  }

  /**
   * Keeps the DAO instance given to the constructor.
   */
  public final LocalProfileDaoImpl dao;
}
