package app.api;

import com.norlabex.mars.beans.roast.Profile;

import app.net.ApiResponse;

import roast.beans.DistributorRequest;
import roast.beans.ExportResultsRequest;
import roast.beans.PatchResult;
import roast.beans.PostShareProfile;
import roast.beans.PostShareResult;
import roast.beans.RoastRequest;
import roast.beans.RoastResult;
import roast.beans.ShareCodeResponse;

import ob.s_2;

import retrofit2.Call;

public interface RoastApi {
    @ob.o_2("/api/roast/user/profiles/get")
    Call<ApiResponse> userProfiles(@ob.a_2 RoastRequest roastRequest);

    /**
     * Unlike the other profile lookups, this path starts with /api/roastapi/ rather than
     * /api/roast/.
     */
    @ob.o_2("/api/roastapi/roast/master/profiles/get")
    Call<ApiResponse> masterProfiles(@ob.a_2 RoastRequest roastRequest);

    @ob.o_2("/api/roast/distributor/profiles/get")
    Call<ApiResponse> distributorProfiles(@ob.a_2 DistributorRequest distributorRequest);

    @ob.o_2("/api/roast/user/profile/post")
    Call<ApiResponse> postProfile(@ob.a_2 Profile profile);

    @ob.b_2("/api/roast/user/profile/share/inbox/{id}")
    Call<ApiResponse> deleteShareInbox(@s_2("id") String str);

    /**
     * This path has no {id} placeholder, so the id is not part of the path itself.
     */
    @ob.f_2("/api/roast/url/profile/share/inbox")
    Call<ApiResponse> getUrlProfileShareInbox(@ob.t_2("id") String str);

    @ob.o_2("/api/roast/user/profile/share/inbox")
    Call<ApiResponse> shareInboxProfile(@ob.a_2 PostShareProfile postShareProfile);

    @ob.o_2("/api/roast/url/post")
    Call<ApiResponse> postUrl(@ob.a_2 ShareCodeResponse shareCodeResponse);

    @ob.b_2("/api/roast/result/share/delete/{id}")
    Call<ApiResponse> deleteShareResult(@s_2("id") String str);

    @ob.o_2("/api/roast/result/share")
    Call<ApiResponse> shareResult(@ob.a_2 PostShareResult postShareResult);

    @ob.f_2("/api/roast/contest/profile/{id}")
    Call<ApiResponse> getContestProfile(@s_2("id") String str);

    @ob.f_2("/api/roast/advance/profile/{id}")
    Call<ApiResponse> getAdvanceProfile(@s_2("id") String str);

    @ob.n_2("/api/roast/user/profile/patch/{id}")
    Call<ApiResponse> patchProfile(@s_2("id") String str, @ob.a_2 Profile profile);

    @ob.b_2("/api/roast/user/profile/delete/{id}")
    Call<ApiResponse> deleteProfile(@s_2("id") String str);

    /**
     * postResult and guestResult both take a RoastResult but go to the user and guest paths
     * respectively.
     */
    @ob.o_2("/api/roast/result/post/v2")
    Call<ApiResponse> postResult(@ob.a_2 RoastResult roastResult);

    @ob.o_2("/api/roast/guest/result/v2")
    Call<ApiResponse> guestResult(@ob.a_2 RoastResult roastResult);

    @ob.b_2("/api/roast/result/delete/{id}")
    Call<ApiResponse> deleteResult(@s_2("id") String str);

    /**
     * Shares its path with patchResultFields; the two differ only in body type, a whole
     * RoastResult here.
     */
    @ob.n_2("/api/roast/result/patch/v2/{id}")
    Call<ApiResponse> patchResult(@s_2("id") String str, @ob.a_2 RoastResult roastResult);

    /**
     * Same path as patchResult, but the body is a PatchResult instead of a full RoastResult.
     */
    @ob.n_2("/api/roast/result/patch/v2/{id}")
    Call<ApiResponse> patchResultFields(@s_2("id") String str, @ob.a_2 PatchResult patchResult);

    @ob.o_2("/api/roast/result/sendEmail")
    Call<ApiResponse> sendResultEmail(@ob.a_2 ExportResultsRequest exportResultsRequest);
}
