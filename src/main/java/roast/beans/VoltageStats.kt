package roast.beans

/**
 * Voltage Statistics
 */
class VoltageStats(
    var minVoltage: VoltageSample? = null,//min
    var maxVoltage: VoltageSample? = null,//max
    var medianVoltage: Int? = null,//median
    var averageVoltage: Int? = null// average
) {

}
