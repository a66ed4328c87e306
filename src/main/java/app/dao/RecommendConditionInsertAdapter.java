/*
 * Writes a FilterCondition as one recommend_condition row. bind fills the eleven placeholders of
 * createQuery's INSERT OR REPLACE in column order. It turns enums into their names, the degree
 * list into comma-joined names and dates into timestamps through Converters. Null fields become
 * SQL NULL, so each placeholder index in bind must stay aligned with the column list in the query.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norlabex.mars.beans.cofeebean.Region;
import com.norlabex.mars.beans.cofeebean.RoastDegree;
import com.norlabex.mars.beans.device.DeviceModel;
import com.norlabex.mars.beans.device.DeviceVoltage;
import com.norlabex.mars.beans.sandbox.TimePeriod;
import com.norlabex.mars.beans.searchhistory.FilterFunction;
import com.norlabex.mars.persistence.db.AppDatabase;
import com.norlabex.mars.persistence.entity.FilterCondition;
import app.converter.Converters;

import java.util.ArrayList;
import java.util.List;

public final class RecommendConditionInsertAdapter extends EntityInsertionAdapter {

    public final FilterConditionDao converters;

    public RecommendConditionInsertAdapter(FilterConditionDao filterConditionDao, AppDatabase appDatabase) {
        super(appDatabase);
        this.converters = filterConditionDao;
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull Object obj) {

        // The object must be a FilterCondition; anything else throws ClassCastException.
        FilterCondition filterCondition = (FilterCondition) obj;

        FilterFunction filterFunction = filterCondition.getFilterFunction();

        // Enums are stored by name() rather than by ordinal, so reordering constants does not
        // change the stored text.
        String filterFunctionToString = filterFunction != null ? filterFunction.name() : null;

        if (filterFunctionToString == null) {
            supportSQLiteStatement.bindNull(1);

        } else {
            supportSQLiteStatement.bindString(1, filterFunctionToString);
        }

        DeviceModel deviceModel = filterCondition.getDeviceModel();

        // Unlike the other fields, the model goes through Converters, and the returned string, not
        // the model itself, decides between NULL and text.
        String deviceModelToString = Converters.deviceModelToString(deviceModel);

        if (deviceModelToString == null) {
            supportSQLiteStatement.bindNull(2);

        } else {
            supportSQLiteStatement.bindString(2, deviceModelToString);
        }

        DeviceVoltage deviceVoltage = filterCondition.getDeviceVoltage();

        String voltageToString = deviceVoltage == null ? null : deviceVoltage.name();

        if (voltageToString == null) {
            supportSQLiteStatement.bindNull(3);

        } else {
            supportSQLiteStatement.bindString(3, voltageToString);
        }

        // Both bean weights are bound directly with no null branch, so these two columns always
        // receive a number.
        supportSQLiteStatement.bindLong(4, filterCondition.getLowerBeanWeight());

        supportSQLiteStatement.bindLong(5, filterCondition.getUpperBeanWeight());

        Region region = filterCondition.getRegion();

        String regionToString = region != null ? region.name() : null;

        if (regionToString == null) {
            supportSQLiteStatement.bindNull(6);

        } else {
            supportSQLiteStatement.bindString(6, regionToString);
        }

        com.norlabex.mars.beans.cofeebean.Process process = filterCondition.getProcess();

        String processToString = process != null ? process.name() : null;

        if (processToString == null) {
            supportSQLiteStatement.bindNull(7);

        } else {
            supportSQLiteStatement.bindString(7, processToString);
        }

        List<RoastDegree> roastDegrees = filterCondition.getDegree();

        // Stored as a comma-separated list of degree names
        String roastDegreesString;
        if (roastDegrees != null) {
            // Each element must be non-null because name() is called on it; a list holding degrees
            // named A and B binds "A,B", and an empty list binds an empty string rather than NULL.
            ArrayList<String> degreeNames = new ArrayList<>(roastDegrees.size());
            for (RoastDegree roastDegree : roastDegrees) {
                degreeNames.add(roastDegree.name());
            }
            roastDegreesString = String.join(",", degreeNames);
        } else {
            roastDegreesString = null;
        }

        if (roastDegreesString == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, roastDegreesString);
        }

        // Dates go through Converters.dateToTimestamp and bind as long values; a null result binds
        // NULL.
        Long lowerTimestamp = Converters.dateToTimestamp(filterCondition.getLowerTime());

        if (lowerTimestamp == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindLong(9, lowerTimestamp);
        }

        Long upperTimestamp = Converters.dateToTimestamp(filterCondition.getUpperTime());

        if (upperTimestamp == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindLong(10, upperTimestamp);
        }

        TimePeriod timePeriod = filterCondition.getTimePeriod();

        String timePeriodToString = timePeriod != null ? timePeriod.name() : null;

        if (timePeriodToString == null) {
            supportSQLiteStatement.bindNull(11);

        } else {
            supportSQLiteStatement.bindString(11, timePeriodToString);
        }

    }

    @Override
    @NonNull
    public final String createQuery() {
        // On a constraint conflict, INSERT OR REPLACE deletes the existing row and inserts this
        // one instead of failing; the column order here fixes bind indices 1 to 11.
        return "INSERT OR REPLACE INTO `recommend_condition` (`filter_function`,`device_model`,`device_voltage`,`lower_bean_weight`,`upper_bean_weight`,`region`,`process`,`degree`,`lower_time`,`upper_time`,`time_period`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }
}
