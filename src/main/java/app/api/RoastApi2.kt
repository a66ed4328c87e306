/*
 * Declares /api/roast endpoints for roast results, user, advance and contest profiles, the share
 * inbox and roaster metadata. Listing calls take a paging body, either GetByPaging or
 * GetSearchByPaging. Most are suspend functions that return ApiResponse and throw on HTTP errors.
 * searchResults and the meta0 pair instead return Call objects for the caller to run.
 */
package app.api

import api.ApiResponse
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Body
import com.norlabex.mars.beans.roast.GetByPaging
import com.norlabex.mars.beans.roast.GetSearchByPaging
import app.roaster.device.DeviceCleanModel
import app.roaster.device.UpdateDeviceCleanModel
import retrofit2.Call

interface RoastApi2 {
    @POST("/api/roast/results/get")
    fun searchResults(@Body input: GetSearchByPaging): Call<ApiResponse>

    /**
     * Takes GetByPaging rather than GetSearchByPaging, like getShareInbox.
     */
    @POST("/api/roast/results/share/get")
    suspend fun getSharedResults(@Body input: GetByPaging): ApiResponse

    @POST("/api/roast/user/profiles/get")
    suspend fun getUserProfiles(@Body input: GetSearchByPaging): ApiResponse

    @POST("/api/roast/user/profiles/share/inbox/get")
    suspend fun getShareInbox(@Body input: GetByPaging): ApiResponse

    @POST("/api/roast/advance/profiles/get")
    suspend fun getAdvanceProfiles(@Body input: GetSearchByPaging): ApiResponse

    @POST("/api/roast/contest/profiles/get")
    suspend fun getContestProfiles(@Body input: GetSearchByPaging): ApiResponse

    @POST("/api/roast/advance/profiles/recommend/get")
    suspend fun getRecommendedAdvanceProfiles(@Body input: GetSearchByPaging): ApiResponse

    @POST("/api/roast/contest/profiles/recommend/get")
    suspend fun getRecommendedContestProfiles(@Body input: GetSearchByPaging): ApiResponse

    @POST("/api/roast/roaster/meta0/get")
    fun getRoasterMeta(@Body clean: DeviceCleanModel?): Call<ApiResponse>

    /**
     * Writes with PUT to the same meta0 path that getRoasterMeta reads through POST on its /get
     * route.
     */
    @PUT("/api/roast/roaster/meta0")
    fun updateRoasterMeta(@Body response: UpdateDeviceCleanModel?): Call<ApiResponse>
}
