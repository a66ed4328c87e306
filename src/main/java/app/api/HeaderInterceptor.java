/*
 * Adds client-identity and locale headers, read from the AppContainer singleton, to every request
 * that passes through an OkHttp client.
 */
package app.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import container.AppContainer;

public final class HeaderInterceptor implements Interceptor {
    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // header() replaces any existing value of the same name, so these override headers set on
        // the API method; User-Agent and platform both carry getPlatform(), and the method and
        // body are copied unchanged.
        Request build = request.newBuilder().header("User-Agent", AppContainer.getInstance().clientInfo.getPlatform()).header("Content-Type", "application/json").header("platform", AppContainer.getInstance().clientInfo.getPlatform()).header("platformVersion", AppContainer.getInstance().clientInfo.getPlatformVersion()).header("applicationVersion", AppContainer.getInstance().clientInfo.getApplicationVersion()).header("locale", AppContainer.getInstance().getAbbreviateLanguage()).method(request.method(), request.body()).build();
        build.headers().toString();
        String str = AppContainer.getInstance().getAbbreviateLanguage();
        return chain.proceed(build);
    }
}
