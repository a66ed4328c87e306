/*
 * Collects sign-up fields; every field may be null except gender, which starts as Gender.X.
 */
package app.benefits

import com.norlabex.mars.beans.auth.Gender
import java.util.Date

class RegisterRequest {
  var areaCode: String? = null
  var birthDate: Date? = null
  var email: String? = null
  var nickname: String? = null
  var password: String? = null
  var phoneNumber: String? = null
  var regionCode: String? = null
  var gender: Gender = Gender.X
}
