/*
 * Describes one row of the Room table "local_share_result". Each row is a received share that
 * carries a profile, roast data and user data, plus its share method and receive time. A null id
 * lets Room assign the key. As a data class it gets equals, hashCode and copy from all constructor
 * fields.
 */
package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.norlabex.mars.beans.roast.Profile
import com.norlabex.mars.beans.roast.RecordR1RoastData
import com.norlabex.mars.beans.roast.ShareMethod
import roast.beans.UserDataRecord
import java.util.Date

@Entity(tableName = "local_share_result")
data class LocalShareResultEntity (

    @PrimaryKey(autoGenerate = true) val id : Int?,
    @ColumnInfo(name = "create_time") val createTime : Date?,
    @ColumnInfo(name = "cloud_id") val cloudId : String?,
    @ColumnInfo(name = "struct_type") val structType: String,
    @ColumnInfo(name = "struct_version") val structVersion: Int,
    @ColumnInfo(name = "revision") val revision: Int,
    @ColumnInfo(name = "receive_date_time") val receiveDateTime : Date?,
    @ColumnInfo(name = "share_method") val shareMethod : ShareMethod?,
    @ColumnInfo(name = "profile") val profile: Profile,
    @ColumnInfo(name = "roastData") val roastData : RecordR1RoastData,
    @ColumnInfo(name = "userData") val userData : UserDataRecord
)
{
    /**
     * The labels here differ from the property names: id appears as "uid", createTime as
     * "createDate" and receiveDateTime as "receivedDateTime". Log searches must use these labels.
     */
    override fun toString(): String {
        return "LocalShareResultEntity(uid=$id, createDate=$createTime, cloudId=$cloudId, structType=$structType, structVersion=$structVersion, revision=$revision, receivedDateTime=$receiveDateTime, shareMethod=$shareMethod, profile=$profile, roastData=$roastData, userData=$userData)"
    }


}
