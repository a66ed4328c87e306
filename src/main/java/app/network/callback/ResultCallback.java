/*
 * Reports the reply to a request to a ResultListener as onSuccess on status 1, or as onFailure
 * with one integer code. The code is a server error code when one is present, and -1 when no reply
 * arrived. Otherwise it is the HTTP status, so a 200 reply with no usable error code becomes
 * onFailure(200).
 */
package app.network.callback;

import api.ApiResponse;
import com.norlabex.mars.viewmodel.PrefixedResultCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResultCallback implements Callback<ApiResponse> {
    public final ApiServiceHolder.ResultListener listener;

    public ResultCallback(PrefixedResultCallback prefixedResultCallback) {
        this.listener = prefixedResultCallback;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<ApiResponse> call, Throwable th) {
        // -1 marks a failure with no HTTP reply.
        this.listener.onFailure(-1);
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            ApiResponse body = response.body();
            if (body.getStatus().intValue() == 1) {
                this.listener.onSuccess();
                return;
            } else if (body.getErrorList() != null && body.getErrorList().size() > 0 && body.getErrorList().get(0).getErrorCode() != null) {
                this.listener.onFailure(body.getErrorList().get(0).getErrorCode().intValue());
                return;
            } else if (body.getError() != null && body.getError().getErrorCode() != null) {
                this.listener.onFailure(body.getError().getErrorCode().intValue());
                return;
            }
        }
        // For a non-2xx reply, or a reply without an error code, the listener gets the raw HTTP status code.
        this.listener.onFailure(response.code());
    }
}
