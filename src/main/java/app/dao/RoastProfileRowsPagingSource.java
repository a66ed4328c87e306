/*
 * Maps each loaded page of a profile query onto LocalProfileEntity objects, doing the same
 * column-by-column work as RoastProfilePagingSource under different local names.
 * LimitOffsetPagingSource supplies a cursor limited to one page and calls convertRows. That method
 * looks up all nineteen column indexes, then builds one entity per row. Role, model, expected
 * result, timestamps and the text-encoded bean, dictionary and profile data all pass through
 * Converters. Both sources feed the same entity constructor from the same columns, so a change to
 * that entity touches both.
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

public final class RoastProfileRowsPagingSource extends LimitOffsetPagingSource<LocalProfileEntity> {
    /**
     * Owning DAO, used here only for its converters field.
     */
    public final LocalProfileDaoImpl dao;

    /**
     * strings are the observed table names. An insert, update or delete on any of them invalidates
     * this source.
     */
    public RoastProfileRowsPagingSource(LocalProfileDaoImpl profileDao, RoomSQLiteQuery roomSQLiteQuery, RoomDatabase roomDatabase, String... strings) {
        super(roomSQLiteQuery, roomDatabase, strings);
        dao = profileDao;
    }

    @Override
    @NonNull
    public final List<LocalProfileEntity> convertRows(@NonNull Cursor cursor) {
        // The numeric suffixes follow lookup order: 2 is create_time, 9 to 11 are struct_version,
        // revision and custom_user_order, 16 is rawBeanWeight and 19 is data.
        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "cloud_id");
        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "role");
        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "support_model");
        int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "support_voltage");
        int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "struct_type");
        int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "struct_version");
        int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "revision");
        int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "custom_user_order");
        int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "expected_result");
        int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "roast_degree_shell");
        int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "create_date");
        int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "update_date");
        int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "rawBeanWeight");
        int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "coffeeRawBean");
        int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "localeDictionary");
        int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "data");
        // The list is presized to the page's row count; an empty cursor gives an empty list.
        ArrayList<LocalProfileEntity> arrayList = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            // A NULL uid stays null instead of becoming 0.
            Integer uid = cursor.isNull(columnIndexOrThrow) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow));
            Long createTimeLong = cursor.isNull(columnIndexOrThrow2) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow2));
            // getClass() dereferences the field, so a null converters fails here with
            // NullPointerException. The conversion that follows is a static call.
            dao.converters.getClass();
            Date createTime = Converters.fromTimestamp(createTimeLong);
            String cloudId = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
            String name = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
            String roleString = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
            dao.converters.getClass();
            ProfileRole role = Converters.toProfileRole(roleString);
            String modelString = cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6);
            dao.converters.getClass();
            DeviceModel model = Converters.toDeviceModel(modelString);
            String supportVoltage = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
            String structType = cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8);
            // i, i2 and i3 hold struct_version, revision and custom_user_order, read as plain ints
            // with no NULL check.
            int i = cursor.getInt(columnIndexOrThrow9);
            int i2 = cursor.getInt(columnIndexOrThrow10);
            int i3 = cursor.getInt(columnIndexOrThrow11);
            String resultString = cursor.isNull(columnIndexOrThrow12) ? null : cursor.getString(columnIndexOrThrow12);
            dao.converters.getClass();
            ExpectedResult expectedResult = Converters.toExpectedResult(resultString);
            Integer roastDegreeShell;
            if (cursor.isNull(columnIndexOrThrow13)) {
                roastDegreeShell = null;
            } else {
                // The value is auto-boxed to Integer. A NULL column takes the branch above and
                // stays null.
                roastDegreeShell = cursor.getInt(columnIndexOrThrow13);
            }
            Long createDateLong = cursor.isNull(columnIndexOrThrow14) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow14));
            dao.converters.getClass();
            Date createDate = Converters.fromTimestamp(createDateLong);
            Long updateDateLong = cursor.isNull(columnIndexOrThrow15) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow15));
            dao.converters.getClass();
            Date updateDate = Converters.fromTimestamp(updateDateLong);
            // i4 holds rawBeanWeight, also read without a NULL check.
            int i4 = cursor.getInt(columnIndexOrThrow16);
            String beanString = cursor.isNull(columnIndexOrThrow17) ? null : cursor.getString(columnIndexOrThrow17);
            dao.converters.getClass();
            CoffeeRawBean coffeeRawBean = Converters.toCoffeeRawBean(beanString);
            String dictionaryString = cursor.isNull(columnIndexOrThrow18) ? null : cursor.getString(columnIndexOrThrow18);
            dao.converters.getClass();
            LocaleDictionary localeDictionary = Converters.toLocaleDictionary(dictionaryString);
            String dataString = cursor.isNull(columnIndexOrThrow19) ? null : cursor.getString(columnIndexOrThrow19);
            dao.converters.getClass();
            ProfileR1 data = Converters.toProfileR1(dataString);
            // Arguments are positional. i through i3 and i4 must stay in these slots to match
            // LocalProfileEntity's parameter order, since swapped ints would still compile.
            arrayList.add(new LocalProfileEntity(uid, createTime, cloudId, name, role, model, supportVoltage, structType,
                    i, i2, i3, expectedResult, roastDegreeShell, createDate, updateDate, i4, coffeeRawBean,
                    localeDictionary, data));
        }
        return arrayList;
    }
}
