/*
 * Enum of growing regions, each with an English display name and a string resource; GA carries
 * "GA" as its name instead of a region.
 */
package com.norlabex.mars.beans.cofeebean

import androidx.annotation.StringRes
import com.norlabex.mars.R

enum class Region(val fullName: String, @StringRes val res: Int) {
    GA("GA", R.string.global_market_value_ga),
    AF("Africa", R.string.global_market_value_af),
    AM("America", R.string.global_market_value_am),
    CA("Central America", R.string.global_market_value_ca),
    SA("South America", R.string.global_market_value_sa),
    AS("Asia", R.string.global_market_value_as)
}
