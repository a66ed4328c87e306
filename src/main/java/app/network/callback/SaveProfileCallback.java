/*
 * Handles the reply to a profile save and reports to a ProfileListener. When the body shows status
 * 1 and contains "profile", the returned Profile is deserialized and handed to onSuccess.
 * Otherwise onApiError receives a code taken from the body's error list or single error, or -1.
 * HTTP errors and transport failures are sent to onHttpError.
 */
package app.network.callback;

import api.ApiResponse;
import api.SandboxError;
import com.norlabex.mars.beans.roast.Profile;
import com.norlabex.mars.viewmodel.OfficialProfileSaveCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SaveProfileCallback implements Callback<ApiResponse> {

    public final ProfileRepository.ProfileListener callback;

    /**
     * The OfficialProfileSaveCallback is kept as a ProfileRepository.ProfileListener, which
     * compiles only if the former is assignable to the latter.
     */
    public SaveProfileCallback(OfficialProfileSaveCallback callback) {

        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // Transport-level failure: no status code exists, so -1 is passed.
        callback.onHttpError(-1);
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            final ApiResponse apiResponse = response.body();
            // Both status 1 and the "profile" key are needed; either one missing leads to
            // onApiError.
            if (apiResponse.getStatus() == 1 && apiResponse.getResultBody().containsKey("profile")) {
                // getBody deserializes the "profile" entry into a Profile that is passed to the
                // listener.
                final Profile profile = apiResponse.getBody("profile", Profile.class);
                callback.onSuccess(profile);
            } else {
                Integer apiErrorCode;
                if (apiResponse.getErrorList() != null && apiResponse.getErrorList().size() > 0 && apiResponse.getErrorList().get(0) != null && ((SandboxError) apiResponse.getErrorList().get(0)).getErrorCode() != null) {
                    // Reached only when the first error-list entry exists and has a non-null code.
                    // Example: first entry code 3 gives onApiError(3).
                    apiErrorCode = ((SandboxError) apiResponse.getErrorList().get(0)).getErrorCode();
                } else if (apiResponse.getError() != null && apiResponse.getError().getErrorCode() != null) {
                    apiErrorCode = apiResponse.getError().getErrorCode();
                } else {
                    apiErrorCode = -1;
                }
                callback.onApiError(apiErrorCode);
            }
        } else {
            // Any non-2xx status is sent unchanged, and the body is not read.
            callback.onHttpError(response.code());
        }
    }
}
