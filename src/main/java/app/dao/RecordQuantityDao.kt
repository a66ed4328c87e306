/*
 * Reads and adjusts per-table counts in record_quantity. observeByTableName emits the row for one
 * table_name, or null when there is none.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entity.RecordQuantityEntity

@Dao
interface RecordQuantityDao {
	@Query("SELECT * FROM record_quantity WHERE table_name = :recordFunction")
	fun observeByTableName(recordFunction: String): LiveData<RecordQuantityEntity?>

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(entity: RecordQuantityEntity)

	@Delete
	fun delete(record: RecordQuantityEntity)

	/**
	 * Adds 1 inside the UPDATE itself, so the caller never loads the count; a table_name with no
	 * row leaves the table unchanged.
	 */
	@Query("UPDATE record_quantity SET user_total_size = user_total_size + 1 WHERE table_name = :recordFunction")
	fun incrementTotalSize(recordFunction: String)

	/**
	 * No lower bound is applied, so repeated calls can take user_total_size below zero.
	 */
	@Query("UPDATE record_quantity SET user_total_size = user_total_size - 1 WHERE table_name = :recordFunction")
	fun decrementTotalSize(recordFunction: String)

	@Query("DELETE FROM record_quantity")
	fun deleteAll()

}
