/*
 * Open base whose tokenId Gson reads and writes under the JSON key "tokenid".
 */
package app.benefits

import com.google.gson.annotations.SerializedName

open class TokenHolder {

  @SerializedName("tokenid")
  var tokenId: String? = null
}
