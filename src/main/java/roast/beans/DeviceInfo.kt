package roast.beans

/**
 * The roaster a result was recorded with, as uploaded with the result.
 */
data class DeviceInfo(
    var macAddress: String? = null,
    var firmware: String? = null
)
