/*
 * Holds shared results with a nullable total; content is a mutable list that starts empty.
 */
package roast.beans

import com.norlabex.mars.beans.roast.ShareResult

data class ShareResultData(
        val total: Int? = null,
        val content: MutableList<ShareResult>? = arrayListOf()
) {
    override fun toString(): String = "GetShareResultData(total=$total, content=$content)"
}
