/*
 * Pairs an optional paging search input with the profile list returned for it; the output is
 * required.
 */
package roast.beans

import com.norlabex.mars.beans.roast.GetSearchByPaging

data class RecommendProfilesRequest(
        val input: GetSearchByPaging?,
        val output: ProfileListData
) {
    override fun toString(): String = "GetRecommendProfiles(input=$input, output=$output)"
}
