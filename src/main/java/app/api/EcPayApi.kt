package app.api

import app.api.result.ApiDetailResponse
import app.api.result.ApiResponse
import app.http.HttpGet
import app.http.HttpPost
import app.http.PathValue
import app.http.Payload
import app.payment.PayInput
import app.payment.ReceiptInput
import app.payment.SubscribeOrderInput
import retrofit2.Call
import retrofit2.Response

interface EcPayApi {
    /**
     * Returns Response, not the body, so callers check the status code themselves.
     */
    @HttpPost("/api/ec-pay/order/subscribe/{subscribeOrderId}/pay")
    suspend fun payOrder(@PathValue("subscribeOrderId") subscribeOrderId: String, @Payload input: PayInput): Response<ApiDetailResponse>

    @HttpPost("/api/ec-pay/order/subscribe/receipt")
    suspend fun submitReceipt(@Payload input: ReceiptInput): Response<ApiDetailResponse>

    @HttpGet("/api/ec-pay/order/subscribe")
    fun getSubscribeOrder(): Call<ApiResponse>

    /**
     * Same path as getSubscribeOrder; the verb alone selects fetch or create.
     */
    @HttpPost("/api/ec-pay/order/subscribe")
    fun createSubscribeOrder(@Payload param: SubscribeOrderInput): Call<ApiDetailResponse>
}
