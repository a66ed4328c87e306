/*
 * Derives from the given OkHttpClient a client with 30-second connect and read timeouts.
 */
package com.norlabex.mars

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class TimeoutHttpClient(okHttpClient: OkHttpClient) {
    val client: OkHttpClient = okHttpClient.newBuilder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()
}
