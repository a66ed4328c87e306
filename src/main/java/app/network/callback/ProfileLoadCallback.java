/*
 * Loads app configuration into shared static fields of Common. On status 1 with a "result" entry,
 * the AppConfig's root API and EC address become Common.apiUrl and Common.webUrl and onSuccess
 * runs. Every other outcome, including transport failures and non-2xx replies, calls onPrimary.
 */
package app.network.callback;

import api.ApiResponse;
import model.AppConfig;
import com.google.gson.Gson;
import com.norlabex.mars.Common;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProfileLoadCallback implements Callback<ApiResponse> {
    public final ShareServiceHolder.SuccessListener listener;

    public ProfileLoadCallback(ShareServiceHolder.SuccessListener configListener) {
        this.listener = configListener;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<ApiResponse> call, Throwable th) {
        th.getMessage();
        this.listener.onPrimary();
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            ApiResponse body = response.body();
            new Gson().toJson(body);
            // Both URLs are written before onSuccess, so the listener already sees the new values.
            if (body.getStatus().intValue() == 1 && body.getResultBody().containsKey("result")) {
                AppConfig appConfig = body.getBody("result", AppConfig.class);
                new Gson().toJson(appConfig);
                Common.apiUrl = appConfig.getRootApi();
                Common.isStagingServer();
                Common.webUrl = appConfig.getEcAddress();
                this.listener.onSuccess();
                return;
            }
            new Gson().toJson(body);
            this.listener.onPrimary();
            return;
        }
        // Non-2xx replies also end in onPrimary, and no status code is passed on.
        response.raw();
        this.listener.onPrimary();
    }
}
