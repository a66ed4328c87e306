/*
 * Carries the result IDs, time zone ID and temperature unit for an export; each field is required
 * and mutable.
 */
package roast.beans

import com.norlabex.mars.beans.cofeebean.TemperatureUnit

data class ExportResultsRequest(
        var resultIdList: List<String>,

        var timeZoneId: String,

        var temperatureType: TemperatureUnit
) {
    /**
     * Prints under the label GetExportResults rather than the class name.
     */
    override fun toString(): String =
            "GetExportResults(resultIdList=$resultIdList, timeZoneId=$timeZoneId, temperatureType=$temperatureType)"
}
