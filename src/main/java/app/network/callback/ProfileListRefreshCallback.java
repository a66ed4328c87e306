/*
 * Routes the Retrofit outcome of a profile-list refresh to a ShareCallback. A reply whose body has
 * status 1 and a "profiles" key yields ProfileListData through onProfileList. Any other successful
 * HTTP reply yields onApiError with a code taken from the body. HTTP errors and transport failures
 * yield onHttpError.
 */
package app.network.callback;

import api.ApiResponse;
import api.SandboxError;
import roast.beans.ProfileListData;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProfileListRefreshCallback implements Callback<ApiResponse> {

    public final ProfileRepository.ShareCallback callback;

    public ProfileListRefreshCallback(ProfileRepository.ShareCallback callback) {

        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // No HTTP exchange completed, so -1 is reported in place of a status code.
        callback.onHttpError(-1);
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            ApiResponse apiResponse = response.body();
            // The list is delivered only when status equals 1 and the result map contains
            // "profiles"; missing either sends control to the error branch.
            if (apiResponse.getStatus() == 1 && apiResponse.getResultBody().containsKey("profiles")) {
                callback.onProfileList(apiResponse.getBody("profiles", ProfileListData.class));
            } else {
                Integer apiErrorCode;
                // Each check guards the next: list non-null, non-empty, first entry non-null, its
                // code non-null. Only then is the first entry cast to SandboxError and its code
                // read.
                if (apiResponse.getErrorList() != null && apiResponse.getErrorList().size() > 0 && apiResponse.getErrorList().get(0) != null && ((SandboxError) apiResponse.getErrorList().get(0)).getErrorCode() != null) {
                    apiErrorCode = ((SandboxError) apiResponse.getErrorList().get(0)).getErrorCode();
                } else if (apiResponse.getError() != null && apiResponse.getError().getErrorCode() != null) {
                    apiErrorCode = apiResponse.getError().getErrorCode();
                } else {
                    // -1 is also what onFailure sends, so the listener cannot tell a codeless API
                    // error from a network failure by the number alone.
                    apiErrorCode = -1;
                }
                callback.onApiError(apiErrorCode);
            }
        } else {
            // Reached for any status outside 200–299; the body is not inspected.
            callback.onHttpError(response.code());
        }
    }
}
