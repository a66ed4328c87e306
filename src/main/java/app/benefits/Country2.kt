package app.benefits

/**
 * Every parameter has a default, so a no-argument constructor is generated.
 */
data class Country2(var countryCode: String?= null)
