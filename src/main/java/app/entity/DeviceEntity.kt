/*
 * Declares the Room table "device" through a class with no columns.
 */
package app.entity

import androidx.room.Entity

@Entity(tableName = "device")
class DeviceEntity
{
}
