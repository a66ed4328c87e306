/*
 * Reports the reply to a profile request to a ProfileListener. It calls onSuccess with the Profile
 * parsed from the result body's "profile" entry, onApiError with a server error code, or
 * onHttpError for failed calls and non-2xx replies.
 */
package app.network.callback;

import api.ApiResponse;
import com.google.gson.Gson;
import com.norlabex.mars.beans.roast.Profile;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProfileCallback implements Callback<ApiResponse> {
    public final ProfileRepository.ProfileListener listener;

    public ProfileCallback(ProfileRepository.ProfileListener profileListener) {
        this.listener = profileListener;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<ApiResponse> call, Throwable th) {
        // -1 marks a transport failure with no HTTP reply.
        this.listener.onHttpError(-1);
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            ApiResponse body = response.body();
            // Success needs both status 1 and a "profile" key; status 1 without that key falls
            // through to the error checks and, with no error present, yields onApiError(-1).
            if (body.getStatus().intValue() == 1 && body.getResultBody().containsKey("profile")) {
                this.listener.onSuccess(body.getBody("profile", Profile.class));
                return;
            }
            new Gson().toJson(body);
            // Lookup order: first list entry's code, then the single error's code, then -1.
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
