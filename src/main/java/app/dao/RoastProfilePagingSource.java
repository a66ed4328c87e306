/*
 * Turns each page of a Room LIMIT/OFFSET query into LocalProfileEntity objects. The base
 * LimitOffsetPagingSource runs the query for the requested window and hands a cursor over that
 * page to convertRows. convertRows resolves every column index by name once. It then walks the
 * rows, reading nullable columns as null and decoding stored text and timestamps with the static
 * Converters methods. The dao field links the source to LocalProfileDaoImpl, whose converters
 * field is touched before each conversion.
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

public final class RoastProfilePagingSource extends LimitOffsetPagingSource<LocalProfileEntity> {
    /**
     * Owning DAO. Only its converters field is read here, and each read goes through getClass(),
     * which throws NullPointerException if that field is null.
     */
    public final LocalProfileDaoImpl dao;

    /**
     * tables names the tables the base class watches. A change to any of them invalidates this
     * source so the pager reloads.
     */
    public RoastProfilePagingSource(LocalProfileDaoImpl dao, RoomSQLiteQuery sqLiteQuery, RoomDatabase db, String... tables) {
        super(sqLiteQuery, db, tables);
        this.dao = dao;
    }

    @Override
    @NonNull
    public final List<LocalProfileEntity> convertRows(@NonNull Cursor cursor) {
        // Each lookup throws when the cursor lacks that column name. A query missing, say, "data"
        // therefore fails before any row is read rather than partway through the page.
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
        int _cursorIndexOfCustomUserOrder = CursorUtil.getColumnIndexOrThrow(cursor, "custom_user_order");
        int _cursorIndexOfExpectedResult = CursorUtil.getColumnIndexOrThrow(cursor, "expected_result");
        int _cursorIndexOfRoastDegreeShell = CursorUtil.getColumnIndexOrThrow(cursor, "roast_degree_shell");
        int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(cursor, "create_date");
        int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(cursor, "update_date");
        int _cursorIndexOfRawBeanWeight = CursorUtil.getColumnIndexOrThrow(cursor, "rawBeanWeight");
        int _cursorIndexOfCoffeeRawBean = CursorUtil.getColumnIndexOrThrow(cursor, "coffeeRawBean");
        int _cursorIndexOfLocaleDictionary = CursorUtil.getColumnIndexOrThrow(cursor, "localeDictionary");
        int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(cursor, "data");
        // The list is presized to the page's row count: a 20-row page yields exactly 20 entities
        // without the list growing.
        List<LocalProfileEntity> _result = new ArrayList<>(cursor.getCount());
        // The cursor starts before the first row, so an empty page skips the loop and returns an
        // empty list, not null.
        while (cursor.moveToNext()) {
            // uid stays null when the column is NULL, so a missing key is kept distinct from a
            // real 0.
            Integer _tmpUid = cursor.isNull(_cursorIndexOfUid) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfUid));
            Long _tmp = cursor.isNull(_cursorIndexOfCreateTime) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfCreateTime));
            this.dao.converters.getClass();
            // A NULL create_time reaches fromTimestamp as null. The resulting Date depends on that
            // converter.
            Date _tmpCreateTime = Converters.fromTimestamp(_tmp);
            String _tmpCloudId = cursor.isNull(_cursorIndexOfCloudId) ? null : cursor.getString(_cursorIndexOfCloudId);
            String _tmpName = cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName);
            String _tmpRoleValue = cursor.isNull(_cursorIndexOfRole) ? null : cursor.getString(_cursorIndexOfRole);
            this.dao.converters.getClass();
            ProfileRole _tmpRole = Converters.toProfileRole(_tmpRoleValue);
            String _tmpSupportModelValue = cursor.isNull(_cursorIndexOfSupportModel) ? null : cursor.getString(_cursorIndexOfSupportModel);
            this.dao.converters.getClass();
            DeviceModel _tmpSupportModel = Converters.toDeviceModel(_tmpSupportModelValue);
            String _tmpSupportVoltage = cursor.isNull(_cursorIndexOfSupportVoltage) ? null : cursor.getString(_cursorIndexOfSupportVoltage);
            String _tmpStructType = cursor.isNull(_cursorIndexOfStructType) ? null : cursor.getString(_cursorIndexOfStructType);
            // These three int columns are read without an isNull check. Unlike the boxed fields
            // around them, they are treated as required values.
            int _tmpStructVersion = cursor.getInt(_cursorIndexOfStructVersion);
            int _tmpRevision = cursor.getInt(_cursorIndexOfRevision);
            int _tmpCustomUserOrder = cursor.getInt(_cursorIndexOfCustomUserOrder);
            String _tmpExpectedResultValue = cursor.isNull(_cursorIndexOfExpectedResult) ? null : cursor.getString(_cursorIndexOfExpectedResult);
            this.dao.converters.getClass();
            ExpectedResult _tmpExpectedResult = Converters.toExpectedResult(_tmpExpectedResultValue);
            Integer _tmpRoastDegreeShell;
            // roast_degree_shell is kept as a boxed Integer so that NULL survives as null rather
            // than collapsing to 0.
            if (cursor.isNull(_cursorIndexOfRoastDegreeShell)) {
                _tmpRoastDegreeShell = null;
            } else {
                _tmpRoastDegreeShell = Integer.valueOf(cursor.getInt(_cursorIndexOfRoastDegreeShell));
            }
            Long _tmp2 = cursor.isNull(_cursorIndexOfCreateDate) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfCreateDate));
            this.dao.converters.getClass();
            Date _tmpCreateDate = Converters.fromTimestamp(_tmp2);
            Long _tmp3 = cursor.isNull(_cursorIndexOfUpdateDate) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfUpdateDate));
            this.dao.converters.getClass();
            Date _tmpUpdateDate = Converters.fromTimestamp(_tmp3);
            // rawBeanWeight is likewise a plain int read with no NULL check.
            int _tmpRawBeanWeight = cursor.getInt(_cursorIndexOfRawBeanWeight);
            String _tmpCoffeeRawBeanValue = cursor.isNull(_cursorIndexOfCoffeeRawBean) ? null : cursor.getString(_cursorIndexOfCoffeeRawBean);
            this.dao.converters.getClass();
            // coffeeRawBean, localeDictionary and data are stored as text and decoded into objects
            // here. SharedProfilePagingSource, by contrast, keeps these columns as strings.
            CoffeeRawBean _tmpCoffeeRawBean = Converters.toCoffeeRawBean(_tmpCoffeeRawBeanValue);
            String _tmpLocaleDictionaryValue = cursor.isNull(_cursorIndexOfLocaleDictionary) ? null : cursor.getString(_cursorIndexOfLocaleDictionary);
            this.dao.converters.getClass();
            LocaleDictionary _tmpLocaleDictionary = Converters.toLocaleDictionary(_tmpLocaleDictionaryValue);
            String _tmpDataValue = cursor.isNull(_cursorIndexOfData) ? null : cursor.getString(_cursorIndexOfData);
            this.dao.converters.getClass();
            ProfileR1 _tmpData = Converters.toProfileR1(_tmpDataValue);
            // Arguments are positional and must follow LocalProfileEntity's parameter order.
            // Swapping adjacent ints such as revision and custom_user_order would still compile
            // but store wrong values.
            _result.add(new LocalProfileEntity(_tmpUid, _tmpCreateTime, _tmpCloudId, _tmpName, _tmpRole, _tmpSupportModel,
                    _tmpSupportVoltage, _tmpStructType, _tmpStructVersion, _tmpRevision, _tmpCustomUserOrder,
                    _tmpExpectedResult, _tmpRoastDegreeShell, _tmpCreateDate, _tmpUpdateDate, _tmpRawBeanWeight,
                    _tmpCoffeeRawBean, _tmpLocaleDictionary, _tmpData));
        }
        return _result;
    }
}
