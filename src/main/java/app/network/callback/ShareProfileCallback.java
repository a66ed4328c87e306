/*
 * Handles the reply to a share-profile request and passes a ShareProfile to a ShareListener. When
 * the body has status 1 and a "profile" key, that entry is deserialized as ShareProfile and
 * delivered through onShare. Other successful replies go to onApiError with a code read from the
 * body. HTTP errors and transport failures go to onHttpError, with -1 when there is no status
 * code.
 */
package app.network.callback;

import api.ApiResponse;
import api.SandboxError;
import com.google.gson.Gson;
import com.norlabex.mars.beans.roast.ShareProfile;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ShareProfileCallback implements Callback<ApiResponse> {

    public final ProfileRepository.ShareListener callback;

    public ShareProfileCallback(ProfileRepository.ShareListener callback) {

        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // onFailure means no response was received, so -1 replaces the HTTP status.
        callback.onHttpError(-1);
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            final ApiResponse apiResponse = response.body();
            // Requires status 1 and the "profile" key together; otherwise the error branch runs.
            if (apiResponse.getStatus() == 1 && apiResponse.getResultBody().containsKey("profile")) {
                // The "profile" entry is mapped to ShareProfile here, not to a Profile type.
                final ShareProfile profiles = apiResponse.getBody("profile", ShareProfile.class);
                Gson gson = new Gson();
                String json = gson.toJson(profiles);
                callback.onShare(profiles);
            } else {
                Integer apiErrorCode;
                // The first entry in the error list is consulted before the single error. Example:
                // first entry null and getError() code 9, so 9 is sent.
                if (apiResponse.getErrorList() != null && apiResponse.getErrorList().size() > 0 && apiResponse.getErrorList().get(0) != null && ((SandboxError) apiResponse.getErrorList().get(0)).getErrorCode() != null) {
                    apiErrorCode = ((SandboxError) apiResponse.getErrorList().get(0)).getErrorCode();
                } else if (apiResponse.getError() != null && apiResponse.getError().getErrorCode() != null) {
                    apiErrorCode = apiResponse.getError().getErrorCode();
                } else {
                    // -1 is sent when the body names no code anywhere.
                    apiErrorCode = -1;
                }
                callback.onApiError(apiErrorCode);
            }
        } else {
            // Non-2xx replies skip body parsing and forward their status, e.g. 502.
            callback.onHttpError(response.code());
        }
    }
}
