/*
 * A lazily created singleton sends result and profile requests through a RoastApi service built on
 * the Gson Retrofit client, and it declares the listener interfaces its callbacks report to. Each
 * request method enqueues one asynchronous call with a callback object holding the caller's
 * listener. Results therefore arrive later through that listener, not as return values. Missing
 * input is rejected before any request with onHttpError(-2), kept apart from the -1 the callbacks
 * use for transport failures.
 */
package app.network.callback;

import app.api.GsonRetrofit;
import app.api.RoastApi;
import com.google.gson.Gson;
import com.norlabex.mars.Common;
import com.norlabex.mars.beans.roast.Profile;
import com.norlabex.mars.beans.roast.ShareProfile;
import com.norlabex.mars.repository.roast.ResultErrorHandler;
import roast.beans.PatchResult;
import roast.beans.ProfileListData;
import roast.beans.RoastDataRecord;
import roast.beans.RoastResult;
import roast.beans.ShareCodeResponse;
import roast.beans.UserDataRecord;

import java.util.ArrayList;

public final class ProfileRepository {
    public final RoastApi service = GsonRetrofit.gsonClient.create(RoastApi.class);
    public static ProfileRepository instance = null;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static ProfileRepository getInstance() {
        if (instance == null) {
            instance = new ProfileRepository();
        }
        return instance;
    }

    /**
     * Sends userDataRecord and roastDataRecord as a PatchResult for the result identified by str;
     * the id from the reply arrives through onResultId.
     */
    public final void shareProfile(String str, UserDataRecord userDataRecord, RoastDataRecord roastDataRecord, ResultIdListener resultIdListener) {
        // roastDataRecord is not checked, so only a null str or userDataRecord gives -2.
        if (str == null || userDataRecord == null) {
            resultIdListener.onHttpError(-2);
            return;
        }
        PatchResult patchResult = new PatchResult(userDataRecord, roastDataRecord);
        this.service.patchResultFields(str, patchResult).enqueue(new ResultIdCallback(resultIdListener));
    }

    public final void saveResult(RoastResult roastResult, ResultListener resultListener) {
        // ResultCallbackImpl writes the server-assigned result id into this same roastResult
        // before handing it to onResult.
        this.service.guestResult(roastResult).enqueue(new ResultCallbackImpl(roastResult, resultListener));
    }

    /**
     * Posts the profile; ProfileCallback passes on the profile parsed from the reply, not the one
     * sent.
     */
    public final void fetchProfile(Profile profile, ProfileListener profileListener) {
        if (profile == null) {
            profileListener.onHttpError(-2);
            return;
        }
        this.service.postProfile(profile).enqueue(new ProfileCallback(profileListener));
    }

    public final void submitResult(RoastResult roastResult, ResultListener resultListener) {
        new Gson().toJson(roastResult);
        // SubmitCallback sets the returned result id on the caller's roastResult object itself.
        this.service.postResult(roastResult).enqueue(new SubmitCallback(roastResult, resultListener));
    }

    /**
     * Each listener extends ResultErrorHandler, whose onApiError and onHttpError the callbacks use
     * for every failure path.
     */
    public interface CompleteListener extends ResultErrorHandler {
        void onComplete();
    }

    public interface DoneListener extends ResultErrorHandler {
        void onSuccess();
    }

    public interface ProfileListener extends ResultErrorHandler {
        void onSuccess(Profile profile);
    }

    public interface ResultIdListener extends ResultErrorHandler {
        void onResultId(String str);
    }

    public interface ResultListener extends ResultErrorHandler {
        void onResult(RoastResult roastResult);
    }

    public interface ShareCallback extends ResultErrorHandler {
        void onProfileList(ProfileListData profileListData);
    }

    public interface ShareListener extends ResultErrorHandler {
        void onShare(ShareProfile shareProfile);
    }

    public interface SuccessListener extends ResultErrorHandler {
        void onSuccess();
    }

    public interface VoteListener extends ResultErrorHandler {
        void onVote(ShareCodeResponse shareCodeResponse);
    }
}
