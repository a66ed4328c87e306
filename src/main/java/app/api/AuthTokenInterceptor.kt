/*
 * Rewrites each outgoing request to carry a User-Agent, a JSON Content-Type and a Token
 * Authorization header, all read from AppContainer at call time, then passes it down the chain.
 */
package app.api

import container.AppContainer
import okhttp3.Interceptor
import okhttp3.Response

class AuthTokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A guest's empty token is sent as "Token "; no locale or version headers are added.
        val requestBuilder =
            request.newBuilder()
                .header("User-Agent", AppContainer.getInstance().clientInfo.platform)
                .header("Content-Type", "application/json")
                .header("Authorization", String.format("Token %s", AppContainer.getInstance().token))
        // Rebuilding with the original method and body keeps POST and PUT payloads intact;
        // header() replaces any same-named header the request already had.
        val newRequest =
            requestBuilder.method(request.method, request.body).build()
        newRequest.headers.toString()
        AppContainer.getInstance().abbreviateLanguage
        return chain.proceed(newRequest)
    }
}
