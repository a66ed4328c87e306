/*
 * Parcelable holder for expected shell and kernel roast degrees and a flavor; every field is
 * nullable and starts as null.
 */
package com.norlabex.mars.beans.cofeebean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AnalyzerExpectedResult(
    /**
     * 烘焙度（外殼）
     */
    var roastDegreeShell: Double? = null,
    /**
     * 烘焙度（内核）
     */
    var roastDegreeKernel: Double? = null,
    /**
     * 口感
     */
    var flavor: Flavor? = null
) : Parcelable
