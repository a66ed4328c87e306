/*
 * Declares Room queries over local_share_profile: LiveData readers that re-emit when the table
 * changes, a paging source over recent shares, and writes that insert, delete by cloud id or clear
 * the table.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.norlabex.mars.persistence.entity.LocalShareProfileEntity

@Dao
interface LocalShareProfileDao {

    @Query("SELECT * FROM local_share_profile WHERE support_model = :model ORDER BY create_time DESC")
    fun observeByModel(model: String): LiveData<List<LocalShareProfileEntity>>

    /**
     * The cloud_id must equal cloudId exactly. It emits null when nothing matches.
     */
    @Query("SELECT * FROM local_share_profile WHERE cloud_id = :cloudId LIMIT 1")
    fun observeByCloudId(cloudId: String): LiveData<LocalShareProfileEntity?>


    /**
     * The source sees at most the 100 rows with the newest receive_shareDate.
     */
    @Query("SELECT * FROM local_share_profile ORDER BY receive_shareDate DESC limit 100 ")
    fun queryRecentShares(): SharedProfilePagingSource

    /**
     * A conflicting row is replaced, and the id of the inserted row is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: LocalShareProfileEntity): Long

    @Query("DELETE FROM local_share_profile WHERE cloud_id = :cloudId")
    fun deleteByCloudId(cloudId: String)

    @Query("DELETE FROM local_share_profile")
    fun deleteAll()
}
