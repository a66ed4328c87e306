/*
 * Turns pages of a Room LIMIT/OFFSET query over profile rows into LocalProfileEntity objects for
 * the Paging library. The base class runs the query one page at a time and passes each page's
 * cursor to convertRows. convertRows resolves every column index once, then builds one entity per
 * row. Role, support model, expected result, the dates, raw bean, locale dictionary and data are
 * read as raw values and handed to the converters object held by the DAO, so every row depends on
 * that DAO's converters.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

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

public final class ProfilePagingSource extends LimitOffsetPagingSource<LocalProfileEntity> {
    /**
     * The DAO is kept for its converters field, which is read several times on every row of every
     * page.
     */
    public final LocalProfileDaoImpl dao;

    /**
     * The query, database and table names go straight to the base class, which watches those
     * tables and invalidates this source when they change, so paging reloads.
     */
    public ProfilePagingSource(LocalProfileDaoImpl localProfileDaoImpl, RoomSQLiteQuery roomSQLiteQuery, RoomDatabase roomDatabase, String... tables) {
        super(roomSQLiteQuery, roomDatabase, tables);
        this.dao = localProfileDaoImpl;
    }

    // Maps every row of the profile query to a LocalProfileEntity.
    @Override
    @NonNull
    public final List<LocalProfileEntity> convertRows(@NonNull Cursor cursor) {
        // Column indexes are looked up once per page, not once per row. getColumnIndexOrThrow
        // throws if a column is absent, so the query must select all nineteen columns named here.
        int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
        int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
        int cloudIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cloud_id");
        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int roleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "role");
        int supportModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "support_model");
        int supportVoltageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "support_voltage");
        int structTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "struct_type");
        int structVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "struct_version");
        int revisionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "revision");
        int customUserOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "custom_user_order");
        int expectedResultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expected_result");
        int roastDegreeShellIndex = CursorUtil.getColumnIndexOrThrow(cursor, "roast_degree_shell");
        int createDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_date");
        int updateDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_date");
        int rawBeanWeightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rawBeanWeight");
        int coffeeRawBeanIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coffeeRawBean");
        int localeDictionaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localeDictionary");
        int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
        // The list is sized to the page's row count, so a page of 20 rows reserves room for 20
        // entities, and an empty cursor yields an empty list.
        ArrayList<LocalProfileEntity> arrayList = new ArrayList<>(cursor.getCount());
        // moveToNext steps forward from the cursor's current position, so every row is visited
        // once only if the cursor starts before the first row.
        while (cursor.moveToNext()) {
            // Nullable columns are checked with isNull before reading, so a NULL uid becomes null
            // instead of a number.
            Integer uid = cursor.isNull(uidIndex) ? null : Integer.valueOf(cursor.getInt(uidIndex));
            Long createTimeValue = cursor.isNull(createTimeIndex) ? null : Long.valueOf(cursor.getLong(createTimeIndex));
            // The long value, or null, goes to the converter, which decides how a missing value
            // becomes a Date.
            Date createTime = dao.converters.toDate(createTimeValue);
            String cloudId = cursor.isNull(cloudIdIndex) ? null : cursor.getString(cloudIdIndex);
            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
            // Role and model are read as strings, or null, and the converters build the typed
            // values from them.
            ProfileRole profileRole = dao.converters.toProfileRole(cursor.isNull(roleIndex) ? null : cursor.getString(roleIndex));
            DeviceModel deviceModel = dao.converters.toDeviceModel(cursor.isNull(supportModelIndex) ? null : cursor.getString(supportModelIndex));
            String supportVoltage = cursor.isNull(supportVoltageIndex) ? null : cursor.getString(supportVoltageIndex);
            String structType = cursor.isNull(structTypeIndex) ? null : cursor.getString(structTypeIndex);
            // These three int columns and rawBeanWeight are read with no isNull check, so they
            // always yield a primitive int and never null.
            int structVersion = cursor.getInt(structVersionIndex);
            int revision = cursor.getInt(revisionIndex);
            int customUserOrder = cursor.getInt(customUserOrderIndex);
            ExpectedResult expectedResult = dao.converters.toExpectedResult(cursor.isNull(expectedResultIndex) ? null : cursor.getString(expectedResultIndex));
            Integer roastDegreeShell;
            // A NULL roast_degree_shell stays null, while a stored 3 becomes Integer 3.
            if (cursor.isNull(roastDegreeShellIndex)) {
                roastDegreeShell = null;
            } else {
                roastDegreeShell = Integer.valueOf(cursor.getInt(roastDegreeShellIndex));
            }
            Date createDate = dao.converters.toDate(cursor.isNull(createDateIndex) ? null : Long.valueOf(cursor.getLong(createDateIndex)));
            Date updateDate = dao.converters.toDate(cursor.isNull(updateDateIndex) ? null : Long.valueOf(cursor.getLong(updateDateIndex)));
            int rawBeanWeight = cursor.getInt(rawBeanWeightIndex);
            CoffeeRawBean coffeeRawBean = dao.converters.toCoffeeRawBean(cursor.isNull(coffeeRawBeanIndex) ? null : cursor.getString(coffeeRawBeanIndex));
            LocaleDictionary localeDictionary = dao.converters.toLocaleDictionary(cursor.isNull(localeDictionaryIndex) ? null : cursor.getString(localeDictionaryIndex));
            ProfileR1 profileR1 = dao.converters.toProfileR1(cursor.isNull(dataIndex) ? null : cursor.getString(dataIndex));
            // The argument order must match the LocalProfileEntity constructor. Swapping
            // same-typed neighbours such as structVersion and revision would still compile but
            // would store the values in the wrong fields.
            arrayList.add(new LocalProfileEntity(uid, createTime, cloudId, name, profileRole, deviceModel, supportVoltage, structType, structVersion, revision, customUserOrder, expectedResult, roastDegreeShell, createDate, updateDate, rawBeanWeight, coffeeRawBean, localeDictionary, profileR1));
        }
        return arrayList;
    }
}
