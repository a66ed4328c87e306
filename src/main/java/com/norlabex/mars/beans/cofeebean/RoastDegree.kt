/*
 * Maps roast readings on a 0 to 100 scale to Light, Medium or Dark, with GA for readings off that
 * scale. It also maps each degree back to a representative reading.
 */
package com.norlabex.mars.beans.cofeebean

import androidx.annotation.StringRes
import com.norlabex.mars.R

/**
 * The minimum and maximum fields repeat the bands, but the companion functions use their own
 * literal bounds, so changing one does not change the other.
 */
enum class RoastDegree(@StringRes val res: Int, val minimum: Int, val maximum: Int) {
    Light(R.string.roast_degree_light, 61, 100),
    Medium(R.string.roast_degree_medium, 51, 60),
    Dark(R.string.roast_degree_dark, 0, 50),
    GA(R.string.global_market_value_ga, 0, 100);

    companion object {
        /**
         * GA falls to the else branch and yields 90, which setRoastDegree would classify as Light.
         */
        fun setRoastDegreeShell(degree: RoastDegree): Int {
            return when (degree) {
                Light -> 80
                Medium -> 55
                Dark -> 40
                else -> 90
            }
        }

        fun setAnalyzerRoastDegreeShell(degree: RoastDegree): Double {
            return when (degree) {
                Light -> 80.0
                Medium -> 55.0
                Dark -> 40.0
                else -> 90.0
            }
        }

        fun setRoastDegree(roastDegreeReading: Int): RoastDegree {
            return if (roastDegreeReading in 0..50) {
                Dark
            } else if (roastDegreeReading in 51..60) {
                Medium
            } else if (roastDegreeReading in 61..100) {
                Light
            } else {
                GA
            }
        }

        /**
         * The bands use > so that fractional readings such as 50.5 land in Medium. Negative,
         * above-100 or NaN readings fall through to GA.
         */
        fun setAnalyzerRoastDegree(roastDegreeReading: Double): RoastDegree {
            return if (roastDegreeReading in 0.0..50.0) {
                Dark
            } else if (roastDegreeReading > 50.0 && roastDegreeReading <= 60.0) {
                Medium
            } else if (roastDegreeReading > 60.0 && roastDegreeReading <= 100.0) {
                Light
            } else {
                GA
            }
        }
    }
}
