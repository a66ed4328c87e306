/*
 * Handles the Retrofit reply to a profile-list request and reports to a ShareCallback. On status 1
 * with a "profiles" entry, that entry is converted to ProfileListData and passed to onProfileList.
 * Otherwise an error code is chosen from the body for onApiError. Non-2xx replies and transport
 * failures go to onHttpError, with -1 when no HTTP code exists.
 */
package app.network.callback;

import api.ApiResponse;
import api.SandboxError;
import roast.beans.ProfileListData;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProfileListCallback implements Callback<ApiResponse> {

    public final ProfileRepository.ShareCallback callback;

    public ProfileListCallback(ProfileRepository.ShareCallback callback) {

        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        callback.onHttpError(-1);
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            ApiResponse apiResponse = response.body();
            // A status of 1 alone is not enough; the "profiles" key must also be present in the
            // result map.
            if (apiResponse.getStatus() == 1 && apiResponse.getResultBody().containsKey("profiles")) {
                // getBody maps the "profiles" entry onto ProfileListData before the listener sees
                // it.
                callback.onProfileList(apiResponse.getBody("profiles", ProfileListData.class));
            } else {
                Integer apiErrorCode;
                // Code lookup order: the first error-list entry's code, then the single error's
                // code, then -1. An empty list with getError() code 7 gives 7.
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
            // Here response.code() is a non-2xx status, for example 500, passed on unchanged.
            callback.onHttpError(response.code());
        }
    }
}
