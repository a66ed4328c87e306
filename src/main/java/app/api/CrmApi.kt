package app.api

import app.api.result.ApiResponse
import app.http.HttpDelete
import app.http.HttpGet
import app.http.HttpPost
import app.http.PathValue
import app.http.Payload
import com.norlabex.mars.beans.sandbox.Server
import push.GetPushMsgPageData
import push.SubscribeTopicInput
import app.request.ApplyCouponVipInput
import app.request.ReportInput
import retrofit2.Call

interface CrmApi {
    @HttpGet("/api/crm/message/{messageID}")
    fun getMessageById(
        @PathValue("messageID")
        messageID: String?
    ): Call<ApiResponse>

    /**
     * Sent as DELETE; change the verb only together with the server route.
     */
    @HttpDelete("/api/crm/message/user/list/unread")
    fun listUnreadUserMessages(): Call<ApiResponse>

    @HttpDelete("/api/crm/message/guest/{phoneUid}/list/unread")
    fun listUnreadGuestMessages(
        @PathValue("phoneUid")
        phoneUid: String?,
    ): Call<ApiResponse>

    /**
     * Same endpoint as getGuestMessages; returns a Call for callback or execute use.
     */
    @HttpPost("/api/crm/message/guest/get")
    fun getGuestMessagesCall(@Payload input: GetPushMsgPageData): Call<ApiResponse>

    /**
     * Suspend twin of getGuestMessagesCall.
     */
    @HttpPost("/api/crm/message/guest/get")
    suspend fun getGuestMessages(@Payload input: GetPushMsgPageData): ApiResponse

    @HttpPost("/api/crm/message/user/get")
    fun getUserMessage(@Payload input: GetPushMsgPageData): Call<ApiResponse>

    /**
     * Suspend twin of getUserMessage on the same path.
     */
    @HttpPost("/api/crm/message/user/get")
    suspend fun getUserMessageSuspend(@Payload input: GetPushMsgPageData): ApiResponse

    /**
     * {serviceName} is filled from the Server argument; the user variant differs only by path.
     */
    @HttpPost("/api/crm/topic/{serviceName}/subscribe/guest")
    fun subscribeGuestTopic(@Payload input: SubscribeTopicInput, @PathValue("serviceName") service: Server): Call<ApiResponse>

    @HttpPost("/api/crm/topic/{serviceName}/subscribe/user")
    fun subscribeUserTopic(@Payload input: SubscribeTopicInput, @PathValue("serviceName") service: Server): Call<ApiResponse>

    /**
     * Nullable payload, so callers may pass null.
     */
    @HttpPost("/api/crm/feedback/formFromWeb")
    fun submitFeedbackForm(@Payload report: ReportInput?): Call<ApiResponse>

    @HttpPost("/api/crm/vipCoupon/apply")
    fun applyVipCoupon(@Payload applyInput: ApplyCouponVipInput?): Call<ApiResponse>
}
