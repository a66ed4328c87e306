/*
 * Declares the Retrofit endpoints under /api/crm for messages, topic subscriptions, feedback and
 * VIP coupons. Methods returning Call<ApiResponse> do nothing until the caller executes or
 * enqueues them. The suspend variants return the parsed ApiResponse directly and throw on failure.
 * Guest and user routes differ only by a path segment and share the same body types.
 */
package app.api

import api.ApiResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Body
import com.norlabex.mars.beans.sandbox.Server
import push.GetPushMsgPageData
import push.SubscribeTopicInput
import app.request.ApplyCouponVipInput
import app.request.ReportInput
import retrofit2.Call

interface CrmApi {
    @GET("/api/crm/message/{messageID}")
    fun getMessageById(
        @Path("messageID")
        messageID: String?
    ): Call<ApiResponse>

    @DELETE("/api/crm/message/user/list/unread")
    fun listUnreadUserMessages(): Call<ApiResponse>

    @DELETE("/api/crm/message/guest/{phoneUid}/list/unread")
    fun listUnreadGuestMessages(
        @Path("phoneUid")
        phoneUid: String?,
    ): Call<ApiResponse>

    @POST("/api/crm/message/guest/get")
    fun getGuestMessagesCall(@Body input: GetPushMsgPageData): Call<ApiResponse>

    /**
     * Uses the same route as getGuestMessagesCall, but this form suspends and returns the body,
     * throwing HttpException on a non-2xx status.
     */
    @POST("/api/crm/message/guest/get")
    suspend fun getGuestMessages(@Body input: GetPushMsgPageData): ApiResponse

    @POST("/api/crm/message/user/get")
    fun getUserMessage(@Body input: GetPushMsgPageData): Call<ApiResponse>

    @POST("/api/crm/message/user/get")
    suspend fun getUserMessageSuspend(@Body input: GetPushMsgPageData): ApiResponse

    /**
     * The serviceName segment is filled from the Server value's toString(), so that string form
     * decides the URL.
     */
    @POST("/api/crm/topic/{serviceName}/subscribe/guest")
    fun subscribeGuestTopic(@Body input: SubscribeTopicInput, @Path("serviceName") service: Server): Call<ApiResponse>

    @POST("/api/crm/topic/{serviceName}/subscribe/user")
    fun subscribeUserTopic(@Body input: SubscribeTopicInput, @Path("serviceName") service: Server): Call<ApiResponse>

    /**
     * Retrofit refuses a null body, so the payload is not nullable.
     */
    @POST("/api/crm/feedback/formFromWeb")
    fun submitFeedbackForm(@Body report: ReportInput): Call<ApiResponse>

    @POST("/api/crm/vipCoupon/apply")
    fun applyVipCoupon(@Body applyInput: ApplyCouponVipInput): Call<ApiResponse>
}
