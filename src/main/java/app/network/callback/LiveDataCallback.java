/*
 * Publishes the outcome of a request into two MutableLiveData, clearing loadingData and posting an
 * Event that wraps an ApiResponse to resultData. On success the event holds a fresh response with
 * only status 1 set. Server errors are copied over as a list or a single error, and transport or
 * HTTP failures become a SandboxError.
 */
package app.network.callback;

import androidx.lifecycle.MutableLiveData;
import app.benefits.PasswordChange;
import api.SandboxError;
import api.ApiResponse;
import com.google.gson.Gson;
import com.norlabex.mars.beans.Event;
import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LiveDataCallback implements Callback<ApiResponse> {
    public final MutableLiveData loadingData;
    public final PasswordChange repository;
    public final MutableLiveData resultData;

    public LiveDataCallback(MutableLiveData mutableLiveData, PasswordChange passwordChange, MutableLiveData mutableLiveData2) {
        this.loadingData = mutableLiveData;
        this.repository = passwordChange;
        this.resultData = mutableLiveData2;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<ApiResponse> call, Throwable th) {
        // The loading flag is cleared before the result is posted, so observers see loading end
        // first.
        this.loadingData.setValue(false);
        // -1 takes the place of an HTTP code because no reply arrived; the text comes from the
        // throwable's message.
        this.resultData.setValue(new Event(new ApiResponse(new SandboxError(-1, th.getLocalizedMessage()))));
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        this.loadingData.setValue(false);
        new Gson().toJson(this.repository);
        if (response.isSuccessful()) {
            ApiResponse body = response.body();
            new Gson().toJson(body);
            if (body.getStatus().intValue() == 1) {
                // A new response carrying only status 1 is posted, not the server's own body.
                ApiResponse apiResponse = new ApiResponse();
                apiResponse.setStatus(1);
                this.resultData.setValue(new Event(apiResponse));
                return;
            } else if (body.getErrorList() != null && !body.getErrorList().isEmpty()) {
                this.resultData.setValue(new Event(new ApiResponse(body.getErrorList())));
            } else {
                this.resultData.setValue(new Event(new ApiResponse(body.getError())));
            }
        } else {
            Integer valueOf = Integer.valueOf(response.code());
            // For a non-2xx reply, the HTTP code and the error body's content are wrapped in
            // one error.
            String errorText;
            try {
                // Reading the error body can fail; the exception's message is then used as the
                // error text instead.
                errorText = response.errorBody().string();
            } catch (IOException e) {
                errorText = e.getLocalizedMessage();
            }
            this.resultData.setValue(new Event(new ApiResponse(new SandboxError(valueOf, errorText))));
        }
        // Reached only on the error paths, since the success path returns early; setting false
        // again leaves the value unchanged.
        this.loadingData.setValue(false);
    }
}
