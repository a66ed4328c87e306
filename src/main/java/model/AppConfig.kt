package model

/**
 * Server configuration read from the config service: the root address of the API and the
 * address of the web shop pages. Gson fills it, so either may be missing.
 */
data class AppConfig(
    val rootApi: String? = null,
    val ecAddress: String? = null
)
