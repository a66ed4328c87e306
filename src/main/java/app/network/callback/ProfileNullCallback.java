/*
 * Turns the reply to a request into one ProfileListener call, where the listener is a
 * LocalProfileDeleteCallback stored through its ProfileListener type.
 */
package app.network.callback;

import api.ApiResponse;
import com.norlabex.mars.viewmodel.LocalProfileDeleteCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProfileNullCallback implements Callback<ApiResponse> {
    public final ProfileRepository.ProfileListener listener;

    public ProfileNullCallback(LocalProfileDeleteCallback localProfileDeleteCallback) {
        this.listener = localProfileDeleteCallback;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<ApiResponse> call, Throwable th) {
        this.listener.onHttpError(-1);
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            ApiResponse body = response.body();
            // Status 1 means success, reported as onSuccess(null) because no profile is taken from
            // the body.
            if (body.getStatus().intValue() == 1) {
                this.listener.onSuccess(null);
            } else if (body.getErrorList() != null && body.getErrorList().size() > 0 && body.getErrorList().get(0) != null && body.getErrorList().get(0).getErrorCode() != null) {
                this.listener.onApiError(body.getErrorList().get(0).getErrorCode().intValue());
            } else if (body.getError() != null && body.getError().getErrorCode() != null) {
                this.listener.onApiError(body.getError().getErrorCode().intValue());
            } else {
                this.listener.onApiError(-1);
            }
        } else {
            // For non-2xx replies the HTTP code goes to onHttpError, while transport failures
            // above use -1.
            this.listener.onHttpError(response.code());
        }
    }
}
