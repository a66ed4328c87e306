/*
 * Pairs a required email with a profile id; both immutable.
 */
package roast.beans

data class PostShareProfile(val email: String, val profileId: String)
