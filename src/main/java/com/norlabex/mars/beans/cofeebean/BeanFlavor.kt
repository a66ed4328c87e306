/*
 * Parcelable set of four flavor scores, where each is a nullable Int that defaults to 0 rather
 * than null.
 */
package com.norlabex.mars.beans.cofeebean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BeanFlavor(
    /**
     * 酸度
     */
    var acid: Int? = 0,
    /**
     * 香氣
     */
    var aroma: Int? = 0,
    /**
     * 甘甜
     */
    var sweet: Int? = 0,
    /**
     * 苦澀
     */
    var body: Int? = 0
) : Parcelable
