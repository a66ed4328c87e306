/*
 * Declares the roast endpoints as a Retrofit interface: fetching user, master and distributor
 * profiles, creating, patching and deleting profiles and results, sharing them through an inbox or
 * share codes, and emailing results. Each method returns an unexecuted Call<ApiResponse> whose
 * body the caller decodes.
 */
package app.api;

import com.norlabex.mars.beans.roast.Profile;

import api.ApiResponse;

import roast.beans.DistributorRequest;
import roast.beans.ExportResultsRequest;
import roast.beans.PatchResult;
import roast.beans.PostShareProfile;
import roast.beans.PostShareResult;
import roast.beans.RoastRequest;
import roast.beans.RoastResult;
import roast.beans.ShareCodeResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import retrofit2.Call;

public interface RoastApi {
    @POST("/api/roast/user/profiles/get")
    Call<ApiResponse> userProfiles(@Body RoastRequest roastRequest);

    /**
     * Unlike the other endpoints here, this one sits under /api/roastapi/ rather than /api/roast/.
     */
    @POST("/api/roastapi/roast/master/profiles/get")
    Call<ApiResponse> masterProfiles(@Body RoastRequest roastRequest);

    @POST("/api/roast/distributor/profiles/get")
    Call<ApiResponse> distributorProfiles(@Body DistributorRequest distributorRequest);

    @POST("/api/roast/user/profile/post")
    Call<ApiResponse> postProfile(@Body Profile profile);

    @DELETE("/api/roast/user/profile/share/inbox/{id}")
    Call<ApiResponse> deleteShareInbox(@Path("id") String str);

    /**
     * The id goes out as a ?id= query parameter, whereas deleteShareInbox puts it in the path.
     */
    @GET("/api/roast/url/profile/share/inbox")
    Call<ApiResponse> getUrlProfileShareInbox(@Query("id") String str);

    @POST("/api/roast/user/profile/share/inbox")
    Call<ApiResponse> shareInboxProfile(@Body PostShareProfile postShareProfile);

    @POST("/api/roast/url/post")
    Call<ApiResponse> postUrl(@Body ShareCodeResponse shareCodeResponse);

    @DELETE("/api/roast/result/share/delete/{id}")
    Call<ApiResponse> deleteShareResult(@Path("id") String str);

    @POST("/api/roast/result/share")
    Call<ApiResponse> shareResult(@Body PostShareResult postShareResult);

    @GET("/api/roast/contest/profile/{id}")
    Call<ApiResponse> getContestProfile(@Path("id") String str);

    @GET("/api/roast/advance/profile/{id}")
    Call<ApiResponse> getAdvanceProfile(@Path("id") String str);

    /**
     * str fills the {id} segment that names the profile to change, and the Profile body carries
     * the new content.
     */
    @PATCH("/api/roast/user/profile/patch/{id}")
    Call<ApiResponse> patchProfile(@Path("id") String str, @Body Profile profile);

    @DELETE("/api/roast/user/profile/delete/{id}")
    Call<ApiResponse> deleteProfile(@Path("id") String str);

    @POST("/api/roast/result/post/v2")
    Call<ApiResponse> postResult(@Body RoastResult roastResult);

    /**
     * Takes the same body type as postResult but uses a separate guest endpoint.
     */
    @POST("/api/roast/guest/result/v2")
    Call<ApiResponse> guestResult(@Body RoastResult roastResult);

    @DELETE("/api/roast/result/delete/{id}")
    Call<ApiResponse> deleteResult(@Path("id") String str);

    @PATCH("/api/roast/result/patch/v2/{id}")
    Call<ApiResponse> patchResult(@Path("id") String str, @Body RoastResult roastResult);

    /**
     * Uses the same path and method as patchResult, but the body is a PatchResult rather than a
     * full RoastResult.
     */
    @PATCH("/api/roast/result/patch/v2/{id}")
    Call<ApiResponse> patchResultFields(@Path("id") String str, @Body PatchResult patchResult);

    @POST("/api/roast/result/sendEmail")
    Call<ApiResponse> sendResultEmail(@Body ExportResultsRequest exportResultsRequest);
}
