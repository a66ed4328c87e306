/*
 * Converts the Retrofit result of an export request into exactly one call on a DoneListener.
 * onSuccess fires only when the body reports status 1 and its result map holds an "export" key. A
 * successful HTTP reply that fails that test goes to onApiError with a code read from the body. A
 * non-2xx reply or a transport failure goes to onHttpError.
 */
package app.network.callback;

import api.ApiResponse;
import api.SandboxError;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ExportCallback implements Callback<ApiResponse> {

    public final ProfileRepository.DoneListener callback;

    public ExportCallback(ProfileRepository.DoneListener callback) {

        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // Retrofit calls this when no HTTP response was received, so there is no status code, and
        // the listener is given -1.
        callback.onHttpError(-1);
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            ApiResponse apiResponse = response.body();
            // Both conditions must hold: a body with status 1 but no "export" key still takes the
            // error branch.
            if (apiResponse.getStatus() == 1 && apiResponse.getResultBody().containsKey("export")) {
                callback.onSuccess();
            } else {
                Integer apiErrorCode;
                // The first error-list entry is preferred over the single error. For example, a
                // first entry with code 42 yields 42 even when getError() also carries a code.
                if (apiResponse.getErrorList() != null && apiResponse.getErrorList().size() > 0 && apiResponse.getErrorList().get(0) != null && ((SandboxError) apiResponse.getErrorList().get(0)).getErrorCode() != null) {
                    apiErrorCode = ((SandboxError) apiResponse.getErrorList().get(0)).getErrorCode();
                } else if (apiResponse.getError() != null && apiResponse.getError().getErrorCode() != null) {
                    apiErrorCode = apiResponse.getError().getErrorCode();
                } else {
                    // With neither source holding a code, the listener gets -1, the same value
                    // used for transport failures.
                    apiErrorCode = -1;
                }
                callback.onApiError(apiErrorCode);
            }
        } else {
            // isSuccessful() is false outside 200–299, so a 404 reply reaches the listener as
            // onHttpError(404) without the body being read.
            callback.onHttpError(response.code());
        }
    }
}
