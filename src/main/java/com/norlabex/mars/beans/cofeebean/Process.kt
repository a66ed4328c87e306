/*
 * Enum of bean processing methods, each paired with the string resource used to display it.
 */
package com.norlabex.mars.beans.cofeebean

import com.norlabex.mars.R

enum class Process(val res: Int) {
    GA(R.string.process_ga),
    Washed(R.string.process_washed),
    Natural(R.string.process_natural),
    Honey(R.string.process_honey),
    Anaerobic(R.string.process_anaerobic),
    Others(R.string.process_others)
}
