/*
 * Holds a page of roast records with nullable counts; unlike ProfileListData, content defaults to
 * an empty list rather than null.
 */
package roast.beans

data class ResultListData(
        val userTotalSize: Int? = null,
        val userLimitSize: Int? = null,
        val total: Int? = null,
        val content: List<RoastRecord>? = arrayListOf()
) {
    override fun toString(): String =
            "GetResultData(userTotalSize=$userTotalSize, userLimitSize=$userLimitSize, total=$total, content=$content)"
}
