/*
 * Declares the /api/ec-pay subscription-order endpoints. The two suspend calls return
 * Response<ApiDetailResponse>, so a non-2xx status comes back as a value the caller must check
 * rather than as an exception. The other two return Call objects that must be executed or
 * enqueued.
 */
package app.api

import api.ApiDetailResponse
import api.ApiResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Body
import app.billing.ReceiptInfo
import app.billing.PurchaseInfo
import order.EcPayOrderRequest
import retrofit2.Call
import retrofit2.Response

interface EcPayApi {
    @POST("/api/ec-pay/order/subscribe/{subscribeOrderId}/pay")
    suspend fun payOrder(@Path("subscribeOrderId") subscribeOrderId: String, @Body input: ReceiptInfo): Response<ApiDetailResponse>

    @POST("/api/ec-pay/order/subscribe/receipt")
    suspend fun submitReceipt(@Body input: PurchaseInfo): Response<ApiDetailResponse>

    @GET("/api/ec-pay/order/subscribe")
    fun getSubscribeOrder(): Call<ApiResponse>

    @POST("/api/ec-pay/order/subscribe")
    fun createSubscribeOrder(@Body param: EcPayOrderRequest): Call<ApiDetailResponse>
}
