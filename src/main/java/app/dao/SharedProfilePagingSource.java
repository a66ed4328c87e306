/*
 * Converts each page of a shared-profile query into LocalShareProfileEntity objects.
 * LimitOffsetPagingSource fetches the page window and passes its cursor to convertRows, which
 * resolves eighteen columns by name. For every row it reads nullable values as null and decodes
 * role, model, voltage, expected result, share method and timestamps through Converters. The raw
 * text of the bean, dictionary and data columns is passed through unchanged. The dao field ties
 * the source to LocalShareProfileDaoImpl for its typeConverters field.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

import app.converter.Converters;

import com.norlabex.mars.beans.cofeebean.ExpectedResult;
import com.norlabex.mars.beans.device.DeviceModel;
import com.norlabex.mars.beans.device.DeviceVoltage;
import com.norlabex.mars.beans.roast.ProfileRole;
import com.norlabex.mars.beans.roast.ShareMethod;
import com.norlabex.mars.persistence.entity.LocalShareProfileEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class SharedProfilePagingSource extends LimitOffsetPagingSource<LocalShareProfileEntity> {
    /**
     * Owning DAO, read only for typeConverters.
     */
    public final LocalShareProfileDaoImpl dao;

    /**
     * tables are watched by the base class, and a change to any of them invalidates the source so
     * the list reloads.
     */
    public SharedProfilePagingSource(LocalShareProfileDaoImpl dao, RoomSQLiteQuery sqLiteQuery, RoomDatabase db, String... tables) {
        super(sqLiteQuery, db, tables);
        this.dao = dao;
    }

    @Override
    @NonNull
    public final List<LocalShareProfileEntity> convertRows(@NonNull Cursor cursor) {
        int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
        int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
        int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(cursor, "cloud_id");
        int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(cursor, "role");
        int _cursorIndexOfSupportModel = CursorUtil.getColumnIndexOrThrow(cursor, "support_model");
        int _cursorIndexOfSupportVoltage = CursorUtil.getColumnIndexOrThrow(cursor, "support_voltage");
        int _cursorIndexOfStructType = CursorUtil.getColumnIndexOrThrow(cursor, "struct_type");
        int _cursorIndexOfStructVersion = CursorUtil.getColumnIndexOrThrow(cursor, "struct_version");
        int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(cursor, "revision");
        int _cursorIndexOfExpectedResult = CursorUtil.getColumnIndexOrThrow(cursor, "expected_result");
        int _cursorIndexOfRoastDegreeShell = CursorUtil.getColumnIndexOrThrow(cursor, "roast_degree_shell");
        int _cursorIndexOfShareMethod = CursorUtil.getColumnIndexOrThrow(cursor, "share_method");
        // Column names mix styles, e.g. "receive_shareDate", "raw_bean_weight" and
        // "coffeeRawBean". Each must match the result exactly, or getColumnIndexOrThrow throws
        // before any row is read.
        int _cursorIndexOfReceiveShareDate = CursorUtil.getColumnIndexOrThrow(cursor, "receive_shareDate");
        int _cursorIndexOfRawBeanWeight = CursorUtil.getColumnIndexOrThrow(cursor, "raw_bean_weight");
        int _cursorIndexOfCoffeeRawBean = CursorUtil.getColumnIndexOrThrow(cursor, "coffeeRawBean");
        int _cursorIndexOfLocaleDictionary = CursorUtil.getColumnIndexOrThrow(cursor, "localeDictionary");
        int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(cursor, "data");
        // The list is presized to the page's row count. An empty page skips the loop below and
        // returns an empty list.
        List<LocalShareProfileEntity> _result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            Integer _tmpUid = cursor.isNull(_cursorIndexOfUid) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfUid));
            Long _tmp = cursor.isNull(_cursorIndexOfCreateTime) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfCreateTime));
            // Dereferencing typeConverters throws NullPointerException if it is null;
            // fromTimestamp itself is static.
            this.dao.typeConverters.getClass();
            Date _tmpCreateTime = Converters.fromTimestamp(_tmp);
            String _tmpCloudId = cursor.isNull(_cursorIndexOfCloudId) ? null : cursor.getString(_cursorIndexOfCloudId);
            String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
            String _tmpRoleValue = cursor.isNull(_cursorIndexOfRole) ? null : cursor.getString(_cursorIndexOfRole);
            this.dao.typeConverters.getClass();
            ProfileRole _tmpRole = Converters.toProfileRole(_tmpRoleValue);
            String _tmpSupportModelValue = cursor.isNull(_cursorIndexOfSupportModel) ? null : cursor.getString(_cursorIndexOfSupportModel);
            this.dao.typeConverters.getClass();
            DeviceModel _tmpSupportModel = Converters.toDeviceModel(_tmpSupportModelValue);
            String _tmpSupportVoltageValue = cursor.isNull(_cursorIndexOfSupportVoltage) ? null : cursor.getString(_cursorIndexOfSupportVoltage);
            this.dao.typeConverters.getClass();
            // Unlike the LocalProfileEntity sources, which keep support_voltage as a String, this
            // one decodes it into a DeviceVoltage.
            DeviceVoltage _tmpSupportVoltage = Converters.toDeviceVoltage(_tmpSupportVoltageValue);
            String _tmpStructType = cursor.isNull(_cursorIndexOfStructType) ? null : cursor.getString(_cursorIndexOfStructType);
            // struct_version and revision have no NULL check and are read as plain ints.
            int _tmpStructVersion = cursor.getInt(_cursorIndexOfStructVersion);
            int _tmpRevision = cursor.getInt(_cursorIndexOfRevision);
            String _tmpExpectedResultValue = cursor.isNull(_cursorIndexOfExpectedResult) ? null : cursor.getString(_cursorIndexOfExpectedResult);
            this.dao.typeConverters.getClass();
            ExpectedResult _tmpExpectedResult = Converters.toExpectedResult(_tmpExpectedResultValue);
            // The value is boxed so a NULL degree stays null instead of 0.
            Integer _tmpRoastDegreeShell = cursor.isNull(_cursorIndexOfRoastDegreeShell) ? null
                    : Integer.valueOf(cursor.getInt(_cursorIndexOfRoastDegreeShell));
            String _tmpShareMethodValue = cursor.isNull(_cursorIndexOfShareMethod) ? null : cursor.getString(_cursorIndexOfShareMethod);
            this.dao.typeConverters.getClass();
            ShareMethod _tmpShareMethod = Converters.toShareMethod(_tmpShareMethodValue);
            // receive_shareDate is a nullable long turned into a Date by the same converter used
            // for create_time.
            Long _tmp2 = cursor.isNull(_cursorIndexOfReceiveShareDate) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfReceiveShareDate));
            this.dao.typeConverters.getClass();
            Date _tmpReceiveShareDate = Converters.fromTimestamp(_tmp2);
            // raw_bean_weight is read as a plain int with no NULL check.
            int _tmpRawBeanWeight = cursor.getInt(_cursorIndexOfRawBeanWeight);
            // These three columns stay raw strings; any decoding into objects happens outside this
            // method.
            String _tmpCoffeeRawBean = cursor.isNull(_cursorIndexOfCoffeeRawBean) ? null : cursor.getString(_cursorIndexOfCoffeeRawBean);
            String _tmpLocaleDictionary = cursor.isNull(_cursorIndexOfLocaleDictionary) ? null : cursor.getString(_cursorIndexOfLocaleDictionary);
            String _tmpData = cursor.isNull(_cursorIndexOfData) ? null : cursor.getString(_cursorIndexOfData);
            // Arguments are positional and must follow LocalShareProfileEntity's parameter order.
            // There is no custom_user_order slot here, and swapping the int struct_version and
            // revision would still compile.
            _result.add(new LocalShareProfileEntity(_tmpUid, _tmpCreateTime, _tmpCloudId, _tmpName, _tmpRole,
                    _tmpSupportModel, _tmpSupportVoltage, _tmpStructType, _tmpStructVersion, _tmpRevision,
                    _tmpExpectedResult, _tmpRoastDegreeShell, _tmpShareMethod, _tmpReceiveShareDate, _tmpRawBeanWeight,
                    _tmpCoffeeRawBean, _tmpLocaleDictionary, _tmpData));
        }
        return _result;
    }
}
