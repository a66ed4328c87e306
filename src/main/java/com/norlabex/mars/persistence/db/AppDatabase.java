/*
 * Defines the app's Room database: the twelve entity classes it stores, schema version 57, the
 * shared type converters, and ten abstract DAO getters that Room implements. One process-wide
 * instance is built lazily by getInstance, which picks the database file name from the
 * EXTROOT_PATH shared preference and then checks whether that file already exists. The
 * databaseExists LiveData is set to true either by that check or by the onCreate callback when
 * Room first creates the file. Older installs are brought up to version 57 by chaining the
 * Migration objects below in version order, each altering or rebuilding tables with raw SQL. Where
 * no chain of migrations covers an old version, the destructive fallback drops and recreates every
 * table.
 */
package com.norlabex.mars.persistence.db;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.File;

import app.benefits.MemberBenefitEntity;
import app.dao.LocalProfileDao;
import app.dao.LocalShareProfileDao;
import app.dao.MemberBenefitsDao;
import app.dao.PushMessageDao;
import app.dao.RecordDao;
import app.dao.RecordQuantityDao;
import app.dao.RecommendConditionDao;
import app.dao.RemoteKeysDao;
import app.dao.ShareResultDao;
import app.dao.UserDao;
import app.entity.DeviceEntity;
import app.entity.LocalProfileEntity;
import app.entity.LocalRecordEntity;
import app.entity.LocalShareResultEntity;
import app.entity.LogEntity;
import app.entity.RecordQuantityEntity;
import app.entity.RemoteKeyEntity;

import com.norlabex.mars.AppExecutors;
import com.norlabex.mars.persistence.entity.FilterCondition;
import com.norlabex.mars.persistence.entity.LocalShareProfileEntity;
import com.norlabex.mars.persistence.entity.PushMessage;
import com.norlabex.mars.persistence.entity.UserEntity;

import app.converter.Converters;

/**
 * The version here must equal the end version of the last registered migration; a schema change
 * needs this number raised, a new Migration from 57, and a matching addMigrations call in
 * buildDatabase.
 */
@Database(entities = {LocalRecordEntity.class, LocalProfileEntity.class, UserEntity.class, MemberBenefitEntity.class, PushMessage.class,
        RemoteKeyEntity.class, DeviceEntity.class, LogEntity.class, LocalShareResultEntity.class,
        LocalShareProfileEntity.class, FilterCondition.class, RecordQuantityEntity.class}, version = 57)
@TypeConverters({Converters.class})
public abstract class AppDatabase extends RoomDatabase {

    // Volatile so that a thread passing the unlocked null check in getInstance sees a fully
    // assigned reference and not a half-published one.
    public static volatile AppDatabase instance;

    // Double-checked locking: the first null check skips the lock once the instance exists, and
    // the second check inside the lock stops two threads that both saw null from building two
    // databases.
    public static AppDatabase getInstance(final Context context, final AppExecutors executors) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The application context is passed so the singleton keeps no reference to
                    // whatever Activity or Service made the first call.
                    instance = buildDatabase(context.getApplicationContext(), executors);
                    // Runs only once, right after the build, so databaseExists is true from the
                    // start when a database file was left by an earlier run.
                    instance.validateInitDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    // Room generates each of these getters; go by the return type, since this getter hands out the
    // RemoteKeysDao and the other getter names likewise differ from the DAO they return.
    public abstract RemoteKeysDao getProductDao();

    public abstract ShareResultDao getPushMessageDao();

    public abstract LocalShareProfileDao getSearchHistoryDao();

    public abstract RecordDao getRemoteKeysDao();

    public abstract RecordQuantityDao getRecommendConditionDao();

    public abstract UserDao getCurrentEditProfileDao();

    public abstract LocalProfileDao getUserDao();

    public abstract PushMessageDao getLocalProfileDao();

    public abstract MemberBenefitsDao getLocalRecordDao();

    public abstract RecommendConditionDao getMemberBenefitsDao();
    
    
    // Builds the database without caching it; getInstance is the caller that stores the result, so
    // calling this directly opens a second, separate instance over the same file.
    public static AppDatabase buildDatabase(final Context appContext, final AppExecutors executors) {

        // The same preference file and key are read again in validateInitDatabase, so both places
        // must stay in step or the existence check will look at a different file.
        SharedPreferences spf = appContext.getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE);
        String rootPath = spf.getString("EXTROOT_PATH", "");
        
