/*
 * Holds a ConfigApi service built from the secondary Retrofit client, and the SuccessListener that
 * ProfileLoadCallback reports to.
 */
package app.network.callback;

import app.api.ConfigApi;
import app.api.SecondaryRetrofit;

public final class ShareServiceHolder {
    public final ConfigApi service = SecondaryRetrofit.secondaryClient.create(ConfigApi.class);
    public static ShareServiceHolder instance = null;

    public interface SuccessListener {
        void onPrimary();

        void onSuccess();
    }
}
