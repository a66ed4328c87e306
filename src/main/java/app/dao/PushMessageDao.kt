/*
 * Room DAO for stored push messages, with replacing inserts, a full wipe, and a paging source that
 * lists the newest createTimestamp first.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.norlabex.mars.persistence.entity.PushMessage

@Dao
interface PushMessageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(all: List<PushMessage>)


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(message: PushMessage)

    @Query("SELECT * FROM pushMessage ORDER BY createTimestamp DESC")
    fun getAll(): PushMessagePagingSource

    @Query("DELETE FROM pushMessage")
    fun deleteAll()
}
