/*
 * Aggregates one roast record: ids and metadata, device and app info, profile, user data, roast
 * data and cooling data.
 */
package roast.beans

import com.norlabex.mars.beans.MarsApp
import com.norlabex.mars.beans.roast.Profile
import com.norlabex.mars.beans.roast.ProfileType
import com.norlabex.mars.beans.roast.RecordR1RoastData
import java.util.Date

/**
 * Open for subclassing; structType, structVersion and revision are read-only and default to Roast,
 * 1 and 1, while most other fields stay mutable.
 */
open class RoastRecord(
    var resultId: String? = null,
    val structType: ProfileType? = ProfileType.Roast,
    val structVersion: Int? = 1,
    val revision: Int? = 1,
    val createDate: Date? = null,
    val updateDate: Date? = null,
    var device: DeviceInfo? = null,
    var app: MarsApp? = null,
    var profile: Profile? = null,
    var usersData: UserDataRecord? = null,
    var roastData: RecordR1RoastData? = null,
    var cooling: RecordR1RoastData? = null
) {
}
