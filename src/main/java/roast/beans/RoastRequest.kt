/*
 * Base roast request, left open so DistributorRequest can extend it with a distributor field.
 */
package roast.beans

import roast.sort.SortSpec

/**
 * Voltage, paging and sorting start null.
 */
open class RoastRequest(
        var model: String = "R1",
        var structVersion: String = "1",
        var structType: String = "Roast",
        var rawBeanWeight: Int = 100,
        var voltage: String? = null,
        var page: Int? = null,
        var size: Int? = null,
        var sortMap: SortSpec? = null
)
