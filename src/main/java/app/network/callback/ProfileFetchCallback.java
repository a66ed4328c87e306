/*
 * Maps the reply to a request onto one ProfileListener call. It calls onSuccess with null on
 * status 1, since no profile is read from the body, onApiError with a server error code otherwise,
 * and onHttpError when the call fails.
 */
package app.network.callback;

import api.ApiResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProfileFetchCallback implements Callback<ApiResponse> {
    public final ProfileRepository.ProfileListener listener;

    public ProfileFetchCallback(ProfileRepository.ProfileListener profileListener) {
        this.listener = profileListener;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<ApiResponse> call, Throwable th) {
        // -1 marks that no HTTP reply arrived.
        this.listener.onHttpError(-1);
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            ApiResponse body = response.body();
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
            // The raw HTTP status, such as 404, goes to onHttpError.
            this.listener.onHttpError(response.code());
        }
    }
}
