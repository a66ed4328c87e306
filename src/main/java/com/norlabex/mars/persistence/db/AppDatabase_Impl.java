/*
 * Defines the concrete Room database behind AppDatabase: it creates, drops, validates and empties
 * twelve SQLite tables and hands out one lazily built DAO object per accessor. Opening goes
 * through createOpenHelper, whose RoomOpenHelper delegate writes the schema when the file is new,
 * checks every table against an expected TableInfo when an existing file is opened or migrated,
 * and on open stores the connection in mDatabase and starts the invalidation tracker. The tracker
 * from createInvalidationTracker watches the same twelve table names that createAllTables,
 * dropAllTables and clearAllTables touch, so adding a table means editing all four places plus
 * onValidateSchema. Each DAO getter caches its instance in a volatile field, builds it under a
 * lock on this database object, and passes the database into the DAO constructor.
 */
package com.norlabex.mars.persistence.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dao.FilterConditionDao;
import app.dao.LocalProfileDao;
import app.dao.LocalProfileDaoImpl;
import app.dao.LocalShareProfileDao;
import app.dao.LocalShareProfileDaoImpl;
import app.dao.MemberBenefitsDao;
import app.dao.MemberBenefitsDaoImpl;
import app.dao.PrimaryDao;
import app.dao.PushMessageDao;
import app.dao.PushMessageDaoImpl;
import app.dao.RecommendConditionDao;
import app.dao.RecordDao;
import dao.RecordDaoImpl;
import app.dao.RecordQuantityDao;
import app.dao.RecordQuantityDaoImpl;
import app.dao.RemoteKeysDao;
import app.dao.RemoteKeysDaoImpl;
import app.dao.SecondaryDao;
import app.dao.ShareResultDao;
import app.dao.ShareResultDaoImpl;
import app.dao.UserDao;
import app.dao.UserDaoImpl;

