/*
 * Builds once, when the class is first used, a shared Retrofit client on Common.apiUrl. Its
 * converter uses a Gson that carries GsonCustomization's adapter factory, and its OkHttp client
 * sends each request through BearerTokenInterceptor.
 */
package app.api;

import app.json.GsonCustomization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norlabex.mars.Common;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class GsonRetrofit {
    public static final Retrofit gsonClient;

    static {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // baseUrl throws if Common.apiUrl is not a valid HTTP URL, and that would fail class
        // initialisation.
        retrofitBuilder.baseUrl(Common.apiUrl);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapterFactory(new GsonCustomization());
        Gson gson = gsonBuilder.create();
        // Unlike the other two clients, the converter here wraps this custom Gson instead of
        // GsonConverterFactory.create().
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new BearerTokenInterceptor());
        retrofitBuilder.client(builder.build());
        gsonClient = retrofitBuilder.build();
    }
}
