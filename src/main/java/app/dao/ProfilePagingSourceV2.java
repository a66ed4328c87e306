/*
 * Converts pages of a Room LIMIT/OFFSET query over profile rows into LocalProfileEntity objects
 * for the Paging library. The base class executes the query page by page and gives each page's
 * cursor to convertRows. convertRows finds all column indexes first and then creates one entity
 * per row. Typed fields such as role, support model, expected result, dates, raw bean, locale
 * dictionary and data are decoded through the converters object of the held DAO, so every row
 * depends on those converters.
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

public final class ProfilePagingSourceV2 extends LimitOffsetPagingSource<LocalProfileEntity> {
    /**
     * The DAO is held for its converters field, which is consulted repeatedly for each row of each
     * page.
     */
    public final LocalProfileDaoImpl dao;

    /**
     * The query, database and table names are passed unchanged to the base class, which observes
     * those tables and invalidates this source on change so the pager reloads.
     */
    public ProfilePagingSourceV2(LocalProfileDaoImpl localProfileDaoImpl, RoomSQLiteQuery roomSQLiteQuery, RoomDatabase roomDatabase, String... tables) {
        super(roomSQLiteQuery, roomDatabase, tables);
        this.dao = localProfileDaoImpl;
    }

    // Maps every row of the profile query to a LocalProfileEntity.
    @Override
    @NonNull
    public final List<LocalProfileEntity> convertRows(@NonNull Cursor cursor) {
        // Indexes are resolved once per page instead of per row. getColumnIndexOrThrow throws for
        // any column the query does not return, so all nineteen names below must be selected.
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
        // The initial capacity equals the page's row count, so a 20-row page reserves 20 slots,
        // and a cursor with no rows returns an empty list.
        ArrayList<LocalProfileEntity> arrayList = new ArrayList<>(cursor.getCount());
        // Each call advances one row from the current position, so all rows are read exactly once
        // only when the cursor begins before the first row.
        while (cursor.moveToNext()) {
            // Nullable columns go through isNull first, so a NULL uid is kept as null rather than
            // read as a number.
            Integer uid = cursor.isNull(uidIndex) ? null : Integer.valueOf(cursor.getInt(uidIndex));
            Long createTimeValue = cursor.isNull(createTimeIndex) ? null : Long.valueOf(cursor.getLong(createTimeIndex));
            // The converter receives the long or null and determines how an absent value maps to a
            // Date.
            Date createTime = dao.converters.toDate(createTimeValue);
            String cloudId = cursor.isNull(cloudIdIndex) ? null : cursor.getString(cloudIdIndex);
            String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
            // Role and model text, or null, is passed to the converters, which produce the typed
            // values.
            ProfileRole profileRole = dao.converters.toProfileRole(cursor.isNull(roleIndex) ? null : cursor.getString(roleIndex));
            DeviceModel deviceModel = dao.converters.toDeviceModel(cursor.isNull(supportModelIndex) ? null : cursor.getString(supportModelIndex));
            String supportVoltage = cursor.isNull(supportVoltageIndex) ? null : cursor.getString(supportVoltageIndex);
            String structType = cursor.isNull(structTypeIndex) ? null : cursor.getString(structTypeIndex);
            // structVersion, revision, customUserOrder and rawBeanWeight skip the isNull check, so
            // they are always primitive ints and never null.
            int structVersion = cursor.getInt(structVersionIndex);
            int revision = cursor.getInt(revisionIndex);
            int customUserOrder = cursor.getInt(customUserOrderIndex);
            ExpectedResult expectedResult = dao.converters.toExpectedResult(cursor.isNull(expectedResultIndex) ? null : cursor.getString(expectedResultIndex));
            Integer roastDegreeShell;
            // A NULL roast_degree_shell becomes null, and a stored 5 becomes Integer 5.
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
            // The arguments must stay in the LocalProfileEntity constructor's order. Exchanging
            // adjacent values of the same type, such as structVersion and revision, compiles but
            // puts the data in the wrong fields.
            arrayList.add(new LocalProfileEntity(uid, createTime, cloudId, name, profileRole, deviceModel, supportVoltage, structType, structVersion, revision, customUserOrder, expectedResult, roastDegreeShell, createDate, updateDate, rawBeanWeight, coffeeRawBean, localeDictionary, profileR1));
        }
        return arrayList;
    }
}
