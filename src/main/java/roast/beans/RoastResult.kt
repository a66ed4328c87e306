/*
 * Bundles one stored roast: its metadata, device and app info, profile, user inputs, measured
 * roast data and device log.
 */
package roast.beans

import com.norlabex.mars.beans.MarsApp
import com.norlabex.mars.beans.roast.Profile
import com.norlabex.mars.beans.roast.ProfileType
import java.util.Date

/**
 * Type, version, revision and the two dates are val, so they are fixed once built; the other
 * fields can be reassigned later.
 */
class RoastResult(
    var resultId: String? = null,
    val structType: ProfileType? = ProfileType.Roast,
    val structVersion: Int? = 1,
    val revision: Int? = 1,
    val createDate: Date? = null,
    val updateDate: Date? = null,
    var device: DeviceInfo?= null,
    var app: MarsApp? = null,
    var profile: Profile? = null,
    var usersData: UserDataRecord? = null,
    var roastData: RoastDataRecord? = null,
    var deviceLog: RecordDeviceData? = null
)
