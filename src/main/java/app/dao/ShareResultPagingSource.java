/*
 * Turns a page of local_share_result rows into LocalShareResultEntity objects for Room's
 * LimitOffsetPagingSource, which runs the wrapped query with a limit and offset and invalidates
 * itself when the given tables change. The constructor passes the query, database and table names
 * straight to that base and keeps the owning DAO so each row's values go through its converter.
 * convertRows walks the cursor row by row, reading plain columns directly and sending timestamps
 * and serialized fields through Converters.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

import app.converter.Converters;
import app.entity.LocalShareResultEntity;
import com.norlabex.mars.beans.roast.Profile;
import com.norlabex.mars.beans.roast.RecordR1RoastData;
import com.norlabex.mars.beans.roast.ShareMethod;
import roast.beans.UserDataRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ShareResultPagingSource extends LimitOffsetPagingSource<LocalShareResultEntity> {
    /**
     * Read only for its converter field, which serves as a non-null check before each conversion.
     */
    public final ShareResultDaoImpl owner;

    public ShareResultPagingSource(final ShareResultDaoImpl owner,
        final RoomSQLiteQuery _stmt,
        final RoomDatabase database, final String... tables) {
        super(_stmt, database, tables);
        this.owner = owner;
    }

    @Override
    @NonNull
    public List<LocalShareResultEntity> convertRows(@NonNull final Cursor cursor) {
        // Column positions are looked up once per page, before the loop; a missing column throws
        // instead of reading a wrong index.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
        final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(cursor, "cloud_id");
        final int _cursorIndexOfStructType = CursorUtil.getColumnIndexOrThrow(cursor, "struct_type");
        final int _cursorIndexOfStructVersion = CursorUtil.getColumnIndexOrThrow(cursor, "struct_version");
        final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(cursor, "revision");
        final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(cursor, "receive_date_time");
        final int _cursorIndexOfShareMethod = CursorUtil.getColumnIndexOrThrow(cursor, "share_method");
        final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(cursor, "profile");
        final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(cursor, "roastData");
        final int _cursorIndexOfUserData = CursorUtil.getColumnIndexOrThrow(cursor, "userData");
        // getCount sizes the list up front, so a page of n rows fills it without regrowing.
        final List<LocalShareResultEntity> _result = new ArrayList<LocalShareResultEntity>(cursor.getCount());
        // The loop advances with moveToNext, mapping rows from the cursor's current position to
        // its end; an empty cursor yields an empty list.
        while(cursor.moveToNext()) {
            final LocalShareResultEntity _item;
            final Integer _tmpId;
            if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
            } else {
                _tmpId = cursor.getInt(_cursorIndexOfId);
            }
            // Timestamps are kept as Long so SQL NULL reaches the converter as null rather than as
            // 0.
            final Long _tmp;
            if (cursor.isNull(_cursorIndexOfCreateTime)) {
                _tmp = null;
            } else {
                _tmp = cursor.getLong(_cursorIndexOfCreateTime);
            }
            final Date _tmpCreateTime;
            // The getClass result is discarded: the call throws NullPointerException if
            // owner.converter is null, while the conversion itself is the static
            // Converters.fromTimestamp.
            owner.converter.getClass();
            _tmpCreateTime = Converters.fromTimestamp(_tmp);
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
            // struct_version and revision are read as primitive ints with no null check, unlike
            // the other columns.
            final int _tmpStructVersion;
            _tmpStructVersion = cursor.getInt(_cursorIndexOfStructVersion);
            final int _tmpRevision;
            _tmpRevision = cursor.getInt(_cursorIndexOfRevision);
            final Long _tmp_1;
            if (cursor.isNull(_cursorIndexOfReceivedDate)) {
                _tmp_1 = null;
            } else {
                _tmp_1 = cursor.getLong(_cursorIndexOfReceivedDate);
            }
            final Date _tmpReceivedDate;
            owner.converter.getClass();
            _tmpReceivedDate = Converters.fromTimestamp(_tmp_1);
            // share_method, profile, roastData and userData are stored as text, and each is
            // decoded by its own Converters method.
            final ShareMethod _tmpShareMethod;
            final String _tmp_2;
            if (cursor.isNull(_cursorIndexOfShareMethod)) {
                _tmp_2 = null;
            } else {
                _tmp_2 = cursor.getString(_cursorIndexOfShareMethod);
            }
            owner.converter.getClass();
            _tmpShareMethod = Converters.toShareMethod(_tmp_2);
            final Profile _tmpProfile;
            final String _tmp_3;
            if (cursor.isNull(_cursorIndexOfProfile)) {
                _tmp_3 = null;
            } else {
                _tmp_3 = cursor.getString(_cursorIndexOfProfile);
            }
            owner.converter.getClass();
            _tmpProfile = Converters.toProfile(_tmp_3);
            final RecordR1RoastData _tmpData;
            final String _tmp_4;
            if (cursor.isNull(_cursorIndexOfData)) {
                _tmp_4 = null;
            } else {
                _tmp_4 = cursor.getString(_cursorIndexOfData);
            }
            owner.converter.getClass();
            _tmpData = Converters.toRoastData(_tmp_4);
            final UserDataRecord _tmpUserData;
            final String _tmp_5;
            if (cursor.isNull(_cursorIndexOfUserData)) {
                _tmp_5 = null;
            } else {
                _tmp_5 = cursor.getString(_cursorIndexOfUserData);
            }
            owner.converter.getClass();
            _tmpUserData = Converters.toUserData(_tmp_5);
            // Constructor arguments follow the entity's order: id, create time, cloud id, struct
            // type and version, revision, received date, share method, profile, roast data, user
            // data.
            _item = new LocalShareResultEntity(_tmpId,_tmpCreateTime,_tmpCloudId,_tmpStructType,_tmpStructVersion,_tmpRevision,_tmpReceivedDate,_tmpShareMethod,_tmpProfile,_tmpData,_tmpUserData);
            _result.add(_item);
        }
        return _result;
    }
}
