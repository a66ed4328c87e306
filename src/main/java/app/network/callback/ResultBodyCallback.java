/*
 * Reads a Boolean flag from the "result" entry of the reply and calls the ActionListener's
 * onSecondary when it is true. Every other outcome calls onPrimary, including a false flag, a
 * status other than 1, a non-2xx reply and a transport failure.
 */
package app.network.callback;

import api.ApiResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResultBodyCallback implements Callback<ApiResponse> {
    public final ApiServiceHolder.ActionListener listener;

    public ResultBodyCallback(ApiServiceHolder.ActionListener quantityDialogFragment) {
        this.listener = quantityDialogFragment;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<ApiResponse> call, Throwable th) {
        this.listener.onPrimary();
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            ApiResponse body = response.body();
            if (body.getStatus().intValue() == 1) {
                // The entry's string form is parsed with Boolean.valueOf, so only "true" in any
                // letter case counts; "1" or "yes" gives false and leads to onPrimary.
                if (Boolean.valueOf(body.getResultBody().get("result").toString()).booleanValue()) {
                    this.listener.onSecondary();
                    return;
                } else {
                    this.listener.onPrimary();
                    return;
                }
            }
            // With a status other than 1, this calls onPrimary.
            this.listener.onPrimary();
            return;
        }
        this.listener.onPrimary();
    }
}
