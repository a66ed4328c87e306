/*
 * Keeps one count row per table name, since table_name is the primary key.
 */
package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The zero defaults apply at the SQL level, and total is nullable, so a stored total can be
 * absent.
 */
@Entity(tableName = "record_quantity")
data class RecordQuantityEntity (
    @PrimaryKey @ColumnInfo(name = "table_name") val tableName : String,
    @ColumnInfo(name = "user_total_size", defaultValue = "0") val userTotalSize : Int,
    @ColumnInfo(name = "user_limit_size", defaultValue = "0") val userLimitSize : Int,
    @ColumnInfo(name = "total", defaultValue = "0") val total : Int?
)
{
    override fun toString(): String {
        return "RecordQuantity(tableName=$tableName, userTotalSize=$userTotalSize, userLimitSize=$userLimitSize, total=$total)"
    }
}
