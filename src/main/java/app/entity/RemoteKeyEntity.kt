/*
 * Stores nullable previous and next integer keys, one row per table name.
 */
package app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "remote_keys")
data class RemoteKeyEntity(
    @PrimaryKey val tableName : String,
    val preKey : Int?,
    val nextKey: Int?
)
{
    override fun toString(): String {
        return "RemoteKeyEntity(tableName=$tableName, preKey=$preKey, nextKey=$nextKey)"
    }
}
