/*
 * Declares the Room queries for local_record. LiveData reads return visible, pending or uploaded
 * records, and paging sources feed list screens. Writes insert with replace or clear the table.
 * updateRecords and upsert each delete every record before inserting, inside one transaction.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.entity.LocalRecordEntity
import com.norlabex.mars.beans.roast.ProfileRole

@Dao
interface RecordDao {
    /**
     * Returns only records without a user account, newest end time first, at most count rows.
     */
    @Query("SELECT * FROM local_record WHERE user_account IS NULL AND visible = 1 ORDER BY end_time DESC LIMIT :count")
    fun getVisibleRecords(count: Int): LiveData<List<LocalRecordEntity>>
    @Query("SELECT * FROM local_record WHERE visible = 1 ORDER BY create_date DESC LIMIT :count")
    fun getRecentVisible(count: Int): LiveData<List<LocalRecordEntity>>
    /**
     * A record with no upload time counts as pending.
     */
    @Query("SELECT COUNT(*) FROM local_record WHERE upload_time IS NULL")
    fun countPending(): LiveData<Int>
    @Query("SELECT COUNT(*) FROM local_record WHERE user_account IS NULL and upload_time not NULL")
    fun countUploaded(): LiveData<Int>
    @Query("SELECT * FROM local_record WHERE upload_time IS NULL ORDER BY end_time DESC LIMIT 1")
    fun getLatestPending(): LiveData<LocalRecordEntity?>
    /**
     * Runs the same query as getLatestPending but returns the result directly; it is null when
     * nothing is pending.
     */
    @Query("SELECT * FROM local_record WHERE upload_time IS NULL ORDER BY end_time DESC LIMIT 1")
    fun getLatestPendingSync(): LocalRecordEntity?
    @Query("SELECT * FROM local_record WHERE visible = 1 AND role <> 'Manual' ORDER BY end_time DESC")
    fun getVisibleNonManual(): RecordPagingSource2
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: LocalRecordEntity): Long
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg record: LocalRecordEntity)
    /**
     * Replaces the whole table with useRecords, each copied with userAccount set to useAccount.
     * Given three records, the table ends with exactly those three, unless two share a uid, in
     * which case REPLACE keeps the later one.
     */
    @Transaction
    fun updateRecords(useAccount: String, useRecords: List<LocalRecordEntity>) {
        deleteAll()
        useRecords.forEach {
            insert(it.copy(userAccount = useAccount))
        }
    }
    @Query("SELECT * FROM local_record WHERE uid = :uid")
    fun getByUid(uid: Int): LiveData<LocalRecordEntity?>
    @Query("SELECT * FROM local_record WHERE cloud_id IN (:cloudIds)")
    fun getByCloudIds(cloudIds: List<String>): LiveData<List<LocalRecordEntity>>
    @Query("SELECT * FROM local_record WHERE cloud_id IN (:cloudIds) AND role <> 'Manual'  ORDER BY create_date DESC limit 100")
    fun getByCloudIdsNonManual(cloudIds: List<String>): ShareRecordPagingSource
    @Query("SELECT * FROM local_record WHERE role = :role  AND visible = 1 ORDER BY create_date DESC limit 100")
    fun getByRole(role: ProfileRole): RecordPagingSource
    /**
     * Clears the table, inserts obj, and returns a copy whose id is the row id that insert
     * reported. Afterwards obj is the only record.
     */
    @Transaction
    fun upsert(obj: LocalRecordEntity, maxCount: Int): LocalRecordEntity? {
        deleteAll()
        val id = insert(obj)
        return obj.copy(id = id.toInt())
    }
    @Query("DELETE FROM local_record")
    fun deleteAll()
}
