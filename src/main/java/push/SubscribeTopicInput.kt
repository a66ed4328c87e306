/*
 * Groups a required locale, token and mobileMac with an optional userId that defaults to null.
 */
package push

import com.norlabex.mars.beans.auth.LocaleLanguageCode

data class SubscribeTopicInput(
    var languageCode: LocaleLanguageCode,
    var token: String,
    var mobileMac: String,
    var userId: String? = null
)
