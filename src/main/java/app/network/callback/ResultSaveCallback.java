/*
 * Reports a save reply to a ResultListener. On status 1 the RoastResult given to the constructor
 * goes to onResult unchanged, and nothing is read from the body. Server errors go to onApiError,
 * transport failures to onHttpError(-1), and non-2xx replies to onHttpError with the HTTP code.
 */
package app.network.callback;

import api.ApiResponse;
import com.google.gson.Gson;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import roast.beans.RoastResult;

public final class ResultSaveCallback implements Callback<ApiResponse> {
    public final ProfileRepository.ResultListener listener;
    /**
     * Must already carry any id the caller needs, since this callback never sets one.
     */
    public final RoastResult result;

    public ResultSaveCallback(RoastResult roastResult, ProfileRepository.ResultListener resultHandler) {
        this.result = roastResult;
        this.listener = resultHandler;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<ApiResponse> call, Throwable th) {
        th.getMessage();
        this.listener.onHttpError(-1);
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            ApiResponse body = response.body();
            // No "result" key is required here, so any status-1 reply counts as success.
            if (body.getStatus().intValue() == 1) {
                RoastResult roastResult = this.result;
                roastResult.getResultId();
                this.listener.onResult(roastResult);
                return;
            }
            new Gson().toJson(body.getErrorList());
            // Error code lookup: first list entry, then the single error, then -1 when neither has
            // a code.
            if (body.getErrorList() != null && body.getErrorList().size() > 0 && body.getErrorList().get(0) != null && body.getErrorList().get(0).getErrorCode() != null) {
                this.listener.onApiError(body.getErrorList().get(0).getErrorCode().intValue());
                return;
            } else if (body.getError() != null && body.getError().getErrorCode() != null) {
                this.listener.onApiError(body.getError().getErrorCode().intValue());
                return;
            } else {
                this.listener.onApiError(-1);
                return;
            }
        }
        // Reached only for non-2xx replies, since every branch above returns.
        this.listener.onHttpError(response.code());
    }
}
