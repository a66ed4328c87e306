/*
 * Holds shared profiles and their total; both are required and non-null, unlike the other list
 * wrappers.
 */
package roast.beans

import com.norlabex.mars.beans.roast.ShareProfile

data class ShareProfileData(
        val total: Int,
        val content: List<ShareProfile>
) {
    override fun toString(): String = "GetShareProfileData(total=$total, content=$content)"
}