/**
 * Supplies the schema, open helper, invalidation tracker and DAO accessors that AppDatabase
 * declares; the suppression covers the raw generic and deprecated library calls used below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cache for the RecordDaoImpl returned by getRemoteKeysDao; null until the first call, and
  // volatile so the unlocked read in that getter sees a fully constructed object once another
  // thread has stored it.
  public volatile RecordDaoImpl userDao;

  // Cache for the LocalProfileDaoImpl returned by getUserDao, filled on first call and never reset
  // by this class.
  public volatile LocalProfileDaoImpl localShareResultDao;

  // Cache for the UserDaoImpl returned by getCurrentEditProfileDao; written only inside the
  // synchronized block of that getter.
  public volatile UserDaoImpl memberBenefitsDao;

  // Cache for the MemberBenefitsDaoImpl returned by getLocalRecordDao, created at most once per
  // database instance.
  public volatile MemberBenefitsDaoImpl localProfileDao;

  // Cache for the FilterConditionDao object returned by getMemberBenefitsDao as a
  // RecommendConditionDao.
  public volatile FilterConditionDao pushMessageDao;

  // Cache for the RemoteKeysDaoImpl returned by getProductDao.
  public volatile RemoteKeysDaoImpl deviceDao;

  // Cache for the LocalShareProfileDaoImpl returned by getSearchHistoryDao.
  public volatile LocalShareProfileDaoImpl logDao;

  // Cache for the PushMessageDaoImpl returned by getLocalProfileDao.
  public volatile PushMessageDaoImpl localShareProfileDao;

  // Cache for the ShareResultDaoImpl returned by getPushMessageDao.
  public volatile ShareResultDaoImpl remoteKeysDao;

  // Cache for the RecordQuantityDaoImpl returned by getRecommendConditionDao.
  public volatile RecordQuantityDaoImpl recommendConditionDao;

  // Builds the SupportSQLiteOpenHelper for this database; the returned helper opens the file
  // lazily, and the RoomOpenHelper callback built here decides whether to create, migrate or
  // validate the schema at that point.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The number given to the delegate is the schema version RoomOpenHelper compares with the
    // file's stored version to choose between create, upgrade or plain open. The two strings after
    // the delegate are the identity hash that createAllTables also stores and a second accepted
    // hash; if the hash stored in room_master_table matches neither, opening stops with an error
    // rather than using a mismatched schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(57) {
      // Runs when the database file is new, and again right after dropAllTables during a
      // destructive migration; every statement uses IF NOT EXISTS so a repeat run leaves existing
      // tables alone.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // uid is INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL, which is why the validator
        // records it as nullable with primary key position 1. Every column name and type here,
        // including `updatw_date`, must match the local_record entries in onValidateSchema
        // exactly, or the next open fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `local_record` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `end_time` INTEGER, `visible` INTEGER NOT NULL, `upload_time` INTEGER, `user_account` TEXT, `support_model` TEXT NOT NULL, `cloud_id` TEXT, `struct_type` TEXT NOT NULL, `struct_version` INTEGER NOT NULL, `revision` INTEGER NOT NULL, `create_date` INTEGER, `updatw_date` INTEGER, `device_mac` TEXT, `device_fw` TEXT, `os_ver` TEXT, `app_ver` TEXT, `profile` TEXT NOT NULL, `roastData` TEXT NOT NULL, `userData` TEXT NOT NULL, `role` TEXT NOT NULL)");
        // The DEFAULT clauses (0 for custom_user_order, 100 for rawBeanWeight) are compared as the
        // text "0" and "100" during validation, so changing a default here needs the same change
        // in the validator.
        db.execSQL("CREATE TABLE IF NOT EXISTS `local_profile` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `create_time` INTEGER, `cloud_id` TEXT, `name` TEXT, `role` TEXT NOT NULL, `support_model` TEXT NOT NULL, `support_voltage` TEXT NOT NULL, `struct_type` TEXT NOT NULL, `struct_version` INTEGER NOT NULL, `revision` INTEGER NOT NULL, `custom_user_order` INTEGER NOT NULL DEFAULT 0, `expected_result` TEXT, `roast_degree_shell` INTEGER, `create_date` INTEGER, `update_date` INTEGER, `rawBeanWeight` INTEGER NOT NULL DEFAULT 100, `coffeeRawBean` TEXT NOT NULL, `localeDictionary` TEXT, `data` TEXT)");
        // Keyed by email, a NOT NULL text column, so the table holds at most one row per email
        // address; there is no numeric uid here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`email` TEXT NOT NULL, `id` TEXT NOT NULL, `nick_name` TEXT NOT NULL, `token_id` TEXT, `region_code` TEXT, `phone_iso_code` TEXT, `phone_code` TEXT, `phone_number` TEXT, `gender_code` TEXT, `birth` INTEGER, `group` TEXT, `experiences` INTEGER NOT NULL, `vip_expiry_date` INTEGER, `vip_source` TEXT, PRIMARY KEY(`email`))");
        // Keyed by groups; every one of the nineteen columns is NOT NULL, so an insert must supply
        // all of them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `member_benefits` (`groups` TEXT NOT NULL, `advance` TEXT NOT NULL, `contest` TEXT NOT NULL, `discount` TEXT NOT NULL, `dividend` TEXT NOT NULL, `experience` TEXT NOT NULL, `mine` TEXT NOT NULL, `official` TEXT NOT NULL, `result` TEXT NOT NULL, `ror` TEXT NOT NULL, `manual_mode` TEXT NOT NULL, `full_manual_mode` TEXT NOT NULL, `re_roast` TEXT NOT NULL, `results_export` TEXT NOT NULL, `result_twice_vs` TEXT NOT NULL, `result_backup` TEXT NOT NULL, `share_inbox` TEXT NOT NULL, `share_mine` TEXT NOT NULL, `share_result` TEXT NOT NULL, PRIMARY KEY(`groups`))");
        // The `read` column's default is written as the word false; validation compares that
        // default as the text "false", so rewriting it in another form here would also require the
        // validator entry to change.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pushMessage` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `message_type` TEXT NOT NULL, `id` TEXT NOT NULL, `message_id` TEXT NOT NULL, `message_title` TEXT, `message_body` TEXT, `message_image` TEXT, `content` TEXT, `createTimestamp` INTEGER NOT NULL, `read` INTEGER NOT NULL DEFAULT false, `visible` INTEGER NOT NULL)");
        // Unique index on id: inserting a second row with an id already present raises a
        // constraint conflict that the DAO's insert strategy must handle.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_pushMessage_id` ON `pushMessage` (`id`)");
        // Second unique index, on message_id, so both id and message_id must each be distinct
        // across rows; validation expects both indices with ascending order.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_pushMessage_message_id` ON `pushMessage` (`message_id`)");
        // One row per tableName holding two nullable integer keys; a row with both null is
        // allowed.
        db.execSQL("CREATE TABLE IF NOT EXISTS `remote_keys` (`tableName` TEXT NOT NULL, `preKey` INTEGER, `nextKey` INTEGER, PRIMARY KEY(`tableName`))");
        // The only table whose uid is declared NOT NULL, which is why its validator entry for uid
        // has notNull true while the other AUTOINCREMENT tables have false.
        db.execSQL("CREATE TABLE IF NOT EXISTS `device` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `mac_address` TEXT NOT NULL, `serial_number` TEXT, `firmware_version` TEXT, `voltage` TEXT, `internal_code` TEXT, `isValidated` INTEGER NOT NULL)");
        // Every column except uid is nullable, so a row can be inserted with no values at all.
        db.execSQL("CREATE TABLE IF NOT EXISTS `log` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `upload_time` INTEGER, `os_ver` TEXT, `app_ver` TEXT, `caught_time` INTEGER, `data` TEXT)");
        // Same structured-data layout as local_record minus device and account columns; profile,
        // roastData and userData are NOT NULL text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `local_share_result` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `create_time` INTEGER, `cloud_id` TEXT, `struct_type` TEXT NOT NULL, `struct_version` INTEGER NOT NULL, `revision` INTEGER NOT NULL, `receive_date_time` INTEGER, `share_method` TEXT, `profile` TEXT NOT NULL, `roastData` TEXT NOT NULL, `userData` TEXT NOT NULL)");
        // Unlike local_profile, this table's data column is NOT NULL and its bean weight column is
        // named raw_bean_weight; the validator mirrors both differences.
        db.execSQL("CREATE TABLE IF NOT EXISTS `local_share_profile` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `create_time` INTEGER, `cloud_id` TEXT, `name` TEXT, `role` TEXT NOT NULL, `support_model` TEXT NOT NULL, `support_voltage` TEXT NOT NULL, `struct_type` TEXT NOT NULL, `struct_version` INTEGER NOT NULL, `revision` INTEGER NOT NULL, `expected_result` TEXT, `roast_degree_shell` INTEGER, `share_method` TEXT NOT NULL, `receive_shareDate` INTEGER NOT NULL, `raw_bean_weight` INTEGER NOT NULL DEFAULT 100, `coffeeRawBean` TEXT NOT NULL, `localeDictionary` TEXT, `data` TEXT NOT NULL)");
        // The primary key filter_function defaults to the empty string, which the validator stores
        // as the quoted text '' (two single quotes), not as an empty Java string.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recommend_condition` (`filter_function` TEXT NOT NULL DEFAULT '', `device_model` TEXT, `device_voltage` TEXT, `lower_bean_weight` INTEGER NOT NULL DEFAULT 100, `upper_bean_weight` INTEGER NOT NULL DEFAULT 100, `region` TEXT, `process` TEXT, `degree` TEXT, `lower_time` INTEGER, `upper_time` INTEGER, `time_period` TEXT, PRIMARY KEY(`filter_function`))");
        // total is nullable yet has DEFAULT 0, so it is 0 only when an insert omits it; an
        // explicit NULL is still accepted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `record_quantity` (`table_name` TEXT NOT NULL, `user_total_size` INTEGER NOT NULL DEFAULT 0, `user_limit_size` INTEGER NOT NULL DEFAULT 0, `total` INTEGER DEFAULT 0, PRIMARY KEY(`table_name`))");
        // Bookkeeping table read by RoomOpenHelper on open to compare the stored schema hash with
        // the expected one.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed primary key keeps exactly one row, so running
        // createAllTables again overwrites the hash instead of adding a second row. The hash
        // literal must equal the first hash passed to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'afe7591ba8641bbd331c90ea345050a4')");
      }

      // Used for destructive migration: drops each entity table, then lets registered callbacks
      // react. room_master_table is left in place, and the following createAllTables overwrites
      // its row. Indices on pushMessage go away with their table, so they need no separate DROP.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `local_record`");
        db.execSQL("DROP TABLE IF EXISTS `local_profile`");
        db.execSQL("DROP TABLE IF EXISTS `user`");
        db.execSQL("DROP TABLE IF EXISTS `member_benefits`");
        db.execSQL("DROP TABLE IF EXISTS `pushMessage`");
        db.execSQL("DROP TABLE IF EXISTS `remote_keys`");
        db.execSQL("DROP TABLE IF EXISTS `device`");
        db.execSQL("DROP TABLE IF EXISTS `log`");
        db.execSQL("DROP TABLE IF EXISTS `local_share_result`");
        db.execSQL("DROP TABLE IF EXISTS `local_share_profile`");
        db.execSQL("DROP TABLE IF EXISTS `recommend_condition`");
        db.execSQL("DROP TABLE IF EXISTS `record_quantity`");
        // mCallbacks is null when no callbacks were registered; the loop caches the size once and
        // calls each callback in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new file, so callbacks see the full schema and the stored
      // identity hash already in place.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs every time the file is opened, after any create or migration step has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker is initialised and before callbacks run, so any code
        // they trigger through this database object finds an open connection.
        mDatabase = db;
        // Sets up the tracker's bookkeeping on this connection; it must come before callbacks run
        // so writes made in a callback's onOpen are tracked.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before any migration step; removes the library's FTS sync triggers so they are absent
      // while migration statements rewrite tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Intentionally empty: nothing extra runs after migrations finish.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Builds an expected TableInfo for each of the twelve tables in turn, reads the live one
      // with TableInfo.read and returns a failure for the first table that differs, so later
      // tables are not checked once one fails. The failure message names the table and its entity
      // class and prints both descriptions, which is the quickest way to see which column drifted.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The map capacity matches the twenty columns put below; only the entries added matter for
        // the comparison, not the capacity.
        final HashMap<String, TableInfo.Column> _columnsLocalRecord = new HashMap<String, TableInfo.Column>(20);
        // Column arguments are name, declared type, notNull, primary key position (0 means not
        // part of the key) and default text. Here uid is nullable with position 1, matching the
        // CREATE statement where AUTOINCREMENT is declared without NOT NULL.
        _columnsLocalRecord.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRecord.put("end_time", new TableInfo.Column("end_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRecord.put("visible", new TableInfo.Column("visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRecord.put("upload_time", new TableInfo.Column("upload_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRecord.put("user_account", new TableInfo.Column("user_account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRecord.put("support_model", new TableInfo.Column("support_model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRecord.put("cloud_id", new TableInfo.Column("cloud_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRecord.put("struct_type", new TableInfo.Column("struct_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRecord.put("struct_version", new TableInfo.Column("struct_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRecord.put("revision", new TableInfo.Column("revision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRecord.put("create_date", new TableInfo.Column("create_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRecord.put("updatw_date", new TableInfo.Column("updatw_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRecord.put("device_mac", new TableInfo.Column("device_mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRecord.put("device_fw", new TableInfo.Column("device_fw", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRecord.put("os_ver", new TableInfo.Column("os_ver", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRecord.put("app_ver", new TableInfo.Column("app_ver", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRecord.put("profile", new TableInfo.Column("profile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRecord.put("roastData", new TableInfo.Column("roastData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRecord.put("userData", new TableInfo.Column("userData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRecord.put("role", new TableInfo.Column("role", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty foreign key set means the live table must have none; adding a REFERENCES clause
        // to the CREATE statement without adding it here fails validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalRecord = new HashSet<TableInfo.ForeignKey>(0);
        // An empty index set likewise expects no indices on local_record.
        final HashSet<TableInfo.Index> _indicesLocalRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalRecord = new TableInfo("local_record", _columnsLocalRecord, _foreignKeysLocalRecord, _indicesLocalRecord);
        // Reads the live schema of local_record from the open connection so it can be compared
        // with the expected description.
        final TableInfo _existingLocalRecord = TableInfo.read(db, "local_record");
        // equals compares table name, every column attribute and the foreign key and index sets,
        // so a changed type, nullability, key position or default on any single column returns
        // false here.
        if (! _infoLocalRecord.equals(_existingLocalRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "local_record(com.norlabex.mars.persistence.entity.LocalRecordEntity).\n"
                  + " Expected:\n" + _infoLocalRecord + "\n"
                  + " Found:\n" + _existingLocalRecord);
        }
        // Capacity 19 matches the columns of local_profile; two of them carry defaults that must
        // match the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsLocalProfile = new HashMap<String, TableInfo.Column>(19);
        _columnsLocalProfile.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalProfile.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalProfile.put("cloud_id", new TableInfo.Column("cloud_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalProfile.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalProfile.put("role", new TableInfo.Column("role", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalProfile.put("support_model", new TableInfo.Column("support_model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalProfile.put("support_voltage", new TableInfo.Column("support_voltage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalProfile.put("struct_type", new TableInfo.Column("struct_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalProfile.put("struct_version", new TableInfo.Column("struct_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalProfile.put("revision", new TableInfo.Column("revision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Default "0" here corresponds to DEFAULT 0 in the CREATE statement; a default compared as
        // null would not match it.
        _columnsLocalProfile.put("custom_user_order", new TableInfo.Column("custom_user_order", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalProfile.put("expected_result", new TableInfo.Column("expected_result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalProfile.put("roast_degree_shell", new TableInfo.Column("roast_degree_shell", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalProfile.put("create_date", new TableInfo.Column("create_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalProfile.put("update_date", new TableInfo.Column("update_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // rawBeanWeight is NOT NULL with default "100", matching DEFAULT 100 in the CREATE
        // statement.
        _columnsLocalProfile.put("rawBeanWeight", new TableInfo.Column("rawBeanWeight", "INTEGER", true, 0, "100", TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalProfile.put("coffeeRawBean", new TableInfo.Column("coffeeRawBean", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalProfile.put("localeDictionary", new TableInfo.Column("localeDictionary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // data is nullable in local_profile, whereas the same-named column in local_share_profile
        // is NOT NULL.
        _columnsLocalProfile.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalProfile = new TableInfo("local_profile", _columnsLocalProfile, _foreignKeysLocalProfile, _indicesLocalProfile);
        final TableInfo _existingLocalProfile = TableInfo.read(db, "local_profile");
        if (! _infoLocalProfile.equals(_existingLocalProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "local_profile(com.norlabex.mars.persistence.entity.LocalProfileEntity).\n"
                  + " Expected:\n" + _infoLocalProfile + "\n"
                  + " Found:\n" + _existingLocalProfile);
        }
        // user has fourteen columns and a text primary key rather than an integer uid.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(14);
        // email is NOT NULL with primary key position 1, the single-column key of the table.
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("nick_name", new TableInfo.Column("nick_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("token_id", new TableInfo.Column("token_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("region_code", new TableInfo.Column("region_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("phone_iso_code", new TableInfo.Column("phone_iso_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("phone_code", new TableInfo.Column("phone_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("gender_code", new TableInfo.Column("gender_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("birth", new TableInfo.Column("birth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("group", new TableInfo.Column("group", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // experiences is NOT NULL with no default, so every insert must supply it.
        _columnsUser.put("experiences", new TableInfo.Column("experiences", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("vip_expiry_date", new TableInfo.Column("vip_expiry_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("vip_source", new TableInfo.Column("vip_source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(db, "user");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(com.norlabex.mars.persistence.entity.UserEntity).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // member_benefits has nineteen columns, all NOT NULL text, keyed by groups.
        final HashMap<String, TableInfo.Column> _columnsMemberBenefits = new HashMap<String, TableInfo.Column>(19);
        // groups is the sole key column at position 1.
        _columnsMemberBenefits.put("groups", new TableInfo.Column("groups", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberBenefits.put("advance", new TableInfo.Column("advance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberBenefits.put("contest", new TableInfo.Column("contest", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberBenefits.put("discount", new TableInfo.Column("discount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberBenefits.put("dividend", new TableInfo.Column("dividend", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberBenefits.put("experience", new TableInfo.Column("experience", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberBenefits.put("mine", new TableInfo.Column("mine", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberBenefits.put("official", new TableInfo.Column("official", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberBenefits.put("result", new TableInfo.Column("result", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberBenefits.put("ror", new TableInfo.Column("ror", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberBenefits.put("manual_mode", new TableInfo.Column("manual_mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberBenefits.put("full_manual_mode", new TableInfo.Column("full_manual_mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberBenefits.put("re_roast", new TableInfo.Column("re_roast", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberBenefits.put("results_export", new TableInfo.Column("results_export", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberBenefits.put("result_twice_vs", new TableInfo.Column("result_twice_vs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberBenefits.put("result_backup", new TableInfo.Column("result_backup", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberBenefits.put("share_inbox", new TableInfo.Column("share_inbox", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberBenefits.put("share_mine", new TableInfo.Column("share_mine", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberBenefits.put("share_result", new TableInfo.Column("share_result", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMemberBenefits = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMemberBenefits = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMemberBenefits = new TableInfo("member_benefits", _columnsMemberBenefits, _foreignKeysMemberBenefits, _indicesMemberBenefits);
        final TableInfo _existingMemberBenefits = TableInfo.read(db, "member_benefits");
        if (! _infoMemberBenefits.equals(_existingMemberBenefits)) {
          return new RoomOpenHelper.ValidationResult(false, "member_benefits(com.norlabex.mars.beans.auth.MemberBenefitEntity).\n"
                  + " Expected:\n" + _infoMemberBenefits + "\n"
                  + " Found:\n" + _existingMemberBenefits);
        }
        // pushMessage is the only table here whose validation includes indices.
        final HashMap<String, TableInfo.Column> _columnsPushMessage = new HashMap<String, TableInfo.Column>(11);
        _columnsPushMessage.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushMessage.put("message_type", new TableInfo.Column("message_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushMessage.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushMessage.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushMessage.put("message_title", new TableInfo.Column("message_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushMessage.put("message_body", new TableInfo.Column("message_body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushMessage.put("message_image", new TableInfo.Column("message_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPushMessage.put("createTimestamp", new TableInfo.Column("createTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected default is the text "false", matching the CREATE statement exactly as
        // written.
        _columnsPushMessage.put("read", new TableInfo.Column("read", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsPushMessage.put("visible", new TableInfo.Column("visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushMessage = new HashSet<TableInfo.ForeignKey>(0);
        // Both unique indices must be present on the live table; a missing or non-unique index
        // makes the index sets differ and fails validation.
        final HashSet<TableInfo.Index> _indicesPushMessage = new HashSet<TableInfo.Index>(2);
        // Index arguments are name, unique flag, column list and order list; here a unique
        // ascending index on id only.
        _indicesPushMessage.add(new TableInfo.Index("index_pushMessage_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        // Same form for message_id, the second unique column.
        _indicesPushMessage.add(new TableInfo.Index("index_pushMessage_message_id", true, Arrays.asList("message_id"), Arrays.asList("ASC")));
        final TableInfo _infoPushMessage = new TableInfo("pushMessage", _columnsPushMessage, _foreignKeysPushMessage, _indicesPushMessage);
        final TableInfo _existingPushMessage = TableInfo.read(db, "pushMessage");
        if (! _infoPushMessage.equals(_existingPushMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "pushMessage(com.norlabex.mars.persistence.entity.PushMessage).\n"
                  + " Expected:\n" + _infoPushMessage + "\n"
                  + " Found:\n" + _existingPushMessage);
        }
        // remote_keys has three columns with tableName as its text primary key.
        final HashMap<String, TableInfo.Column> _columnsRemoteKeys = new HashMap<String, TableInfo.Column>(3);
        _columnsRemoteKeys.put("tableName", new TableInfo.Column("tableName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Both key columns are nullable integers, so a row can record only one side of the pair.
        _columnsRemoteKeys.put("preKey", new TableInfo.Column("preKey", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRemoteKeys.put("nextKey", new TableInfo.Column("nextKey", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRemoteKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRemoteKeys = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRemoteKeys = new TableInfo("remote_keys", _columnsRemoteKeys, _foreignKeysRemoteKeys, _indicesRemoteKeys);
        final TableInfo _existingRemoteKeys = TableInfo.read(db, "remote_keys");
        if (! _infoRemoteKeys.equals(_existingRemoteKeys)) {
          return new RoomOpenHelper.ValidationResult(false, "remote_keys(com.norlabex.mars.persistence.entity.RemoteKeyEntity).\n"
                  + " Expected:\n" + _infoRemoteKeys + "\n"
                  + " Found:\n" + _existingRemoteKeys);
        }
        // device has eight columns; unlike the other uid tables, its uid is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsDevice = new HashMap<String, TableInfo.Column>(8);
        // notNull is true for uid here because the CREATE statement declares NOT NULL explicitly.
        _columnsDevice.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("mac_address", new TableInfo.Column("mac_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("serial_number", new TableInfo.Column("serial_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("firmware_version", new TableInfo.Column("firmware_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("voltage", new TableInfo.Column("voltage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("internal_code", new TableInfo.Column("internal_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isValidated is a NOT NULL integer column with no default.
        _columnsDevice.put("isValidated", new TableInfo.Column("isValidated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDevice = new TableInfo("device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
        final TableInfo _existingDevice = TableInfo.read(db, "device");
        if (! _infoDevice.equals(_existingDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "device(com.norlabex.mars.persistence.entity.DeviceEntity).\n"
                  + " Expected:\n" + _infoDevice + "\n"
                  + " Found:\n" + _existingDevice);
        }
        // log has six columns, all nullable, with uid as the key.
        final HashMap<String, TableInfo.Column> _columnsLog = new HashMap<String, TableInfo.Column>(6);
        _columnsLog.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLog.put("upload_time", new TableInfo.Column("upload_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLog.put("os_ver", new TableInfo.Column("os_ver", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLog.put("app_ver", new TableInfo.Column("app_ver", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLog.put("caught_time", new TableInfo.Column("caught_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLog.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLog = new TableInfo("log", _columnsLog, _foreignKeysLog, _indicesLog);
        final TableInfo _existingLog = TableInfo.read(db, "log");
        if (! _infoLog.equals(_existingLog)) {
          return new RoomOpenHelper.ValidationResult(false, "log(com.norlabex.mars.persistence.entity.LogEntity).\n"
                  + " Expected:\n" + _infoLog + "\n"
                  + " Found:\n" + _existingLog);
        }
        // local_share_result has eleven columns and no defaults.
        final HashMap<String, TableInfo.Column> _columnsLocalShareResult = new HashMap<String, TableInfo.Column>(11);
        _columnsLocalShareResult.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareResult.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareResult.put("cloud_id", new TableInfo.Column("cloud_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareResult.put("struct_type", new TableInfo.Column("struct_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareResult.put("struct_version", new TableInfo.Column("struct_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareResult.put("revision", new TableInfo.Column("revision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareResult.put("receive_date_time", new TableInfo.Column("receive_date_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // share_method is nullable here but NOT NULL in local_share_profile.
        _columnsLocalShareResult.put("share_method", new TableInfo.Column("share_method", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareResult.put("profile", new TableInfo.Column("profile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareResult.put("roastData", new TableInfo.Column("roastData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareResult.put("userData", new TableInfo.Column("userData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalShareResult = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalShareResult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalShareResult = new TableInfo("local_share_result", _columnsLocalShareResult, _foreignKeysLocalShareResult, _indicesLocalShareResult);
        final TableInfo _existingLocalShareResult = TableInfo.read(db, "local_share_result");
        if (! _infoLocalShareResult.equals(_existingLocalShareResult)) {
          return new RoomOpenHelper.ValidationResult(false, "local_share_result(com.norlabex.mars.persistence.entity.LocalShareResultEntity).\n"
                  + " Expected:\n" + _infoLocalShareResult + "\n"
                  + " Found:\n" + _existingLocalShareResult);
        }
        // local_share_profile has eighteen columns; its shape differs from local_profile in share
        // fields, bean weight naming and the nullability of data.
        final HashMap<String, TableInfo.Column> _columnsLocalShareProfile = new HashMap<String, TableInfo.Column>(18);
        _columnsLocalShareProfile.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareProfile.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareProfile.put("cloud_id", new TableInfo.Column("cloud_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareProfile.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareProfile.put("role", new TableInfo.Column("role", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareProfile.put("support_model", new TableInfo.Column("support_model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareProfile.put("support_voltage", new TableInfo.Column("support_voltage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareProfile.put("struct_type", new TableInfo.Column("struct_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareProfile.put("struct_version", new TableInfo.Column("struct_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareProfile.put("revision", new TableInfo.Column("revision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareProfile.put("expected_result", new TableInfo.Column("expected_result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareProfile.put("roast_degree_shell", new TableInfo.Column("roast_degree_shell", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // share_method and receive_shareDate are both NOT NULL, so inserts must supply them.
        _columnsLocalShareProfile.put("share_method", new TableInfo.Column("share_method", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareProfile.put("receive_shareDate", new TableInfo.Column("receive_shareDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Default "100" matches DEFAULT 100 on raw_bean_weight in the CREATE statement.
        _columnsLocalShareProfile.put("raw_bean_weight", new TableInfo.Column("raw_bean_weight", "INTEGER", true, 0, "100", TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareProfile.put("coffeeRawBean", new TableInfo.Column("coffeeRawBean", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalShareProfile.put("localeDictionary", new TableInfo.Column("localeDictionary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // data is NOT NULL here, matching the CREATE statement for this table.
        _columnsLocalShareProfile.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalShareProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalShareProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalShareProfile = new TableInfo("local_share_profile", _columnsLocalShareProfile, _foreignKeysLocalShareProfile, _indicesLocalShareProfile);
        final TableInfo _existingLocalShareProfile = TableInfo.read(db, "local_share_profile");
        if (! _infoLocalShareProfile.equals(_existingLocalShareProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "local_share_profile(com.norlabex.mars.persistence.entity.LocalShareProfileEntity).\n"
                  + " Expected:\n" + _infoLocalShareProfile + "\n"
                  + " Found:\n" + _existingLocalShareProfile);
        }
        // recommend_condition has eleven columns keyed by the text column filter_function.
        final HashMap<String, TableInfo.Column> _columnsRecommendCondition = new HashMap<String, TableInfo.Column>(11);
        // The default is the text '' with its quotes, exactly as it reads in the CREATE statement;
        // passing an empty Java string instead would not match.
        _columnsRecommendCondition.put("filter_function", new TableInfo.Column("filter_function", "TEXT", true, 1, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsRecommendCondition.put("device_model", new TableInfo.Column("device_model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecommendCondition.put("device_voltage", new TableInfo.Column("device_voltage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both bean weight bounds are NOT NULL with default "100", so an insert that omits them
        // stores 100 for lower and upper alike.
        _columnsRecommendCondition.put("lower_bean_weight", new TableInfo.Column("lower_bean_weight", "INTEGER", true, 0, "100", TableInfo.CREATED_FROM_ENTITY));
        _columnsRecommendCondition.put("upper_bean_weight", new TableInfo.Column("upper_bean_weight", "INTEGER", true, 0, "100", TableInfo.CREATED_FROM_ENTITY));
        _columnsRecommendCondition.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecommendCondition.put("process", new TableInfo.Column("process", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecommendCondition.put("degree", new TableInfo.Column("degree", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecommendCondition.put("lower_time", new TableInfo.Column("lower_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecommendCondition.put("upper_time", new TableInfo.Column("upper_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecommendCondition.put("time_period", new TableInfo.Column("time_period", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecommendCondition = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecommendCondition = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecommendCondition = new TableInfo("recommend_condition", _columnsRecommendCondition, _foreignKeysRecommendCondition, _indicesRecommendCondition);
        final TableInfo _existingRecommendCondition = TableInfo.read(db, "recommend_condition");
        if (! _infoRecommendCondition.equals(_existingRecommendCondition)) {
          return new RoomOpenHelper.ValidationResult(false, "recommend_condition(com.norlabex.mars.persistence.entity.FilterCondition).\n"
                  + " Expected:\n" + _infoRecommendCondition + "\n"
                  + " Found:\n" + _existingRecommendCondition);
        }
        // record_quantity has four columns keyed by table_name.
        final HashMap<String, TableInfo.Column> _columnsRecordQuantity = new HashMap<String, TableInfo.Column>(4);
        _columnsRecordQuantity.put("table_name", new TableInfo.Column("table_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordQuantity.put("user_total_size", new TableInfo.Column("user_total_size", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordQuantity.put("user_limit_size", new TableInfo.Column("user_limit_size", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // total is nullable but still has default "0", matching INTEGER DEFAULT 0 without NOT
        // NULL.
        _columnsRecordQuantity.put("total", new TableInfo.Column("total", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordQuantity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecordQuantity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordQuantity = new TableInfo("record_quantity", _columnsRecordQuantity, _foreignKeysRecordQuantity, _indicesRecordQuantity);
        final TableInfo _existingRecordQuantity = TableInfo.read(db, "record_quantity");
        if (! _infoRecordQuantity.equals(_existingRecordQuantity)) {
          return new RoomOpenHelper.ValidationResult(false, "record_quantity(com.norlabex.mars.persistence.entity.RecordQuantity).\n"
                  + " Expected:\n" + _infoRecordQuantity + "\n"
                  + " Found:\n" + _existingRecordQuantity);
        }
        // Reached only when all twelve tables matched; a null message signals success to
        // RoomOpenHelper.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "afe7591ba8641bbd331c90ea345050a4", "31ab426620cd56d4c8fda9134de421c6");
    // The platform configuration takes the context and file name from the Room configuration and
    // uses the RoomOpenHelper above as its callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory comes from the Room configuration, so the concrete SQLite helper type is decided
    // by whoever built the database, not by this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Creates the tracker that notifies observers when the listed tables change.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so the tracker watches only the twelve named tables directly, with no
    // shadow tables or views mapped onto them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table names must match the real table names exactly; a table left out of this list would
    // not trigger invalidation for queries that read it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "local_record","local_profile","user","member_benefits","pushMessage","remote_keys","device","log","local_share_result","local_share_profile","recommend_condition","record_quantity");
  }

  // Deletes every row from all twelve tables in one transaction, then checkpoints the write-ahead
  // log and compacts the file. Table structure and room_master_table are kept.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    // Opens or reuses the writable connection; the statements below run on this same connection.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Starting the transaction through the database object, not the raw connection, keeps the
      // library's own transaction bookkeeping in step.
      super.beginTransaction();
      // No WHERE clause, so every row goes. No table declares foreign keys, so the order of these
      // deletes does not matter for constraints.
      _db.execSQL("DELETE FROM `local_record`");
      _db.execSQL("DELETE FROM `local_profile`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `member_benefits`");
      _db.execSQL("DELETE FROM `pushMessage`");
      _db.execSQL("DELETE FROM `remote_keys`");
      _db.execSQL("DELETE FROM `device`");
      _db.execSQL("DELETE FROM `log`");
      _db.execSQL("DELETE FROM `local_share_result`");
      _db.execSQL("DELETE FROM `local_share_profile`");
      _db.execSQL("DELETE FROM `recommend_condition`");
      _db.execSQL("DELETE FROM `record_quantity`");
      // Marks success only after all twelve deletes ran; if any delete throws, this is skipped and
      // endTransaction rolls every delete back together.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, so the transaction is always closed before the
      // checkpoint and VACUUM.
      super.endTransaction();
      // Flush the WAL and reclaim freed space once no transaction is open
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If clearAllTables was called while an outer
      // transaction was already open, endTransaction above leaves that outer one open,
      // inTransaction stays true, and VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Reports, per DAO type, which type converter classes it requires; each of the twelve entries
  // maps to an empty list, so none of these DAOs needs a converter supplied when the database is
  // built.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // A new map on every call; callers can change it without affecting later calls.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RecordDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LocalProfileDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UserDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MemberBenefitsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PushMessageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RemoteKeysDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SecondaryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LocalShareProfileDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ShareResultDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RecommendConditionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PrimaryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RecordQuantityDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  // Returns an empty set, so no auto-migration spec classes are required when building this
  // database.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Contributes no auto migrations; the list is new and empty on each call, so any version change
  // depends on migrations supplied when the database is built.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Returns the cached RecordDaoImpl, creating it on first use. The unlocked null check is the
  // fast path after creation; the second check inside the lock stops two threads that both saw
  // null from building two instances, and volatile makes the stored object safely visible to
  // readers that skip the lock.
  @Override
  public RecordDao getRemoteKeysDao() {
    // Fast path: once userDao is set, no lock is taken.
    if (userDao != null) {
      return userDao;
    } else {
      // The lock is this database object, shared by every DAO getter, so first-time creation in
      // one getter briefly waits on any other getter creating its DAO.
      synchronized(this) {
        // Re-check inside the lock; another thread may have created the object while this one
        // waited.
        if(userDao == null) {
          // The DAO holds this database object and runs its queries through it.
          userDao = new RecordDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  // Returns the LocalProfileDaoImpl cached in localShareResultDao, built once with the same
  // checked-locking pattern as the other getters.
  @Override
  public LocalProfileDao getUserDao() {
    // Unlocked read; safe to return directly because the field is volatile and only ever set to a
    // fully constructed object.
    if (localShareResultDao != null) {
      return localShareResultDao;
    } else {
      synchronized(this) {
        if(localShareResultDao == null) {
          localShareResultDao = new LocalProfileDaoImpl(this);
        }
        return localShareResultDao;
      }
    }
  }

  // Returns the UserDaoImpl cached in memberBenefitsDao; the first caller creates it, later
  // callers get the same instance.
  @Override
  public UserDao getCurrentEditProfileDao() {
    if (memberBenefitsDao != null) {
      return memberBenefitsDao;
    } else {
      synchronized(this) {
        // Second check under the lock, so concurrent first calls still produce a single
        // UserDaoImpl.
        if(memberBenefitsDao == null) {
          memberBenefitsDao = new UserDaoImpl(this);
        }
        return memberBenefitsDao;
      }
    }
  }

  // Returns the MemberBenefitsDaoImpl cached in localProfileDao, created on first use.
  @Override
  public MemberBenefitsDao getLocalRecordDao() {
    if (localProfileDao != null) {
      return localProfileDao;
    } else {
      synchronized(this) {
        if(localProfileDao == null) {
          localProfileDao = new MemberBenefitsDaoImpl(this);
        }
        return localProfileDao;
      }
    }
  }

  // Returns the FilterConditionDao cached in pushMessageDao, typed as RecommendConditionDao for
  // callers.
  @Override
  public RecommendConditionDao getMemberBenefitsDao() {
    if (pushMessageDao != null) {
      return pushMessageDao;
    } else {
      synchronized(this) {
        if(pushMessageDao == null) {
          // Constructed with this database, like every other DAO created here.
          pushMessageDao = new FilterConditionDao(this);
        }
        return pushMessageDao;
      }
    }
  }

  // Returns the PushMessageDaoImpl cached in localShareProfileDao, created at most once per
  // database instance.
  @Override
  public PushMessageDao getLocalProfileDao() {
    if (localShareProfileDao != null) {
      return localShareProfileDao;
    } else {
      synchronized(this) {
        if(localShareProfileDao == null) {
          localShareProfileDao = new PushMessageDaoImpl(this);
        }
        return localShareProfileDao;
      }
    }
  }

  // Returns the RemoteKeysDaoImpl cached in deviceDao, built lazily under the shared lock.
  @Override
  public RemoteKeysDao getProductDao() {
    if (deviceDao != null) {
      return deviceDao;
    } else {
      synchronized(this) {
        if(deviceDao == null) {
          deviceDao = new RemoteKeysDaoImpl(this);
        }
        return deviceDao;
      }
    }
  }

  // Returns the LocalShareProfileDaoImpl cached in logDao; repeated calls return the same object.
  @Override
  public LocalShareProfileDao getSearchHistoryDao() {
    if (logDao != null) {
      return logDao;
    } else {
      synchronized(this) {
        if(logDao == null) {
          logDao = new LocalShareProfileDaoImpl(this);
        }
        return logDao;
      }
    }
  }

  // Returns the ShareResultDaoImpl cached in remoteKeysDao, built on first call.
  @Override
  public ShareResultDao getPushMessageDao() {
    if (remoteKeysDao != null) {
      return remoteKeysDao;
    } else {
      synchronized(this) {
        if(remoteKeysDao == null) {
          remoteKeysDao = new ShareResultDaoImpl(this);
        }
        return remoteKeysDao;
      }
    }
  }

  // Returns the RecordQuantityDaoImpl cached in recommendConditionDao, using the same fast
  // unlocked read followed by a locked re-check as the other getters.
  @Override
  public RecordQuantityDao getRecommendConditionDao() {
    if (recommendConditionDao != null) {
      return recommendConditionDao;
    } else {
      synchronized(this) {
        if(recommendConditionDao == null) {
          // Only the first thread to reach this point with the field still null creates the
          // instance; every later caller reuses it.
          recommendConditionDao = new RecordQuantityDaoImpl(this);
        }
        return recommendConditionDao;
      }
    }
  }
}
