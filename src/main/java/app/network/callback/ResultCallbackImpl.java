/*
 * Fills in the id the server assigns to a saved RoastResult. On status 1 with a "result" entry,
 * the id parsed from that entry is set on the constructor's result, which then goes to onResult.
 * Server errors go to onApiError, transport failures to onHttpError(-1), and non-2xx replies to
 * onHttpError with the HTTP code.
 */
package app.network.callback;

import api.ApiResponse;
import com.google.gson.Gson;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import roast.beans.RoastResult;

public final class ResultCallbackImpl implements Callback<ApiResponse> {
    public final ProfileRepository.ResultListener listener;
    /**
     * Changed in place on success, so the caller's own object gains the id.
     */
    public final RoastResult result;

    public ResultCallbackImpl(RoastResult roastResult, ProfileRepository.ResultListener resultListener) {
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
                // Only the id is taken from the parsed RoastResult; its other fields are not
                // copied.
                this.result.setResultId(body.getBody("result", RoastResult.class).getResultId());
                RoastResult roastResult = this.result;
                new Gson().toJson(roastResult);
                this.listener.onResult(roastResult);
                return;
            }
            new Gson().toJson(body.getErrorList());
            // Status 1 without a "result" entry also lands here and, with no error present, ends
            // in onApiError(-1).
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
        // Reached only for non-2xx replies, because each branch above returns.
        this.listener.onHttpError(response.code());
    }
}
