/*
 * Calls a SuccessListener's onSuccess when the reply has status 1 and a "profile" entry, without
 * reading that entry. Otherwise it reports a server error code through onApiError, or an HTTP or
 * transport failure through onHttpError.
 */
package app.network.callback;

import api.ApiResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SuccessCallback implements Callback<ApiResponse> {
    public final ProfileRepository.SuccessListener listener;

    public SuccessCallback(ProfileRepository.SuccessListener successListener) {
        this.listener = successListener;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<ApiResponse> call, Throwable th) {
        // -1 marks a failure with no HTTP reply.
        this.listener.onHttpError(-1);
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            ApiResponse body = response.body();
            // Status 1 without "profile" falls to the error checks and, with no error present,
            // gives onApiError(-1).
            if (body.getStatus().intValue() == 1 && body.getResultBody().containsKey("profile")) {
                this.listener.onSuccess();
            } else if (body.getErrorList() != null && body.getErrorList().size() > 0 && body.getErrorList().get(0) != null && body.getErrorList().get(0).getErrorCode() != null) {
                this.listener.onApiError(body.getErrorList().get(0).getErrorCode().intValue());
            } else if (body.getError() != null && body.getError().getErrorCode() != null) {
                this.listener.onApiError(body.getError().getErrorCode().intValue());
            } else {
                this.listener.onApiError(-1);
            }
        } else {
            // Non-2xx replies pass the raw HTTP code.
            this.listener.onHttpError(response.code());
        }
    }
}
