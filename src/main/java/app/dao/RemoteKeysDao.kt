/*
 * Stores and clears remote_keys rows, which are found and deleted by tableName; inserts replace
 * any row they conflict with.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entity.RemoteKeyEntity

@Dao
interface RemoteKeysDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(remoteKeys: RemoteKeyEntity)

    /**
     * Coroutine variant of insert, with the same REPLACE behaviour.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSuspend(remoteKeys: RemoteKeyEntity)

    /**
     * Returns null when no row has this tableName.
     */
    @Query("SELECT * FROM remote_keys WHERE tableName = :tableName")
    suspend fun getByTableName(tableName: String): RemoteKeyEntity?

    @Query("DELETE FROM remote_keys")
    fun deleteAll()

    @Query("DELETE FROM remote_keys WHERE tableName = :tableName")
    fun deleteByTableName(tableName: String)

}
