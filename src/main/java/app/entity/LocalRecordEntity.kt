package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.roast.Profile
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.beans.roast.RecordR1RoastData
import roast.beans.UserDataRecord
import java.util.Date

/**
 * Row of "local_record". A null id lets Room assign the key on insert. The updateDate property is
 * stored in column "updatw_date", so raw queries must use that column name. As a data class it
 * offers copy(), which the DAO uses to retag a record.
 */
@Entity(tableName = "local_record")
data class LocalRecordEntity (
    @PrimaryKey(autoGenerate = true)
    val id: Int?,
    @ColumnInfo(name = "end_time") val endTime: Date?,
    @ColumnInfo(name = "visible") var visible: Boolean,
    @ColumnInfo(name = "upload_time") var uploadTime: Date?,
    @ColumnInfo(name = "user_account") val userAccount: String?,
    @ColumnInfo(name = "support_model") val supportModel: DeviceModel,
    @ColumnInfo(name = "cloud_id") var cloudId: String?,
    @ColumnInfo(name = "struct_type") val structType: String,
    @ColumnInfo(name = "struct_version") val structVersion: Int,
    @ColumnInfo(name = "revision") val revision: Int,
    @ColumnInfo(name = "create_date") var createDate: Date?,
    @ColumnInfo(name = "updatw_date") var updateDate: Date?,
    @ColumnInfo(name = "device_mac") val deviceMac: String?,
    @ColumnInfo(name = "device_fw") val deviceFw: String?,
    @ColumnInfo(name = "os_ver") val osVer: String?,
    @ColumnInfo(name = "app_ver") val appVer: String?,
    @ColumnInfo(name = "profile") val profile: Profile,
    @ColumnInfo(name = "roastData") val roastData: RecordR1RoastData,
    @ColumnInfo(name = "userData") var userData: UserDataRecord,
    @ColumnInfo(name = "role") val profileRole: ProfileRole
)
