/*
 * Handles the reply to a result submission made by ProfileRepository.submitResult. On status 1
 * with a "result" entry, the server's result id is set on the constructor's RoastResult and that
 * object goes to onResult. Otherwise a server error code goes to onApiError, a transport failure
 * to onHttpError(-1), and a non-2xx reply to onHttpError with the HTTP code.
 */
package app.network.callback;

import api.ApiResponse;
import com.google.gson.Gson;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import roast.beans.RoastResult;

public final class SubmitCallback implements Callback<ApiResponse> {
    public final ProfileRepository.ResultListener listener;
    /**
     * Changed in place, so the caller's object receives the id.
     */
    public final RoastResult result;

    public SubmitCallback(RoastResult roastResult, ProfileRepository.ResultListener resultListener) {
        this.result = roastResult;
        this.listener = resultListener;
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
            if (body.getStatus().intValue() == 1 && body.getResultBody().containsKey("result")) {
                // Only getResultId is used from the parsed RoastResult; the listener gets the
                // original object.
                this.result.setResultId(body.getBody("result", RoastResult.class).getResultId());
                this.listener.onResult(this.result);
                return;
            }
            new Gson().toJson(body.getErrorList());
            // Also reached on status 1 without a "result" entry; with no error present that gives
            // onApiError(-1).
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
        response.code();
        this.listener.onHttpError(response.code());
    }
}
