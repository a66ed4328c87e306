/*
 * Declares the Room queries for local_share_result. Inserts replace conflicting rows. Reads come
 * as LiveData, newest create_time first, or as a paging source. Deletes either match cloud_id
 * exactly or remove every row.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entity.LocalShareResultEntity

@Dao
interface ShareResultDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(data: LocalShareResultEntity)

    @Query("SELECT * FROM local_share_result ORDER BY create_time DESC")
    fun getAll(): LiveData<List<LocalShareResultEntity>>

    @Query("DELETE FROM local_share_result WHERE cloud_id = :cloudId")
    fun deleteByCloudId(cloudId: String)

    @Query("DELETE FROM local_share_result")
    fun deleteAll()

    /**
     * Matches cloud_id exactly, as deleteByCloudId does. Only the first match is returned.
     */
    @Query("SELECT * FROM local_share_result WHERE cloud_id = :cloudId LIMIT 1")
    fun getByCloudId(cloudId: String): LiveData<LocalShareResultEntity?>

    /**
     * Caps the result at 100 rows and sorts by receive_date_time, not by create_time as getAll
     * does.
     */
    @Query("SELECT * FROM local_share_result ORDER BY receive_date_time DESC limit 100")
    fun getRecent(): ShareResultPagingSource

}
