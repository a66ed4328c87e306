/*
 * Four time spans, each tied to a string resource id held in str.
 */
package com.norlabex.mars.beans.sandbox

import com.norlabex.mars.R

enum class TimePeriod(val str:Int) {
    OneWeek(R.string.oneWeek),
    OneMonth(R.string.oneMonth),
    OneSeason(R.string.oneSeason),
    HalfYear(R.string.oneHalfYear)

}
