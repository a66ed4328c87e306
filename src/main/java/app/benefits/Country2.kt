/*
 * Mutable holder for a country code that starts out null.
 */
package app.benefits

data class CountryData(var countryCode: String?= null)
