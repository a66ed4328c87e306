/*
 * Stamps each request with the client platform as User-Agent, a JSON Content-Type and a Token
 * Authorization header, reading both values from AppContainer on every call.
 */
package app.api

import container.AppContainer
import okhttp3.Interceptor
import okhttp3.Response

class BearerTokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Sends the "Token" scheme like the others; a guest's empty token gives "Token ".
        val requestBuilder =
            request.newBuilder()
                .header("User-Agent", AppContainer.getInstance().clientInfo.platform)
                .header("Content-Type", "application/json")
                .header("Authorization", String.format("Token %s", AppContainer.getInstance().token))
        // Passing the original method and body means only the headers differ from the incoming
        // request.
        val newRequest =
            requestBuilder.method(request.method, request.body).build()
        return chain.proceed(newRequest)
    }
}
