/*
 * Holds one roast's measured outcome as mutable fields with defaults, so an empty record can be
 * built and then filled in afterwards.
 */
package roast.beans

import com.norlabex.mars.beans.roast.Heat
import java.util.Date

data class RoastDataRecord(
    var endTime: Date? = null,
    var totalTime: Int = 0,
    var endTemperature: Int? = 0,
    var turningPoint: Heat? = null,
    var heatList: MutableList<Heat>? = mutableListOf(),
    var crackList: MutableList<Heat>? = mutableListOf(),
    var extendList: MutableList<Heat>? = mutableListOf(),
    var manualList: MutableList<Heat>? = mutableListOf(),
    var yellowPoint: Heat? = null
){    override fun toString(): String {
    // Prints under the label RecordR1RoastDataV2 with every list expanded; endTemperature defaults
    // to 0, not null, so it shows 0 when unset.
    return "RecordR1RoastDataV2(endTime=$endTime, totalTime=$totalTime, endTemperature=$endTemperature, turningPoint=$turningPoint, heatList=$heatList, crackList=$crackList, extendList=$extendList, manualList=$manualList, yellowPoint=$yellowPoint)"
}
}
