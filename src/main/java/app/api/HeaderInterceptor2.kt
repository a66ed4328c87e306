/*
 * Adds the full header set used by ApiClient, all read from AppContainer on each request:
 * User-Agent, JSON Content-Type, platform, platform and application versions, locale, and a Token
 * Authorization header. Null versions and a null token become empty strings, so those headers are
 * still sent when the values are missing.
 */
package app.api

import container.AppContainer
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor2 : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder =
            request.newBuilder()
                .header("User-Agent", AppContainer.getInstance().clientInfo.platform)
                .header("Content-Type", "application/json")
                .header("platform", AppContainer.getInstance().clientInfo.platform)
                .header(
                    "platformVersion",
                    (if (AppContainer.getInstance().clientInfo.platformVersion != null) AppContainer.getInstance().clientInfo.platformVersion else "")!!
                )
                .header(
                    "applicationVersion", (if (AppContainer.getInstance().clientInfo.applicationVersion != null)
                        AppContainer.getInstance().clientInfo.applicationVersion else "")!!
                )
                .header("locale", AppContainer.getInstance().abbreviateLanguage)

        // With a null token this yields "Token " with a trailing space.
        requestBuilder
            .header(
                "Authorization",
                String.format("Token %s", (if (AppContainer.getInstance().token != null) AppContainer.getInstance().token else ""))
            )
        val newRequest =
            requestBuilder.method(request.method, request.body).build()
        newRequest.headers.toString()
        AppContainer.getInstance().abbreviateLanguage
        return chain.proceed(newRequest)
    }
}
