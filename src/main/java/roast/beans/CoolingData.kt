/*
 * Carries the cooling-phase results: end time, total time, end temperature and a nullable, mutable
 * list of Heat readings.
 */
package roast.beans

import com.norlabex.mars.beans.roast.Heat

/**
 * cooling data
 */
data class CoolingData(
    var endTime: Long? = null,// end time
    var totalTime: Int = 0,// total time
    var endTemperature: Int? = 0,// end temp
    var heatList: MutableList<Heat>? = mutableListOf()// heatlist
) {
    /**
     * Overrides the generated data-class text by plain concatenation, so null fields print as
     * "null".
     */
    override fun toString(): String {
        return "RecordR1CoolingDataV2(endTime=" + endTime + ", totalTime=" + totalTime + ", endTemperature=" +
            endTemperature + ", heatList=" + heatList + ")"
    }
}
