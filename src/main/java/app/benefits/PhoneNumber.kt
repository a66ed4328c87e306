/*
 * Keeps a phone number's parts separate and joins them on demand.
 */
package app.benefits

class PhoneNumber(
  var countryCode: String? = null,
  var phoneCode: String? = null,
  var phoneNumber: String? = null
) {

  val completePhoneNumber: String
    get() {
      // Dial code and number are joined with no separator, and a null part prints as "null".
      return String.format("%s%s", phoneCode, phoneNumber)
    }
}
