/*
 * Records one voltage reading at a timeline point; both values are nullable integers defaulting to
 * null.
 */
package roast.beans

data class VoltageSample(
        var timeline: Int? = null,
        var instantVoltage: Int?=null
) {
    override fun toString(): String = "InstantVoltage(timeline=$timeline, instantVoltage=$instantVoltage)"
}
