package roast.beans

import com.norlabex.mars.beans.device.DeviceErrorMsg
import com.norlabex.mars.beans.roast.ClickCrack1Log

/**
 * device data
 */
data class RecordDeviceData(
    var cooling: CoolingData? = null,//cooling
    var errorList: MutableList<DeviceErrorMsg>? = mutableListOf(),
    var hintList: MutableList<ClickCrack1Log>? = mutableListOf(),// hint list
    var deviceVoltage: VoltageStats? = null,
    var tunnelCleaningWeight: Int? = null,//tunnelCleaningWeight
    var insideCleaningWeight: Int? = null//insideCleaningWeight
)
