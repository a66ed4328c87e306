/*
 * Holds an AuthApi service built from the main Retrofit client, plus the two listener interfaces
 * that ResultBodyCallback and ResultCallback report through.
 */
package app.network.callback;

import app.api.AuthApi;
import app.api.MainRetrofit;

public final class ApiServiceHolder {
    public final AuthApi service = MainRetrofit.mainClient.create(AuthApi.class);
    public static ApiServiceHolder instance = null;

    public interface ActionListener {
        void onPrimary();

        void onSecondary();
    }

    public interface ResultListener {
        void onSuccess();

        void onFailure(int i);
    }
}
