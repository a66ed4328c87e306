/*
 * Bundles report fields, where lv1Id, lv2Id and lv3Id default to 1, 900 and 101, and languageCode
 * defaults to the current default locale's language.
 */
package app.request

import java.util.Locale

data class ReportInput (
val lv1Id: Int? = 1,
val lv2Id: Int?= 900,
val lv3Id: Int?= 101,
val productId: Int,
val languageCode: String = Locale.getDefault().language,
val sn: String,
val contactName: String,
val contactEmail: String,
val body: String
)
