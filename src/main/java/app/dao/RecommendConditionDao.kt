/*
 * Room DAO for FilterCondition rows looked up by filter function and observed as LiveData, with
 * blocking and suspending replace-on-conflict inserts.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.norlabex.mars.persistence.entity.FilterCondition

@Dao
interface RecommendConditionDao {

    @Query("SELECT * FROM recommend_condition WHERE filter_function = :filterFunction ")
    fun getByFilterFunction(filterFunction: String): LiveData<FilterCondition?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(filterCondition: FilterCondition)

    /**
     * Coroutine callers can insert through this variant without blocking their thread.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun  insertSuspending(filterCondition: FilterCondition)

}
