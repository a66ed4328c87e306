/*
 * Builds one shared Retrofit instance on first access to the object. It targets Common.apiUrl,
 * parses JSON with a Gson that includes GsonCustomization, and sends every call through an OkHttp
 * client that adds HeaderInterceptor2's headers.
 */
package app.api

import retrofit2.converter.gson.GsonConverterFactory
import app.json.GsonCustomization
import com.google.gson.GsonBuilder
import com.norlabex.mars.Common
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object ApiClient {
    @JvmField
    val retrofit: Retrofit

    init {
        val retro = Retrofit.Builder()
        retro.baseUrl(Common.apiUrl)
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapterFactory(GsonCustomization())
        val gson = gsonBuilder.create()
        retro.addConverterFactory(GsonConverterFactory.create(gson))
        val client = OkHttpClient.Builder()
        client.addInterceptor(HeaderInterceptor2())
        retro.client(client.build())
        retrofit = retro.build()
    }
}
