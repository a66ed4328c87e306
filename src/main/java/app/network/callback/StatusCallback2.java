/*
 * Maps the reply to a delete request onto a CompleteListener. Unlike checks that need a named
 * result entry, only status 1 is required here before onComplete fires. Other successful replies
 * call onApiError with a code read from the body. Non-2xx statuses and transport failures call
 * onHttpError.
 */
package app.network.callback;

import api.ApiResponse;
import api.SandboxError;
import com.norlabex.mars.viewmodel.ProfileDeleteCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StatusCallback2 implements Callback<ApiResponse> {

    public final ProfileRepository.CompleteListener callback;

    /**
     * The ProfileDeleteCallback is held as a ProfileRepository.CompleteListener, so it must be
     * assignable to that type.
     */
    public StatusCallback2(ProfileDeleteCallback callback) {

        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // No reply was received, so the listener gets -1.
        callback.onHttpError(-1);
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            ApiResponse apiResponse = response.body();
            // A status of 1 alone completes the request; the result map is not consulted.
            if (apiResponse.getStatus() == 1) {
                callback.onComplete();
            } else {
                Integer apiErrorCode;
                // The first error-list entry's code comes first, then getError()'s code, then -1.
                // Example: list with one entry of code 5 gives onApiError(5).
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
            // A non-2xx status such as 404 is passed through unchanged.
            callback.onHttpError(response.code());
        }
    }
}
