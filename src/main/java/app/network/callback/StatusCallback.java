/*
 * Turns a reply into onSuccess or onFailure on a ResultListener. Status 1 means success, and a
 * server error code is passed on when present. A call that failed without a reply gives -1, and
 * any other reply gives its HTTP status, so a 200 reply lacking a code gives onFailure(200).
 */
package app.network.callback;

import api.ApiResponse;
import com.norlabex.mars.viewmodel.SuffixedResultCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StatusCallback implements Callback<ApiResponse> {
    public final ApiServiceHolder.ResultListener listener;

    /**
     * The SuffixedResultCallback is stored through its ResultListener type.
     */
    public StatusCallback(SuffixedResultCallback suffixedResultCallback) {
        this.listener = suffixedResultCallback;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<ApiResponse> call, Throwable th) {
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
        // For a non-2xx reply, or a failed reply carrying no error code, the HTTP status code itself is passed on.
        this.listener.onFailure(response.code());
    }
}
