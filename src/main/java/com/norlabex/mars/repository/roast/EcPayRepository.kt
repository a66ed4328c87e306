/*
 * Sends Google Play purchase data to the backend and turns each reply into a sealed result. The
 * object builds one EcPayApi on first access, over an OkHttp client with TokenAuthInterceptor.
 * Both suspend functions check their input first, call the API, and then map the reply the same
 * way. Status 1 with a convertible body gives Success. The first code in errorList, then error,
 * gives Error. With no code the result is Error(9999), and a non-2xx reply gives Failure with its
 * HTTP status.
 */
package com.norlabex.mars.repository.roast

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.norlabex.mars.Common
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.beans.SandboxSmartSubscriptionProduct
import app.api.EcPayApi
import app.api.TokenAuthInterceptor
import app.billing.PlatformProduct
import app.billing.PurchaseInfo
import app.billing.ReceiptInfo
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object EcPayRepository {
    const val ordersPath = "orders"
    interface ReceiptCallback: ResultErrorHandler{
        /** Null when the reply holds no order list. */
        fun onResult(receipt: PlatformProduct?)
    }

    /** Told of the order the server created. */
    interface Callback: ResultErrorHandler{
        fun onCreated(order: PlatformProduct)
    }

    val api: EcPayApi
    val productId =
        SandboxSmartSubscriptionProduct.ProductOne.id
    init {
        MarsApplication.instance.getDatabase()
        val mOkhttpClient = OkHttpClient.Builder()
            .addInterceptor(
                TokenAuthInterceptor()
            ).build()
        api = Retrofit.Builder()
            .baseUrl(Common.apiUrl)
            .client(mOkhttpClient)
            .addConverterFactory(
                // Plain Gson: the type adapter factory once registered here is not in the sources.
                GsonConverterFactory.create(GsonBuilder().create())
            )
            .build().create(EcPayApi::class.java)
    }

    /**
     * Serializes the untyped result body to JSON and parses it back as a PlatformProduct, which
     * turns a generic structure into the typed class. A null result becomes the JSON "null" and
     * comes back as null.
     */
    internal fun convertResult(result: Any?): PlatformProduct? {
        val gson = Gson()
        val temp = gson.toJson(result)
        return gson.fromJson(temp, PlatformProduct::class.java)
    }

    /**
     * Returns Error(-1) before any network call when there is no receipt data.
     */
    suspend fun manualUploadGooglePurchaseToken(purchaseInfo: PurchaseInfo): UploadResult {
        if (purchaseInfo.receiptData == null) return UploadResult.Error(-1)
        val r = api.submitReceipt(
            purchaseInfo
        )
        return if (r.isSuccessful) {
            val android = r.body()
            Gson().toJson(android)
            if (android != null && android.status == 1) {
                // A status-1 reply whose body is missing or converts to null gives Failure(-1),
                // not Error.
                return android.resultBody?.let { convertResult(it) }?.let {
                    UploadResult.Success(it) } ?: UploadResult.Failure(-1)
            }
            // A code in errorList wins over one in error; the early return leaves the function
            // with that code.
            android?.errorList?.getOrNull(0)?.let {
                it.errorCode?.let { code -> return UploadResult.Error(code.toInt()) }
            }
            android?.error?.let {
                it.errorCode?.let { code -> return UploadResult.Error(code.toInt()) }
            }
            // Reached when no error code was found, which includes a null body on a 2xx reply.
            UploadResult.Error(9999)
        } else UploadResult.Failure(r.code())

    }

    suspend fun setGooglePlayTokenToServer(receiptInfo: ReceiptInfo): SetTokenResult {
        // Both the order id and the receipt data are required, and Error(-1) is returned without
        // any request if either is null.
        if (receiptInfo.orderId == null || receiptInfo.receiptData == null) return SetTokenResult.Error(-1)
        val r = api.payOrder(
            //orderId
            receiptInfo.orderId!!.toString(),
            receiptInfo

        )
        return if (r.isSuccessful) {
            val android = r.body()
            Gson().toJson(android)
            if (android != null && android.status == 1) {
                return android.resultBody?.let { convertResult(it) }?.let {
                    SetTokenResult.Success(it)
                } ?: SetTokenResult.Failure(-1)
            }
            android?.errorList?.getOrNull(0)?.let {
                it.errorCode?.let { code -> return SetTokenResult.Error(code.toInt()) }
            }
            android?.error?.let {
                it.errorCode?.let { code -> return SetTokenResult.Error(code.toInt()) }
            }
            SetTokenResult.Error(9999)
        } else SetTokenResult.Failure(r.code())
    }

    /**
     * Failure carries an HTTP status, or -1 when a success reply has no usable body. Error carries
     * a server error code, -1 for missing input, or 9999 when no code was given.
     */
    sealed class UploadResult(){
        class Success(val receipt: PlatformProduct): UploadResult()
        class Failure(val errorCode: Int): UploadResult()
        class Error(val errorCode: Int): UploadResult()
    }

    /**
     * Same three cases and codes as UploadResult, produced by setGooglePlayTokenToServer.
     */
    sealed class SetTokenResult(){
        class Success(val receipt: PlatformProduct): SetTokenResult()
        class Failure(val errorCode: Int): SetTokenResult()
        class Error(val errorCode: Int): SetTokenResult()
    }

    interface ProductCallback: ResultErrorHandler{
        fun onResult(product: PlatformProduct)
    }

}
