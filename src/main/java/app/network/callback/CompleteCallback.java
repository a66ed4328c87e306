/*
 * Turns the reply to a request into exactly one call on a CompleteListener. It calls onComplete
 * when the server status is 1 and onApiError with a server error code otherwise. It calls
 * onHttpError for transport failures and non-2xx replies.
 */
package app.network.callback;

import api.ApiResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CompleteCallback implements Callback<ApiResponse> {
    public final ProfileRepository.CompleteListener listener;

    public CompleteCallback(ProfileRepository.CompleteListener completeListener) {
        this.listener = completeListener;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<ApiResponse> call, Throwable th) {
        // -1 marks a call that never got an HTTP reply.
        this.listener.onHttpError(-1);
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            ApiResponse body = response.body();
            // Status 1 is the server's success marker; any other value is treated as an error
            // reply.
            if (body.getStatus().intValue() == 1) {
                this.listener.onComplete();
            } else if (body.getErrorList() != null && body.getErrorList().size() > 0 && body.getErrorList().get(0) != null && body.getErrorList().get(0).getErrorCode() != null) {
                this.listener.onApiError(body.getErrorList().get(0).getErrorCode().intValue());
            } else if (body.getError() != null && body.getError().getErrorCode() != null) {
                this.listener.onApiError(body.getError().getErrorCode().intValue());
            } else {
                this.listener.onApiError(-1);
            }
        } else {
            this.listener.onHttpError(response.code());
        }
    }
}
