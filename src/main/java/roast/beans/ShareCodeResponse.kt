package roast.beans

import com.norlabex.mars.beans.roast.LinkAction

/**
 * A share link: sent to ask the server for a link to a profile or result, and built from the
 * server's reply, whose returnUrl is the link itself. Unused fields stay null and Gson leaves
 * them out of the request.
 */
data class ShareCodeResponse(
    var action: LinkAction,
    var returnUrl: String,
    var profileId: String? = null,
    var resultId: String? = null,
    var shareCode: String? = null
)
