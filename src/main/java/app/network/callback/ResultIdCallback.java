/*
 * Delivers the result id from a reply to a ResultIdListener. On status 1 with a "result" entry,
 * the id of the parsed ResultIdRevision goes to onResultId. Otherwise an error code from the error
 * list or the single error goes to onApiError, or -1 when neither exists. onHttpError handles
 * non-2xx replies and failed calls.
 */
package app.network.callback;

import api.ApiResponse;
import api.SandboxError;
import com.google.gson.Gson;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import roast.beans.ResultIdRevision;

import java.util.Optional;

public final class ResultIdCallback implements Callback<ApiResponse> {
    public final ProfileRepository.ResultIdListener listener;

    public ResultIdCallback(ProfileRepository.ResultIdListener resultIdListener) {
        this.listener = resultIdListener;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<ApiResponse> call, Throwable th) {
        // -1 marks a call that got no HTTP reply.
        this.listener.onHttpError(-1);
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            ApiResponse body = response.body();
            new Gson().toJson(body);
            // Status 1 without a "result" key is handled like an error reply by the code below.
            if (body.getStatus().intValue() == 1 && body.getResultBody().containsKey("result")) {
                ResultIdRevision resultIdRevision = body.getBody("result", ResultIdRevision.class);
                new Gson().toJson(resultIdRevision);
                this.listener.onResultId(resultIdRevision.getResultId());
                return;
            }
            // The error list may be null here. findAny makes no promise to return the first
            // entry.
            Optional<SandboxError> findAny = body.getErrorList() != null
                    ? body.getErrorList().stream().findAny() : Optional.<SandboxError>empty();
            // Any entry of a non-empty list is reported, so the single error field is ignored
            // whenever the list has entries.
            if (findAny.isPresent()) {
                this.listener.onApiError(findAny.get().getErrorCode());
                return;
            }
            // The single error is consulted only when the list is empty or missing; when there is neither, -1
            // is reported.
            Optional of = Optional.ofNullable(body.getError());
            if (of.isPresent()) {
                this.listener.onApiError(((SandboxError) of.get()).getErrorCode());
            } else {
                this.listener.onApiError(-1);
            }
        } else {
            // Non-2xx replies report the HTTP code, for example 401.
            this.listener.onHttpError(response.code());
        }
    }
}
