/*
 * Defines member levels, each with a string resource, a record limit and an upgrade point value,
 * plus helpers that parse a stored group name (falling back to ROLE_LV0) and classify a level. The
 * classification checks compare enum ordinals, so reordering the constants changes their results.
 */
package com.norlabex.mars.beans.auth

import com.norlabex.mars.R

@Suppress("unused")
enum class Groups(val member: Int, val recordLimit: Int, val upgradePoints: Int) {
    ROLE_LV0(R.string.ROLE_LV0_member, 20, 0),
    ROLE_LV1(R.string.ROLE_LV1_member, 20, 1000),
    ROLE_LV2(R.string.ROLE_LV2_member, 30, 3000),
    ROLE_LV3(R.string.ROLE_LV3_member, 50, 3000),
    ROLE_VIP1(R.string.ROLE_VIP_member, 100, 1000),
    ROLE_VIP2(R.string.ROLE_VIP_member, 100, 3000),
    ROLE_VIP3(R.string.ROLE_VIP_member, 100, 3000),
    ROLE_ADMIN(R.string.ROLE_ADMIN_member, 100, 0);
    companion object {
        /**
         * Must stay ascending, because getNextLevelDenominator returns the first value greater
         * than the count.
         */
        val upgradePointsValue = arrayOf(
            1000,
            3000
        )

        fun getUserGroupValue(str: String): Groups {

            return try {
                valueOf(str)
            } catch (e: java.lang.IllegalArgumentException) {
                ROLE_LV0
            }
        }


        fun isNormalMember(groups: Groups?): Boolean {
            val member = groups ?: ROLE_LV0
            // This is an ordinal range, so only ROLE_LV1, ROLE_LV2 and ROLE_LV3 pass, and null,
            // treated as ROLE_LV0, gives false.
            return (member <= ROLE_LV3 && member >= ROLE_LV1)
        }

        fun isVipMember(groups: Groups?): Boolean {
            val member = groups ?: ROLE_LV0
            // ROLE_VIP1 to ROLE_VIP3 by ordinal, with ROLE_ADMIN added separately because it lies
            // past ROLE_VIP3.
            return (member <= ROLE_VIP3 && member >= ROLE_VIP1) || member == ROLE_ADMIN
        }


        /**
         * Returns the first threshold above totalCount, or 3000 once totalCount reaches 3000. For
         * example, 500 gives 1000 and 1200 gives 3000.
         */
        fun getNextLevelDenominator(totalCount: Int): Int {
            for (element in upgradePointsValue) {
                if (totalCount >= 3000) {
                    return 3000
                }
                if (element > totalCount) {
                    return element
                }
            }
            return 0
        }
    }
}
