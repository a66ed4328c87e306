package app.response

/**
 * Outcome of a user action such as "ADD", "DELETE", "SHARE" or "FINISH": status 1 is success, other
 * values carry an HTTP or API code. cloudObjectId names the object involved (a profile id, a
 * redirect URL), and errMessage is the text shown on failure.
 */
class ActionResult(
    val action: String,
    val status: Int,
    val cloudObjectId: String? = null,
    message: String? = null
) {
    val errMessage: String? = message
}
