/*
 * Empty Room DAO interface with no declared database operations.
 */
package app.dao

import androidx.room.Dao

@Dao
interface SecondaryDao {

}
