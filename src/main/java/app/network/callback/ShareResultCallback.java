/*
 * Reports the outcome of a share-result request to a SuccessListener. onSuccess carries no data
 * and fires only when the body shows status 1 and its result map has a "shareResult" key. Other
 * successful replies lead to onApiError with a code from the body. Non-2xx statuses and transport
 * failures lead to onHttpError.
 */
package app.network.callback;

import api.ApiResponse;
import api.SandboxError;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ShareResultCallback implements Callback<ApiResponse> {

    public final ProfileRepository.SuccessListener callback;

    public ShareResultCallback(ProfileRepository.SuccessListener callback) {

        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // With no HTTP reply there is no status code, so -1 is passed.
        callback.onHttpError(-1);
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            ApiResponse apiResponse = response.body();
            // Only the presence of "shareResult" is checked; its value is never read.
            if (apiResponse.getStatus() == 1 && apiResponse.getResultBody().containsKey("shareResult")) {
                callback.onSuccess();
            } else {
                Integer apiErrorCode;
                // The first error-list entry is used when it exists and has a code. Otherwise
                // getError()'s code is used, and failing both, -1.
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
            // Any status outside 200–299, for example 400, is forwarded directly.
            callback.onHttpError(response.code());
        }
    }
}
