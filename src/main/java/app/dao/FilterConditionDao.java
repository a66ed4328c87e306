/*
 * Room data access for the recommend_condition table: it inserts a FilterCondition either by
 * blocking the caller's thread or as a coroutine, and it observes the row for one filter function
 * as LiveData. Both insert paths run the same insertion adapter inside their own transaction. The
 * read path maps each column back to its bean type. Nullable text columns become enums through
 * valueOf, and the device, degree and date columns are handed to Converters.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.converter.Converters;
import com.norlabex.mars.beans.cofeebean.Process;
import com.norlabex.mars.beans.cofeebean.Region;
import com.norlabex.mars.beans.device.DeviceModel;
import com.norlabex.mars.beans.device.DeviceVoltage;
import com.norlabex.mars.beans.sandbox.TimePeriod;
import com.norlabex.mars.beans.searchhistory.FilterFunction;
import com.norlabex.mars.persistence.db.AppDatabase;
import com.norlabex.mars.persistence.entity.FilterCondition;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public final class FilterConditionDao implements RecommendConditionDao {
    public final RoomDatabase database;
    /**
     * Shared insertion adapter; each insert method wraps it in its own transaction.
     */
    public final RecommendConditionInsertAdapter insertAdapter;
    public final Converters converters = Converters.INSTANCE;

    public FilterConditionDao(@NonNull AppDatabase database) {
        this.database = database;
        this.insertAdapter = new RecommendConditionInsertAdapter(this, database);
    }

    @Override // app.dao.RecommendConditionDao
    public final void insert(FilterCondition filterCondition) {
        FilterCondition condition = filterCondition;
        // Room refuses this blocking call when the current thread is inside a suspending
        // transaction, and throws instead.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(condition);
            // The transaction is marked successful only if insert returns normally; if insert
            // throws, endTransaction in the finally block rolls the insert back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.dao.RecommendConditionDao
    public final Object insertSuspending(FilterCondition condition, Continuation<? super Unit> continuation) {
        // Passing true makes Room run the callable in a transaction context, and the result
        // reaches Kotlin suspend callers through the continuation, hence the Object return type.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            @NonNull
            public final Unit call() throws Exception {
                FilterConditionDao.this.database.beginTransaction();
                try {
                    FilterConditionDao.this.insertAdapter.insert(condition);
                    FilterConditionDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    FilterConditionDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // app.dao.RecommendConditionDao
    public final LiveData<FilterCondition> getByFilterFunction(String filterFunctionName) {
        // The statement has one argument slot and is bound once here; every LiveData recomputation
        // reuses that binding.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM recommend_condition WHERE filter_function = ? ", 1);
        // A null name binds SQL NULL, and filter_function = NULL never matches, so the LiveData
        // then yields null.
        if (filterFunctionName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, filterFunctionName);
        }
        // The LiveData recomputes whenever Room invalidates recommend_condition; false means the
        // query runs outside a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"recommend_condition"}, false, new Callable<FilterCondition>() {
            @Override // java.util.concurrent.Callable
            @Nullable
            public final FilterCondition call() throws Exception {
                TimePeriod timePeriod;
                Cursor query = DBUtil.query(FilterConditionDao.this.database, statement, false, null);
                try {
                    // Column indices are resolved by name, so this throws if the result lacks any
                    // of the listed columns.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "filter_function");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "device_model");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "device_voltage");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "lower_bean_weight");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "upper_bean_weight");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "region");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "process");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "degree");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "lower_time");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "upper_time");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "time_period");
                    FilterCondition filterCondition = null;
                    // Only the first matching row is mapped; when no row matches, call returns
                    // null and the LiveData emits null.
                    if (query.moveToFirst()) {
                        String functionName = query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow);
                        // No catch surrounds this valueOf, so any exception it raises for a stored
                        // name propagates out of call(), unlike the time_period handling below.
                        FilterFunction filterFunction = functionName != null ? FilterFunction.valueOf(functionName) : null;
                        DeviceModel deviceModel = query.isNull(columnIndexOrThrow2) ? null : Converters.toDeviceModel(query.getString(columnIndexOrThrow2));
                        DeviceVoltage deviceVoltage = Converters.toDeviceVoltage(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                        // The bean weights are read without the null check that the surrounding
                        // columns get.
                        int lowerBeanWeight = query.getInt(columnIndexOrThrow4);
                        int upperBeanWeight = query.getInt(columnIndexOrThrow5);
                        String regionName = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                        Region region = regionName != null ? Region.valueOf(regionName) : null;
                        String processName = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                        Process process = processName != null ? Process.valueOf(processName) : null;
                        ArrayList degree = Converters.toDegreeList(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                        Date lowerTime = Converters.toDate(query.isNull(columnIndexOrThrow9) ? null : Long.valueOf(query.getLong(columnIndexOrThrow9)));
                        Date upperTime = Converters.toDate(query.isNull(columnIndexOrThrow10) ? null : Long.valueOf(query.getLong(columnIndexOrThrow10)));
                        String periodName = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                        // A period name that TimePeriod.valueOf rejects with
                        // IllegalArgumentException becomes null instead of failing the whole row,
                        // and a NULL column also gives null.
                        if (periodName != null) {
                            try {
                                timePeriod = TimePeriod.valueOf(periodName);
                            } catch (IllegalArgumentException unused) {
                                timePeriod = null;
                            }
                        } else {
                            timePeriod = null;
                        }
                        filterCondition = new FilterCondition(filterFunction, deviceModel, deviceVoltage, lowerBeanWeight, upperBeanWeight, region, process, degree, lowerTime, upperTime, timePeriod);
                    }
                    return filterCondition;
                } finally {
                    // The cursor is closed on every path, including when a valueOf call throws.
                    query.close();
                }
            }

            @Override // java.lang.Object
            public final void finalize() {
                statement.release();
            }
        });
    }
}
