/*
 * Carries the old and new password along with the tokenId inherited from TokenHolder.
 */
package app.benefits

class PasswordChange : TokenHolder() {

  var oldPassword: String? = null
  var password: String? = null
}
