/*
 * Declares Room queries for the user table, read as if it held one user. getUser and observeUser
 * return its first row as LiveData or Flow. getGroups reads only the group column, which is quoted
 * because GROUP is an SQL keyword.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.norlabex.mars.beans.auth.Groups
import com.norlabex.mars.persistence.entity.UserEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {
    @Query("SELECT * FROM user limit 1")
    fun getUser(): LiveData<UserEntity>

    @Query("SELECT * FROM user limit 1")
    fun observeUser(): Flow<UserEntity?>

    @Query("SELECT `group` FROM user limit 1")
    fun getGroups(): LiveData<Groups?>

    /**
     * REPLACE overwrites a stored user that conflicts on a key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: UserEntity)

    @Query("DELETE FROM user")
    fun deleteAll()

    @Delete
    fun delete(user: UserEntity)
}