        String dbName = "smart";
        // An empty or missing EXTROOT_PATH keeps the plain name "smart"; a root of "/storage/x"
        // gives "/storage/x/smart".
        if (!rootPath.isEmpty()) {
            dbName = String.format("%s/%s", rootPath, "smart");
        }

        // Migrations are looked up by start version, so an install at 30 runs 30 to 31, 31 to 32
        // and so on up to 57. Nothing starts at 39 through 47 or below 28, so an install at such a
        // version, like 45, has no path and the destructive fallback clears all its data.
        return Room.databaseBuilder(appContext, AppDatabase.class, dbName)
                .addCallback(new Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        super.onCreate(db);
                        // Runs off the main thread once the database file has been created
                        executors.diskExecutor.execute(() -> {
                            // The callback is built before any instance exists, so it reaches the
                            // flag through getInstance and not through a captured reference;
                            // postValue hands the value to the main thread and may be called from
                            // this executor thread.
                            getInstance(appContext, executors).databaseExists.postValue(true);
                        });
                    }
                })
                .fallbackToDestructiveMigration().addMigrations(migration28To29).addMigrations(migration29To30).addMigrations(migration30To31)
                .addMigrations(migration31To32).addMigrations(migration32To33)
                .addMigrations(migration33To34).addMigrations(migration34To35)
                .addMigrations(migration35To36).addMigrations(migration36To37)
                .addMigrations(migration37To38).addMigrations(migration38To39)
                .addMigrations(migration48To49).addMigrations(migration49To50)
                .addMigrations(migration50To51)
                .addMigrations(migration51To52)
                .addMigrations(migration52To53)
                .addMigrations(migration53To54)
                .addMigrations(migration54To55)
                .addMigrations(migration55To56)
                .addMigrations(migration56To57)
                .build();
    }

    // Only ever set to true in this class: either because a database file was found at startup or
    // because Room has just created one. It starts with no value.
    public final MutableLiveData<Boolean> databaseExists = new MutableLiveData<>();

    // Uses postValue, not setValue, because getInstance may run on a thread other than the main
    // one.
    private void validateInitDatabase(Context context) {
        // This checks the same file that buildDatabase opens, under EXTROOT_PATH when it is set.
        SharedPreferences spf = context.getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE);
        String rootPath = spf.getString("EXTROOT_PATH", "");
        // getDatabasePath turns the name into a File; for an empty root this is "smart" in the
        // app's default database folder.
        File database = context.getDatabasePath(rootPath.isEmpty() ? "smart" : String.format("%s/%s", rootPath, "smart"));
        // On a first install no file exists yet, so this does nothing and the onCreate callback
        // sets the flag later, when Room creates the file.
        if (database.exists()) {
            databaseExists.postValue(true);
        }
    }

    // Existing local_profile rows get rawBeanWeight 100, because SQLite fills a NOT NULL column
    // added by ALTER TABLE with its default.
    public static final Migration migration28To29 = new Migration(28, 29) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE local_profile ADD COLUMN rawBeanWeight INTEGER NOT NULL DEFAULT 100");
        }
    };


    public static final Migration migration29To30 = new Migration(29, 30) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Existing messages get the default in the new read column, and new rows take the same
            // default when the insert leaves read out.
            database.execSQL("ALTER TABLE PushMessage ADD COLUMN read INTEGER NOT NULL DEFAULT false ");
        }
    };
    // The three steps must run in this order: message_id starts as '' on every row, so with two or
    // more old rows the unique index would find duplicates and fail, and emptying the table first
    // lets it be created.
    public static final Migration migration30To31 = new Migration(30, 31) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("DELETE FROM PushMessage");
            database.execSQL("ALTER TABLE PushMessage ADD COLUMN message_id TEXT NOT NULL DEFAULT '' ");
            database.execSQL("CREATE UNIQUE INDEX `index_pushMessage_messageId` ON PushMessage (`message_id`)");
        }
    };
    public static final Migration migration31To32 = new Migration(31, 32) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Like the read column, visible is filled with the default on every existing message.
            database.execSQL("ALTER TABLE PushMessage ADD COLUMN visible INTEGER NOT NULL DEFAULT false");
        }
    };
    public static final Migration migration32To33 = new Migration(32, 33) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Both columns are NOT NULL, so each needs a non-null default for the rows already in
            // local_profile, which get order 0 and an empty expected_result.
            database.execSQL("ALTER TABLE local_profile ADD COLUMN custom_user_order INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE local_profile ADD COLUMN expected_result TEXT NOT NULL DEFAULT '' ");
        }
    };

    // Creates search_history from nothing, with search_function as the primary key, so at most one
    // saved search per search_function value can exist.
    public static final Migration migration33To34 = new Migration(33, 34) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            final String tableName = "search_history";
            // Only the bean weights and the model and voltage columns are NOT NULL; region,
            // process, degree and the time bounds may hold null.
            db.execSQL("CREATE TABLE " + tableName + " (`search_function` TEXT NOT NULL DEFAULT '', `device_model` TEXT NOT NULL DEFAULT 'R1',`device_voltage` TEXT NOT NULL DEFAULT 'AC110',`lower_bean_weight` INTEGER NOT NULL DEFAULT 100,`upper_bean_weight` INTEGER NOT NULL DEFAULT 100,`region` TEXT DEFAULT null,`process` TEXT DEFAULT null,`degree` TEXT DEFAULT null,`lower_time` INTEGER DEFAULT null,`upper_time` INTEGER DEFAULT null,PRIMARY KEY(`search_function`))");
        }
    };

    // SQLite ALTER TABLE cannot change a column constraint, so the table is renamed, recreated
    // with the new definition, filled from the old copy and the copy dropped.
    public static final Migration migration34To35 = new Migration(34, 35) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            final String tableName = "local_profile";
            // The temporary name tmp is reused by later migrations, so each one must drop tmp
            // before it ends or the next rename would fail on an existing table.
            database.execSQL("ALTER TABLE " + tableName + " RENAME TO tmp");
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + tableName + "` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `create_time` INTEGER, `cloud_id` TEXT, `name` TEXT, `role` TEXT NOT NULL, `support_model` TEXT NOT NULL, `support_voltage` TEXT NOT NULL,`struct_type` TEXT NOT NULL, `struct_version` INTEGER NOT NULL, `revision` INTEGER NOT NULL, `custom_user_order` INTEGER NOT NULL DEFAULT 0,`expected_result` TEXT DEFAULT NULL, `rawBeanWeight` INTEGER NOT NULL DEFAULT 100, `coffeeRawBean` TEXT NOT NULL, `localeDictionary` TEXT, `data` TEXT NOT NULL)");
            // expected_result becomes nullable here.
            database.execSQL("INSERT INTO " + tableName + "(uid, create_time, cloud_id, name, role, support_model, support_voltage,struct_type, struct_version, revision, custom_user_order,expected_result, rawBeanWeight, coffeeRawBean, localeDictionary, data)" + "SELECT uid, create_time, cloud_id, name, role,support_model, support_voltage,struct_type, struct_version, revision, custom_user_order,expected_result, rawBeanWeight, coffeeRawBean, localeDictionary, data FROM tmp;");
            // Rows keep their uid, because the INSERT copies it, so anything that refers to a
            // profile by uid still finds it.
            database.execSQL("DROP TABLE tmp");
        }
    };

    public static final Migration migration35To36 = new Migration(35, 36) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // No default is given, so existing profiles hold null in roast_degree_shell.
            database.execSQL("ALTER TABLE local_profile ADD COLUMN roast_degree_shell INTEGER DEFAULT null");
        }
    };

    // Same rebuild pattern as 34 to 35, now carrying roast_degree_shell, which was added as an
    // ordinary column in 35 to 36.
    public static final Migration migration36To37 = new Migration(36, 37) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            final String tableName = "local_profile";
            database.execSQL("ALTER TABLE " + tableName + " RENAME TO tmp");
            database.execSQL("CREATE TABLE IF NOT EXISTS `" + tableName + "` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `create_time` INTEGER, `cloud_id` TEXT, `name` TEXT, `role` TEXT NOT NULL, `support_model` TEXT NOT NULL, `support_voltage` TEXT NOT NULL,`struct_type` TEXT NOT NULL, `struct_version` INTEGER NOT NULL, `revision` INTEGER NOT NULL, `custom_user_order` INTEGER NOT NULL DEFAULT 0,`expected_result` TEXT DEFAULT NULL, `roast_degree_shell` INTEGER DEFAULT NULL, `rawBeanWeight` INTEGER NOT NULL DEFAULT 100, `coffeeRawBean` TEXT NOT NULL,`localeDictionary` TEXT, `data` TEXT )");
            // The data column loses its NOT NULL constraint.
            database.execSQL("INSERT INTO " + tableName + "(uid, create_time, cloud_id, name, role, support_model, support_voltage,struct_type, struct_version, revision, custom_user_order,expected_result, roast_degree_shell, rawBeanWeight, coffeeRawBean, localeDictionary, data)" + "SELECT uid, create_time, cloud_id, name, role,support_model, support_voltage,struct_type, struct_version, revision, custom_user_order,expected_result, roast_degree_shell, rawBeanWeight, coffeeRawBean, localeDictionary, data FROM tmp;");
            database.execSQL("DROP TABLE tmp");
        }
    };

    public static final Migration migration37To38 = new Migration(37, 38) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase db) {
            // Both dates are nullable, so every profile that exists before this step has null for
            // them until something writes them.
            db.execSQL("ALTER TABLE local_profile ADD COLUMN create_date INTEGER DEFAULT null");
            db.execSQL("ALTER TABLE local_profile ADD COLUMN update_date INTEGER DEFAULT null");
            // total on remote_keys lasts only until 49 to 50, which rebuilds remote_keys without
            // this column and so drops its values.
            db.execSQL("ALTER TABLE remote_keys ADD COLUMN total INTEGER DEFAULT null");
        }
    };

    // Rebuilt and not altered, because a column default cannot be changed with ALTER TABLE in
    // SQLite.
    public static final Migration migration38To39 = new Migration(38, 39) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE search_history RENAME TO tmp");

            // Apart from the device_voltage default, this matches the 33 to 34 definition, since
            // DEFAULT null on a nullable column means the same as no default.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + "`search_history`" + "(`search_function` TEXT NOT NULL DEFAULT '', " +
                    "`device_model` TEXT NOT NULL DEFAULT 'R1', " +
                    "`device_voltage` TEXT NOT NULL DEFAULT 'UNKNOWN' ," +
                    "`lower_bean_weight` INTEGER NOT NULL DEFAULT 100, " +
                    "`upper_bean_weight` INTEGER NOT NULL DEFAULT 100," +
                    "`region` TEXT, " +
                    "`process` TEXT, " +
                    "`degree` TEXT, " +
                    "`lower_time` INTEGER, " +
                    "`upper_time` INTEGER, PRIMARY KEY(`search_function`))");

            // device_voltage keeps its old value, and only new rows get 'UNKNOWN'.
            database.execSQL("" +
                    "INSERT INTO search_history (" +
                    "search_function , " +
                    "device_model , " +
                    "device_voltage , " +
                    "lower_bean_weight , " +
                    "upper_bean_weight, " +
                    "region , " +
                    "process, " +
                    "degree, " +
                    "lower_time, " +
                    "upper_time )" +
                    "SELECT search_function , " +
                    "device_model , " +
                    "device_voltage , " +
                    "lower_bean_weight , " +
                    "upper_bean_weight, " +
                    "region , " +
                    "process, " +
                    "degree, " +
                    "lower_time, " +
                    "upper_time FROM tmp;");

            database.execSQL("DROP TABLE tmp");

        }
    };

    // Rebuilds member_benefits with a fixed column list, keyed by groups, so there is one row per
    // group value.
    public static final Migration migration48To49 = new Migration(48, 49) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE member_benefits RENAME TO tmp");

            // Every column is NOT NULL with a default, so columns the INSERT below leaves out are
            // filled from these defaults.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + "`member_benefits`" + "(" +
                    "`groups`  TEXT NOT NULL DEFAULT 'ROLE_LV0', " +
                    "`advance`  TEXT NOT NULL DEFAULT '', " +
                    "`contest`  TEXT NOT NULL DEFAULT '', " +
                    "`discount` TEXT NOT NULL DEFAULT '', " +
                    "`dividend` TEXT NOT NULL DEFAULT '', " +
                    "`experience` TEXT NOT NULL DEFAULT '', " +
                    "`mine` TEXT NOT NULL DEFAULT '', " +
                    "`official` TEXT NOT NULL DEFAULT '\u25cb', " +
                    "`result`   TEXT NOT NULL  DEFAULT '20', " +
                    "`ror`  TEXT NOT NULL  DEFAULT '', " +
                    "`manual_mode`  TEXT  NOT NULL  DEFAULT '', " +
                    "`re_roast` TEXT NOT NULL  DEFAULT '', " +
                    "`results_export`   TEXT NOT NULL  DEFAULT '', " +
                    "`result_twice_vs`  TEXT NOT NULL  DEFAULT '', " +
                    "`result_backup`    TEXT NOT NULL  DEFAULT '', " +
                    "`share_inbox`  TEXT NOT NULL  DEFAULT '', " +
                    "`share_mine`   TEXT NOT NULL  DEFAULT '', " +
                    "`share_result` TEXT NOT NULL  DEFAULT '', " +
                    "PRIMARY KEY(`groups`))");

            // The old download_result column is copied into results_export, matched by position in
            // the two lists. mine, official, result, ror and result_twice_vs are not in the list,
            // so each row gets their declared defaults; for example result becomes '20' on every
            // group.
            database.execSQL("" +
                    "INSERT INTO member_benefits (" +
                    "groups , " +
                    "advance , " +
                    "contest , " +
                    "discount , " +
                    "dividend , " +
                    "experience, " +
                    " manual_mode, " +
                    "re_roast, " +
                    "result_backup, " +
                    "share_inbox, " +
                    "share_mine, " +
                    "share_result, " +
                    "results_export)" +

                    "SELECT groups , " +
                    "advance , " +
                    "contest , " +
                    "discount , " +
                    "dividend, " +
                    "experience , " +
                    "manual_mode, " +
                    "re_roast , " +
                    "result_backup, " +
                    "share_inbox, " +
                    "share_mine, " +
                    "share_result, " +
                    "download_result FROM tmp;");

            // Dropping tmp also removes download_result, because its values now live only in
            // results_export.
            database.execSQL("DROP TABLE tmp");
        }
    };

    public static final Migration migration49To50 = new Migration(49, 50) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Plain DROP TABLE without IF EXISTS, so the migration throws and the upgrade stops if
            // any of these four tables is absent.
            database.execSQL("DROP TABLE products");
            database.execSQL("DROP TABLE productsFts");
            database.execSQL("DROP TABLE comments");
            database.execSQL("DROP TABLE current_edit_profile");
            // search_history is moved to tmp and its rows end up in the new recommend_condition
            // table; search_history is not recreated.
            database.execSQL("ALTER TABLE search_history RENAME TO tmp");

            // device_model and device_voltage become nullable here, and time_period is new in this
            // definition.
            database.execSQL("CREATE TABLE IF NOT EXISTS `recommend_condition` (" +
                    "`filter_function` TEXT NOT NULL DEFAULT '', " +
                    "`device_model` TEXT, " +
                    "`device_voltage` TEXT, " +
                    "`lower_bean_weight` INTEGER NOT NULL DEFAULT 100, " +
                    "`upper_bean_weight` INTEGER NOT NULL DEFAULT 100, " +
                    "`region` TEXT, " +
                    "`process` TEXT, " +
                    "`degree` TEXT, " +
                    "`lower_time` INTEGER, " +
                    "`upper_time` INTEGER, " +
                    "`time_period` TEXT, " +
                    "PRIMARY KEY(`filter_function`))");

            // search_function is copied into filter_function, so the primary key values carry
            // over; device_voltage is not in the list, so every copied row holds null there.
            database.execSQL("" +
                    "INSERT INTO recommend_condition (" +
                    "filter_function , " +
                    "device_model , " +
                    "lower_bean_weight , " +
                    "upper_bean_weight , " +
                    "region , " +
                    "process,  " +
                    "degree, " +
                    "lower_time, " +
                    "upper_time, " +
                    "time_period)" +

                    "SELECT search_function , " +
                    "device_model , " +
                    "lower_bean_weight , " +
                    "upper_bean_weight," +
                    "region , " +
                    "process,  " +
                    "degree, " +
                    "lower_time, " +
                    "upper_time, " +
                    "time_period FROM tmp;");

            // tmp has to be dropped here, before remote_keys is renamed to the same name below.
            database.execSQL("DROP TABLE tmp");

            // remote_keys is rebuilt with only tableName, preKey and nextKey, which removes the
            // total column added in 37 to 38.
            database.execSQL("ALTER TABLE remote_keys RENAME TO tmp");

            database.execSQL("CREATE TABLE `remote_keys` (" +
                    "`tableName` TEXT NOT NULL, " +
                    "`preKey` INTEGER, " +
                    "`nextKey` INTEGER, " +
                    "PRIMARY KEY(`tableName`))");

            // Rows are copied by tableName, the primary key, so paging keys already stored for
            // each table are kept.
            database.execSQL("" +
                    "INSERT INTO remote_keys (" +
                    "tableName , " +
                    "preKey , " +
                    "nextKey )" +

                    "SELECT tableName , " +
                    "preKey , " +
                    "nextKey FROM tmp;");

            database.execSQL("DROP TABLE tmp");
        }
    };


    public static final Migration migration50To51 = new Migration(50, 51) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The old table goes to temp_user and not tmp; the copy below reads from that name and
            // it is dropped at the end.
            database.execSQL("ALTER TABLE user RENAME TO temp_user");

            // experiences is NOT NULL with no default, so the copy only succeeds if every old row
            // has a value there.
            database.execSQL("CREATE TABLE IF NOT EXISTS `user` (" +
                    "`email` TEXT NOT NULL, " +
                    "`id` TEXT NOT NULL, " +
                    "`nick_name` TEXT NOT NULL, " +
                    "`token_id` TEXT, " +
                    "`region_code` TEXT, " +
                    "`phone_iso_code` TEXT, " +
                    "`phone_code` TEXT, " +
                    "`phone_number` TEXT, " +
                    "`gender_code` TEXT, " +
                    "`birth` INTEGER, " +
                    "`group` TEXT, " +
                    "`experiences` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`email`))");

            // All twelve columns of the new table are listed by name, so column order in the old
            // table does not matter.
            database.execSQL("INSERT INTO user (`email`, `id`, `nick_name`, `token_id`, `region_code`,`phone_iso_code`, `phone_code`, `phone_number`, `gender_code`, `birth`, `group`, `experiences`)" +
                    "SELECT `email`, `id`, `nick_name`, `token_id`, `region_code`,`phone_iso_code`, `phone_code`, `phone_number`,`gender_code`, `birth`, `group`, `experiences`" +
                    "FROM temp_user;");


            database.execSQL("DROP TABLE temp_user");
        }
    };

    public static final Migration migration51To52 = new Migration(51, 52) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Adds vip_expiry_date through a full rebuild, using the same steps as the 50 to 51
            // migration.
            database.execSQL("ALTER TABLE user RENAME TO temp_user");

            database.execSQL("CREATE TABLE IF NOT EXISTS `user` (" +
                    "`email` TEXT NOT NULL, " +
                    "`id` TEXT NOT NULL, " +
                    "`nick_name` TEXT NOT NULL, " +
                    "`token_id` TEXT, " +
                    "`region_code` TEXT, " +
                    "`phone_iso_code` TEXT," +
                    "`phone_code` TEXT, " +
                    "`phone_number` TEXT, " +
                    "`gender_code` TEXT, " +
                    "`birth` INTEGER, " +
                    "`group` TEXT, " +
                    "`experiences` INTEGER NOT NULL, " +
                    "`vip_expiry_date` INTEGER, " +
                    "PRIMARY KEY(`email`))");

            // vip_expiry_date is left out of the column list, so it is null for every user copied
            // from the old table.
            database.execSQL("INSERT INTO user (`email`, `id`, `nick_name`, `token_id`, `region_code`,`phone_iso_code`, `phone_code`, `phone_number`, `gender_code`, `birth`, `group`, `experiences`)" +
                    "SELECT `email`, `id`, `nick_name`, `token_id`, `region_code`,`phone_iso_code`, `phone_code`, `phone_number`,`gender_code`, `birth`, `group`, `experiences`" +
                    "FROM temp_user;");


            database.execSQL("DROP TABLE temp_user");
        }
    };

    public static final Migration migration52To53 = new Migration(52, 53) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // SQLite matches table names without regard to case, so pushMessage here is the
            // PushMessage table; existing messages all get the default type.
            database.execSQL("ALTER TABLE pushMessage ADD COLUMN message_type TEXT NOT NULL DEFAULT 'MESSAGE_WEB_PAGE_POPU'");
        }
    };

    // The WHERE clause keeps any row that has an upload_time, a cloud_id or a null app_ver. Among
    // the rest, app_ver '3.3.1' is deleted and '3.4.2' is kept, since LIKE '%3.4%' matches 3.4
    // anywhere in the string.
    public static final Migration migration53To54 = new Migration(53, 54) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // ----------- 清除早期的LocalRecord数据 -----------
            database.execSQL("DELETE from `local_record` WHERE upload_time is null and cloud_id is null and app_ver is not null and app_ver not LIKE  '%3.4%'");
        }
    };


    public static final Migration migration54To55 = new Migration(54, 55) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // vip_source is nullable with no default, so existing users hold null.
            database.execSQL("ALTER TABLE user ADD COLUMN vip_source TEXT");
        }
    };


    public static final Migration migration55To56 = new Migration(55, 56) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // A NOT NULL column added by ALTER TABLE needs a non-null default; each existing
            // record gets role ''.
            database.execSQL("ALTER TABLE local_record ADD COLUMN role TEXT NOT NULL  DEFAULT '' ");

        }
    };


    // Rebuilds member_benefits once more to add full_manual_mode, using the same rename, create,
    // copy and drop steps as 48 to 49.
    public static final Migration migration56To57 = new Migration(56, 57) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // From 49 on, the table has results_export and no download_result, so the copy below
            // reads results_export directly.
            database.execSQL("ALTER TABLE member_benefits RENAME TO tmp");

            database.execSQL("CREATE TABLE IF NOT EXISTS " + "`member_benefits`" + "(" +
                    "`groups`  TEXT NOT NULL DEFAULT 'ROLE_LV0', " +
                    "`advance`  TEXT NOT NULL DEFAULT '', " +
                    "`contest`  TEXT NOT NULL DEFAULT '', " +
                    "`discount` TEXT NOT NULL DEFAULT '', " +
                    "`dividend` TEXT NOT NULL DEFAULT '', " +
                    "`experience` TEXT NOT NULL DEFAULT '', " +
                    "`mine` TEXT NOT NULL DEFAULT '', " +
                    "`official` TEXT NOT NULL DEFAULT '\u25cb', " +
                    "`result`   TEXT NOT NULL  DEFAULT '20', " +
                    "`ror`  TEXT NOT NULL  DEFAULT '', " +
                    "`manual_mode`  TEXT  NOT NULL  DEFAULT '', " +
                    "`full_manual_mode`  TEXT  NOT NULL  DEFAULT '', " +
                    "`re_roast` TEXT NOT NULL  DEFAULT '', " +
                    "`results_export`   TEXT NOT NULL  DEFAULT '', " +
                    "`result_twice_vs`  TEXT NOT NULL  DEFAULT '', " +
                    "`result_backup`    TEXT NOT NULL  DEFAULT '', " +
                    "`share_inbox`  TEXT NOT NULL  DEFAULT '', " +
                    "`share_mine`   TEXT NOT NULL  DEFAULT '', " +
                    "`share_result` TEXT NOT NULL  DEFAULT '', " +
                    "PRIMARY KEY(`groups`))");

            // This copies the column set of the 48 to 49 rebuild plus mine, official, result,
            // ror and result_twice_vs. The new full_manual_mode starts as
            // ''.
            database.execSQL("" +
                    "INSERT INTO member_benefits (" +
                    "groups , " +
                    "advance , " +
                    "contest , " +
                    "discount , " +
                    "dividend , " +
                    "experience, " +
                    "mine, " +
                    "official, " +
                    "result, " +
                    "ror, " +
                    "result_twice_vs, " +
                    " manual_mode, " +
                    "re_roast, " +
                    "result_backup, " +
                    "share_inbox, " +
                    "share_mine, " +
                    "share_result, " +
                    "results_export)" +

                    "SELECT groups , " +
                    "advance , " +
                    "contest , " +
                    "discount , " +
                    "dividend, " +
                    "experience , " +
                    "mine, " +
                    "official, " +
                    "result, " +
                    "ror, " +
                    "result_twice_vs, " +
                    "manual_mode, " +
                    "re_roast , " +
                    "result_backup, " +
                    "share_inbox, " +
                    "share_mine, " +
                    "share_result, " +
                    "results_export FROM tmp;");

            // Once tmp is gone, member_benefits is the only copy of the group data, now with the
            // full column set.
            database.execSQL("DROP TABLE tmp");
        }
    };

}
