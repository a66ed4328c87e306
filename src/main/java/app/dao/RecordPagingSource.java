/*
 * Turns each page of local_record rows loaded by Room's LimitOffsetPagingSource into
 * LocalRecordEntity objects. The base class runs the given query with a limit and offset per page
 * and hands the cursor to convertRows. convertRows resolves every column index by name, then reads
 * each row. Null-checked columns become null, and raw timestamps, model names and text columns
 * pass through Converters before the entity constructor is called.
 */
package app.dao;

import dao.RecordDaoImpl;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

import app.entity.LocalRecordEntity;
import com.norlabex.mars.beans.device.DeviceModel;
import com.norlabex.mars.beans.roast.Profile;
import com.norlabex.mars.beans.roast.ProfileRole;
import com.norlabex.mars.beans.roast.RecordR1RoastData;
import roast.beans.UserDataRecord;
import app.converter.Converters;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class RecordPagingSource extends LimitOffsetPagingSource<LocalRecordEntity> {

    public final RecordDaoImpl database;

    /**
     * The table names passed on are the ones the base class watches, so it can invalidate loaded
     * pages when those tables change.
     */
    public RecordPagingSource(RecordDaoImpl daoImpl, RoomSQLiteQuery roomSQLiteQuery, RoomDatabase roomDatabase, String... strArr) {
        super(roomSQLiteQuery, roomDatabase, strArr);
        this.database = daoImpl;
    }

    @Override
    @NonNull
    public final List<LocalRecordEntity> convertRows(@NonNull Cursor cursor) {

        Cursor cursor2 = cursor;
        // Indices are looked up once per page, and getColumnIndexOrThrow throws
        // IllegalArgumentException if any name is absent, so the query must return all twenty
        // columns under exactly these spellings.
        int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "uid");
        int endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "end_time");
        int visibleIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "visible");
        int uploadTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "upload_time");
        int userAccountIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "user_account");
        int supportModelIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "support_model");
        int cloudIdIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "cloud_id");
        int structTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "struct_type");
        int structVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "struct_version");
        int revisionIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "revision");
        int createDateIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "create_date");
        int updateDateIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "updatw_date");

        int deviceMacIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "device_mac");
        int deviceFwIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "device_fw");
        int osVerIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "os_ver");

        int appVerIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "app_ver");
        int profileIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "profile");
        int roastDataIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "roastData");

        int userDataIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "userData");
        int roleIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "role");

        int count = cursor.getCount();
        // The list is sized to the page's row count, so adding rows never regrows it.
        List<LocalRecordEntity> list = new ArrayList<>(count);

        // The loop reads rows from the cursor's current position until moveToNext returns false.
        while (cursor.moveToNext()) {

            // isNull is checked first so that a NULL uid yields null rather than whatever getInt
            // returns for NULL.
            Integer uid = cursor2.isNull(uidIndex) ? null : Integer.valueOf(cursor2.getInt(uidIndex));

            Long endTimestamp = cursor2.isNull(endTimeIndex) ? null : Long.valueOf(cursor2.getLong(endTimeIndex));

            // Timestamps are read as Long and turned into Date by Converters.timestampToDate.
            Date endTime = Converters.timestampToDate(endTimestamp);

            // visible, struct_version and revision are read as primitives with no null check; any
            // non-zero visible value, such as 1, means true, and 0 means false.
            int visibleValue = cursor2.getInt(visibleIndex);
            boolean visible = visibleValue != 0;

            Long uploadTimestamp = cursor2.isNull(uploadTimeIndex) ? null : Long.valueOf(cursor2.getLong(uploadTimeIndex));
            Date uploadTime = Converters.timestampToDate(uploadTimestamp);

            String userAccount = cursor2.isNull(userAccountIndex) ? null : cursor2.getString(userAccountIndex);

            String supportModelName = cursor2.isNull(supportModelIndex) ? null : cursor2.getString(supportModelIndex);

            // The model is stored as text and mapped back to a DeviceModel by Converters.
            DeviceModel supportModel = Converters.stringToDeviceModel(supportModelName);

            String cloudId = cursor2.isNull(cloudIdIndex) ? null : cursor2.getString(cloudIdIndex);

            String structType = cursor2.isNull(structTypeIndex) ? null : cursor2.getString(structTypeIndex);

            int structVersion = cursor2.getInt(structVersionIndex);
            int revision = cursor2.getInt(revisionIndex);

            Long createTimestamp = cursor2.isNull(createDateIndex) ? null : Long.valueOf(cursor2.getLong(createDateIndex));

            Date createDate = Converters.timestampToDate(createTimestamp);

            Long updateTimestamp = cursor2.isNull(updateDateIndex) ? null : Long.valueOf(cursor2.getLong(updateDateIndex));
            Date updateDate = Converters.timestampToDate(updateTimestamp);

            String deviceMac = cursor2.isNull(deviceMacIndex) ? null : cursor2.getString(deviceMacIndex);

            String deviceFw = cursor2.isNull(deviceFwIndex) ? null : cursor2.getString(deviceFwIndex);

            String osVer = cursor2.isNull(osVerIndex) ? null : cursor2.getString(osVerIndex);

            String appVer = cursor2.isNull(appVerIndex) ? null : cursor2.getString(appVerIndex);

            String profileText = cursor2.isNull(profileIndex) ? null : cursor2.getString(profileIndex);
            // profile, roastData and userData hold text that Converters parses into Profile,
            // RecordR1RoastData and UserDataRecord objects for every row.
            Profile profile = Converters.stringToProfile(profileText);

            String roastDataText = cursor2.isNull(roastDataIndex) ? null : cursor2.getString(roastDataIndex);
            RecordR1RoastData recordR1RoastData = Converters.stringToRoastData(roastDataText);

            String userDataText = cursor2.isNull(userDataIndex) ? null : cursor2.getString(userDataIndex);
            UserDataRecord userDataRecord = Converters.stringToUserData(userDataText);

            String roleName = cursor2.isNull(roleIndex) ? null : cursor2.getString(roleIndex);
            // The role name is mapped back through Converters, like the device model.
            ProfileRole role = Converters.stringToProfileRole(roleName);

            // Arguments are positional, so their order must match the LocalRecordEntity
            // constructor exactly; swapping the two Date fields, for example, would still compile
            // and store wrong values.
            LocalRecordEntity entity = new LocalRecordEntity(uid, endTime, visible, uploadTime, userAccount, supportModel, cloudId, structType, structVersion, revision,
                    createDate, updateDate, deviceMac, deviceFw, osVer, appVer, profile, recordR1RoastData, userDataRecord, role);

            list.add(entity);
        }
        return list;
    }

}
