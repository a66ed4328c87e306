/*
 * Declares the Room table "log" through a class with no columns.
 */
package app.entity

import androidx.room.Entity

@Entity(tableName = "log")
class LogEntity
{
}
