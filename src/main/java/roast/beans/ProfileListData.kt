/*
 * Holds a page of profiles with user total, user limit and overall total counts; each field is
 * nullable and null by default.
 */
package roast.beans

import com.norlabex.mars.beans.roast.Profile

data class ProfileListData(
        val userTotalSize: Int? = null,
        val userLimitSize: Int? = null,
        val total: Int? = null,
        val content: List<Profile>? = null
) {
    override fun toString(): String =
            "GetProfileData(userTotalSize=$userTotalSize, userLimitSize=$userLimitSize, total=$total, content=$content)"
}
