/*
 * Describes one row of the Room table "local_profile". It holds the profile's cloud id, role,
 * supported model and voltage, structure type, version and revision, dates, raw bean weight, bean
 * and locale dictionary, plus the ProfileR1 data. Room can store the Date and bean-typed fields
 * only through type converters.
 */
package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.norlabex.mars.beans.cofeebean.CoffeeRawBean
import com.norlabex.mars.beans.cofeebean.ExpectedResult
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.roast.LocaleDictionary
import com.norlabex.mars.beans.roast.ProfileR1
import com.norlabex.mars.beans.roast.ProfileRole
import java.util.Date

/**
 * A null id lets Room assign the key on insert. The defaultValue settings change only the SQL
 * schema, so Kotlin callers must still pass customUserOrder and rawBeanWeight. The profile
 * property lives in column "data" and profileRole lives in "role".
 */
@Entity(tableName = "local_profile")
class LocalProfileEntity(
    @PrimaryKey(autoGenerate = true) var id: Int?,
    @ColumnInfo(name = "create_time") val createTime: Date?,
    @ColumnInfo(name = "cloud_id") var cloudId: String?,
    @ColumnInfo(name = "name") var name: String?,
    @ColumnInfo(name = "role") var profileRole : ProfileRole,
    @ColumnInfo(name = "support_model") var supportModel: DeviceModel,
    @ColumnInfo(name = "support_voltage") var supportVoltage: String,
    @ColumnInfo(name = "struct_type") val structType: String,
    @ColumnInfo(name = "struct_version") val structVersion: Int,
    @ColumnInfo(name = "revision") val revision: Int,
    @ColumnInfo(name = "custom_user_order", defaultValue = "0") val customUserOrder: Int,
    @ColumnInfo(name = "expected_result") val expectedResult: ExpectedResult?,
    @ColumnInfo(name = "roast_degree_shell") var roastDegreeShell: Int?,
    @ColumnInfo(name = "create_date") var createDate: Date?,
    @ColumnInfo(name = "update_date") var updateDate: Date?,
    @ColumnInfo(name = "rawBeanWeight", defaultValue = "100") var rawBeanWeight:Int,
    @ColumnInfo(name = "coffeeRawBean") var coffeeRawBean: CoffeeRawBean,
    @ColumnInfo(name = "localeDictionary") var localeDictionary: LocaleDictionary?,
    @ColumnInfo(name = "data") val profile: ProfileR1?
)
