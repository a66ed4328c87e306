package app.api

import app.api.result.ApiResponse
import app.http.HttpPost
import app.http.HttpPut
import app.http.Payload
import com.norlabex.mars.beans.roast.GetByPaging
import com.norlabex.mars.beans.roast.GetSearchByPaging
import app.roaster.device.DeviceCleanModel
import app.roaster.device.UpdateDeviceCleanModel
import retrofit2.Call

interface RoastApi2 {
    /**
     * The only non-suspend search call here; it returns a Call.
     */
    @HttpPost("/api/roast/results/get")
    fun searchResults(@Payload input: GetSearchByPaging): Call<ApiResponse>

    /**
     * Takes paging only; the search variants take GetSearchByPaging.
     */
    @HttpPost("/api/roast/results/share/get")
    suspend fun getSharedResults(@Payload input: GetByPaging): ApiResponse

    @HttpPost("/api/roast/user/profiles/get")
    suspend fun getUserProfiles(@Payload input: GetSearchByPaging): ApiResponse

    @HttpPost("/api/roast/user/profiles/share/inbox/get")
    suspend fun getShareInbox(@Payload input: GetByPaging): ApiResponse

    @HttpPost("/api/roast/advance/profiles/get")
    suspend fun getAdvanceProfiles(@Payload input: GetSearchByPaging): ApiResponse

    @HttpPost("/api/roast/contest/profiles/get")
    suspend fun getContestProfiles(@Payload input: GetSearchByPaging): ApiResponse

    @HttpPost("/api/roast/advance/profiles/recommend/get")
    suspend fun getRecommendedAdvanceProfiles(@Payload input: GetSearchByPaging): ApiResponse

    @HttpPost("/api/roast/contest/profiles/recommend/get")
    suspend fun getRecommendedContestProfiles(@Payload input: GetSearchByPaging): ApiResponse

    /**
     * Uses POST so the clean model travels as the body.
     */
    @HttpPost("/api/roast/roaster/meta0/get")
    fun getRoasterMeta(@Payload clean: DeviceCleanModel?): Call<ApiResponse>

    /**
     * PUT on the same path without /get updates the meta.
     */
    @HttpPut("/api/roast/roaster/meta0")
    fun updateRoasterMeta(@Payload response: UpdateDeviceCleanModel?): Call<ApiResponse>
}
