/*
 * Turns the reply to a share-link request into a ShareCodeResponse for a VoteListener. On status 1
 * with a "returnUrl" entry, a ShareCodeResponse tagged LinkAction.shareProfile and carrying that
 * URL is passed to onVote. Other successful replies yield onApiError with a code taken from the
 * body. Non-2xx statuses and transport failures yield onHttpError.
 */
package app.network.callback;

import api.ApiResponse;
import api.SandboxError;
import roast.beans.ShareCodeResponse;
import com.google.gson.Gson;
import com.norlabex.mars.beans.roast.LinkAction;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ShareLinkCallback implements Callback<ApiResponse> {

    public final ProfileRepository.VoteListener callback;

    public ShareLinkCallback(ProfileRepository.VoteListener callback) {

        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {

        // No HTTP reply exists here, so the listener gets -1 as the code.
        callback.onHttpError(-1);
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            final ApiResponse apiResponse = response.body();
            Gson gson = new Gson();
            String json = gson.toJson(apiResponse);
            // The link is built only when status is 1 and "returnUrl" is present in the result
            // map.
            if (apiResponse.getStatus() == 1 && apiResponse.getResultBody().containsKey("returnUrl")) {
                // The URL is read with toString() on the map value. LinkAction.shareProfile, an
                // empty string and two nulls fill the remaining constructor arguments.
                ShareCodeResponse bean =
                        new ShareCodeResponse(LinkAction.shareProfile, apiResponse.getResultBody().get("returnUrl").toString(), "", null, null);
                callback.onVote(bean);

            } else {
                Integer apiErrorCode;
                // Code priority: the first error-list entry's code, then getError()'s code, then
                // -1.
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
            // A failed status such as 403 reaches onHttpError(403).
            callback.onHttpError(response.code());
        }
    }
}
