/*
 * Reads the Retrofit result of a profiles request and notifies a ShareCallback. A body with status
 * 1 and a "profiles" key is turned into ProfileListData for onProfileList. Other successful
 * replies produce onApiError with a code chosen from the body. Failed HTTP statuses and transport
 * errors produce onHttpError.
 */
package app.network.callback;

import api.ApiResponse;
import api.SandboxError;
import roast.beans.ProfileListData;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProfilesCallback implements Callback<ApiResponse> {

    public final ProfileRepository.ShareCallback callback;

    public ProfilesCallback(ProfileRepository.ShareCallback callback) {

        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // Called when no response arrived at all, so -1 is reported instead of an HTTP status.
        callback.onHttpError(-1);
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            ApiResponse apiResponse = response.body();
            // Delivering data needs both status 1 and a "profiles" key in the result map.
            if (apiResponse.getStatus() == 1 && apiResponse.getResultBody().containsKey("profiles")) {
                callback.onProfileList(apiResponse.getBody("profiles", ProfileListData.class));
            } else {
                Integer apiErrorCode;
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
            // For a reply such as 503, the listener gets onHttpError(503) and the body is ignored.
            callback.onHttpError(response.code());
        }
    }
}
