/*
 * Builds once, at first use, a shared Retrofit client on Common.apiUrl with default Gson
 * conversion. Because it is static and final, secondaryClient and its single OkHttp client, with
 * its connection pool, are reused by every API interface created from it.
 */
package app.api;

import com.norlabex.mars.Common;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class SecondaryRetrofit {
    public static final Retrofit secondaryClient;

    static {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(Common.apiUrl);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Same setup as MainRetrofit, except requests pass through HeaderInterceptor2
        // instead of HeaderInterceptor.
        builder.addInterceptor(new HeaderInterceptor2());
        retrofitBuilder.client(builder.build());
        secondaryClient = retrofitBuilder.build();
    }
}
