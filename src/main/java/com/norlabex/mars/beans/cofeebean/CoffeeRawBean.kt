/*
 * Parcelable description of a raw bean by country, process and region, each defaulting to its GA
 * constant.
 */
package com.norlabex.mars.beans.cofeebean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CoffeeRawBean(
    /**
     * 生豆國家
     */
    var country: Country? = Country.GA,

    /**
     * 生豆處理
     */
    var process: Process? = Process.GA,

    /**
     * 生豆產區
     */
    var region: Region? = Region.GA
) : Parcelable
