/*
 * Reports the reply to a request to a ProfileListener. On status 1 it hands back the Profile given
 * to the constructor, not anything read from the reply.
 */
package app.network.callback;

import api.ApiResponse;
import com.norlabex.mars.beans.roast.Profile;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProfileSaveCallback implements Callback<ApiResponse> {
    public final ProfileRepository.ProfileListener listener;
    /**
     * Returned unchanged on success, so the caller gets back the object it sent.
     */
    public final Profile profile;

    public ProfileSaveCallback(ProfileRepository.ProfileListener updateProfileCallback, Profile profile) {
        this.listener = updateProfileCallback;
        this.profile = profile;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<ApiResponse> call, Throwable th) {
        // -1 marks a transport failure with no HTTP reply.
        this.listener.onHttpError(-1);
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            ApiResponse body = response.body();
            if (body.getStatus().intValue() == 1) {
                this.listener.onSuccess(this.profile);
            } else if (body.getErrorList() != null && body.getErrorList().size() > 0 && body.getErrorList().get(0) != null && body.getErrorList().get(0).getErrorCode() != null) {
                this.listener.onApiError(body.getErrorList().get(0).getErrorCode().intValue());
            } else if (body.getError() != null && body.getError().getErrorCode() != null) {
                this.listener.onApiError(body.getError().getErrorCode().intValue());
            } else {
                this.listener.onApiError(-1);
            }
        } else {
            // The raw HTTP code, for example 500, goes to onHttpError.
            this.listener.onHttpError(response.code());
        }
    }
}
