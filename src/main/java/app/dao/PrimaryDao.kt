/*
 * Room DAO interface that declares no queries or writes.
 */
package app.dao

import androidx.room.Dao

@Dao
interface PrimaryDao {

}
