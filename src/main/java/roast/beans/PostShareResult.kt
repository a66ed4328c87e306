/*
 * Pairs an email with a result id; both mutable and null by default.
 */
package roast.beans

data class PostShareResult(
    var email: String? = null,
    var resultId: String? = null
)
