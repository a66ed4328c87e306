/*
 * Binds a LocalProfileEntity to an INSERT OR REPLACE into local_profile on behalf of
 * LocalProfileDaoImpl, which uses it in insertProfile, replaceAll and replaceProfiles. bind fills
 * the 19 parameters in the column order of createQuery. It turns dates, role and model into column
 * values through the owning DAO's converters, and the JSON-backed fields into text with Gson.
 */
package app.dao

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.entity.LocalProfileEntity
import com.google.gson.Gson
import com.norlabex.mars.persistence.db.AppDatabase

/**
 * owner is used only for its __converters. The database goes to EntityInsertionAdapter, which runs
 * createQuery and reuses the resulting statement for each insert.
 */
class LocalProfileInsertAdapter(val owner: LocalProfileDaoImpl, database: AppDatabase) : EntityInsertionAdapter<LocalProfileEntity>(database) {

	public override fun bind(statement: SupportSQLiteStatement, entity: LocalProfileEntity) {
		if (entity.id == null) statement.bindNull(1) else statement.bindLong(1, entity.id!!.toLong())
		val tmp_create_time = with(owner.__converters) {
			dateToTimestamp(entity.createTime)
		}
		if (tmp_create_time == null) statement.bindNull(2) else statement.bindLong(2, tmp_create_time)

		if (entity.cloudId == null) statement.bindNull(3) else statement.bindString(3, entity.cloudId!!)

		if (entity.name == null) statement.bindNull(4) else statement.bindString(4, entity.name!!)

		val tmp_role = with(owner.__converters) {
			profileRoleToString(entity.profileRole)
		}
		if (tmp_role == null) statement.bindNull(5) else statement.bindString(5, tmp_role)

		val tmp_support_model = with(owner.__converters) {
			deviceModelToString(entity.supportModel)
		}
		if (tmp_support_model == null) statement.bindNull(6) else statement.bindString(6, tmp_support_model)

		if (entity.supportVoltage == null) statement.bindNull(7) else statement.bindString(7, entity.supportVoltage)

		if (entity.structType == null) statement.bindNull(8) else statement.bindString(8, entity.structType)

		statement.bindLong(9, entity.structVersion.toLong())

		statement.bindLong(10, entity.revision.toLong())

		statement.bindLong(11, entity.customUserOrder.toLong())
		// Gson writes a null object as the text "null", so this null branch does not run and
		// expected_result gets that text; only profile at 710 is checked before serialising, so it
		// alone can become SQL NULL.
		val tmp_expected_result = Gson().toJson(entity.expectedResult)
		if (tmp_expected_result == null) statement.bindNull(12) else statement.bindString(12, tmp_expected_result)

		if (entity.roastDegreeShell == null) statement.bindNull(13) else statement.bindLong(13, entity.roastDegreeShell!!.toLong())
		val tmp_create_date = with(owner.__converters) {
			dateToTimestamp(entity.createDate)
		}
		if (tmp_create_date == null) statement.bindNull(14) else statement.bindLong(14, tmp_create_date)
		val tmp_update_date = with(owner.__converters) {
			dateToTimestamp(entity.updateDate)
		}
		if (tmp_update_date == null) statement.bindNull(15) else statement.bindLong(15, tmp_update_date)

		statement.bindLong(16, entity.rawBeanWeight.toLong())
		val tmp_coffee_raw_bean = Gson().toJson(entity.coffeeRawBean)
		// coffeeRawBean has no null branch at all.
		statement.bindString(17, tmp_coffee_raw_bean)
		val tmp_locale_dictionary = Gson().toJson(entity.localeDictionary)
		if (tmp_locale_dictionary == null) statement.bindNull(18) else statement.bindString(18, tmp_locale_dictionary)
		val tmp_profile = if (entity.profile == null) null else Gson().toJson(entity.profile)
		if (tmp_profile == null) statement.bindNull(19) else statement.bindString(19, tmp_profile)
	}

	/**
	 * OR REPLACE: when the new row clashes with an existing one on a uniqueness constraint, the
	 * existing row is deleted and the new one inserted, instead of the insert failing.
	 */
	public override fun createQuery(): String = "INSERT OR REPLACE INTO `local_profile` (`uid`,`create_time`,`cloud_id`,`name`,`role`,`support_model`,`support_voltage`,`struct_type`,`struct_version`,`revision`,`custom_user_order`,`expected_result`,`roast_degree_shell`,`create_date`,`update_date`,`rawBeanWeight`,`coffeeRawBean`,`localeDictionary`,`data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
}
