/*
 * Delivers a single Profile from a refresh request to a ProfileListener. On status 1 with a
 * "profile" key, the entry is deserialized and passed to onSuccess. Otherwise an error code from
 * the body goes to onApiError. Non-2xx replies and transport failures go to onHttpError.
 */
package app.network.callback;

import api.ApiResponse;
import api.SandboxError;
import com.norlabex.mars.beans.roast.Profile;
import com.norlabex.mars.viewmodel.OfficialProfileLoadCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProfileRefreshCallback implements Callback<ApiResponse> {

    public final ProfileRepository.ProfileListener callback;

    /**
     * The argument is stored in a field of type ProfileRepository.ProfileListener, so an
     * OfficialProfileLoadCallback must be assignable to that type for this to compile.
     */
    public ProfileRefreshCallback(OfficialProfileLoadCallback callback) {

        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // A transport failure has no status code, so the listener receives -1.
        callback.onHttpError(-1);
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            final ApiResponse apiResponse = response.body();
            // Requires status 1 and the "profile" key together; a status-1 body without it is
            // treated as an API error.
            if (apiResponse.getStatus() == 1 && apiResponse.getResultBody().containsKey("profile")) {
                // getBody converts the "profile" entry into a Profile instance.
                final Profile profile = apiResponse.getBody("profile", Profile.class);
                callback.onSuccess(profile);
            } else {
                Integer apiErrorCode;
                // The first error-list entry takes priority over getError(). Example: list empty,
                // getError() code 12, so 12 is sent.
                if (apiResponse.getErrorList() != null && apiResponse.getErrorList().size() > 0 && apiResponse.getErrorList().get(0) != null && ((SandboxError) apiResponse.getErrorList().get(0)).getErrorCode() != null) {
                    apiErrorCode = ((SandboxError) apiResponse.getErrorList().get(0)).getErrorCode();
                } else if (apiResponse.getError() != null && apiResponse.getError().getErrorCode() != null) {
                    apiErrorCode = apiResponse.getError().getErrorCode();
                } else {
                    apiErrorCode = -1;
                }
                callback.onApiError(apiErrorCode);
            }
        } else {
            // Any status outside 200–299, such as 401, is forwarded as-is.
            callback.onHttpError(response.code());
        }
    }
}
