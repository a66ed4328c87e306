/*
 * Builds once, at first use, a shared Retrofit client on Common.apiUrl with default Gson
 * conversion and an OkHttp client that runs every request through HeaderInterceptor.
 */
package app.api;

import com.norlabex.mars.Common;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class MainRetrofit {
    public static final Retrofit mainClient;

    static {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(Common.apiUrl);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new HeaderInterceptor());
        retrofitBuilder.client(builder.build());
        mainClient = retrofitBuilder.build();
    }
}
