/*
 * Wraps the Play Billing client as a single lifecycle-bound object that connects to Google Play,
 * loads subscription product details, starts purchase flows and acknowledges purchases. The
 * ON_CREATE hook builds the client and connects it. A successful setup calls querySkus, which runs
 * processPurchases off the main thread and posts the product details to productDetailMap for
 * observers. Purchase results come back through onPurchasesUpdated and go on to purchaseUpdate. A
 * dropped service connection leads to retryConnection, which tries again after a one-second delay.
 */
package com.norlabex.mars.beans

import android.app.Activity
import android.app.Application
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode.BILLING_UNAVAILABLE
import com.android.billingclient.api.BillingClient.BillingResponseCode.DEVELOPER_ERROR
import com.android.billingclient.api.BillingClient.BillingResponseCode.ERROR
import com.android.billingclient.api.BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED
import com.android.billingclient.api.BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED
import com.android.billingclient.api.BillingClient.BillingResponseCode.ITEM_NOT_OWNED
import com.android.billingclient.api.BillingClient.BillingResponseCode.ITEM_UNAVAILABLE
import com.android.billingclient.api.BillingClient.BillingResponseCode.OK
import com.android.billingclient.api.BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
import com.android.billingclient.api.BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE
import com.android.billingclient.api.BillingClient.BillingResponseCode.USER_CANCELED
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Created only through getInstance, so every caller shares one billingClient and one set of
 * LiveData values.
 */
class BillingClientLifecycle private constructor(private val app: Application) :
    LifecycleObserver, PurchasesUpdatedListener,
    BillingClientStateListener {
    /**
     * Passes this object as the state listener when reconnecting, so the outcome comes back to
     * onBillingSetupFinished below.
     */
    override fun onBillingServiceDisconnected() {
        billingClient?.startConnection(this)
    }

    /**
     * An OK setup loads product details. Any other code shows a long toast with the numeric
     * response code appended.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        billingResult.responseCode.takeIf { it == OK }?.run {
            querySkus()
        } ?: run {
            billingResult.responseCode
            Toast.makeText(
                app.applicationContext,
                "無法連線至google play :" + billingResult.responseCode,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Stays null until onCreate runs initializeBillingClient. Every use is a safe call, so calls
     * made before then do nothing.
     */
    private var billingClient: BillingClient? = null
    /**
     * Receives purchase updates only when the response code is OK. When nothing is assigned, those
     * updates are dropped.
     */
    var purchaseUpdate: PurchaseUpdateListener? = null

    /**
     * Runs handlePurchase on each purchase only for an OK result with a non-null list. Other
     * results, cancellations included, trigger no action.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, list ->
            if (billingResult.responseCode == OK && list != null) {
                list.forEach { purchase ->
                    handlePurchase(purchase)
                }
            } else if (billingResult.responseCode != USER_CANCELED) {
                billingResult.debugMessage
            }
        }


    /**
     * Only SERVICE_DISCONNECTED leads to recovery, through retryConnection. Every other code is
     * read but causes no further action.
     */
    private fun handleBillingError(result: BillingResult) {
        when (result.responseCode) {
            SERVICE_DISCONNECTED -> {
                result.debugMessage
                retryConnection()
            }

            SERVICE_UNAVAILABLE,
            BILLING_UNAVAILABLE,
            ITEM_UNAVAILABLE,
            DEVELOPER_ERROR,
            ITEM_ALREADY_OWNED,
            ITEM_NOT_OWNED -> {
                result.debugMessage
            }

            else -> {
                result.responseCode
                result.debugMessage
            }
        }
    }

    /**
     * Acts only on purchases in the PURCHASED state, so pending purchases are skipped. Already
     * acknowledged purchases are also left alone, and the acknowledge result is not passed back to
     * the caller.
     */
    private fun handlePurchase(purchase: Purchase) {
        purchase.takeIf {
            it.purchaseState == Purchase.PurchaseState.PURCHASED
        }?.let { validPurchase ->
            Gson().toJson(validPurchase)
            val obfuscatedId = validPurchase.accountIdentifiers?.obfuscatedAccountId
            if (!validPurchase.isAcknowledged) {
                val acknowledgeParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(validPurchase.purchaseToken)
                        .setPurchaseToken(validPurchase.purchaseToken)
                        .build()
                billingClient?.acknowledgePurchase(acknowledgeParams) { billingResult ->
                    billingResult.responseCode
                }
            }
        }
    }

    /**
     * ------------------------------ Initialization of Billing Client ------------------------------
     */
    private fun initializeBillingClient() {

        // setListener(this) sends purchase results to onPurchasesUpdated. The client must exist
        // before startConnection, because that method is a no-op while billingClient is null.
        billingClient =
            BillingClient.newBuilder(app.applicationContext)
                .setListener(this)
                .enablePendingPurchases()
                .build()

        startConnection()
    }

    /**
     * 再獲得所有的商品訊息時
     * 依據固有商品ID 查詢可用的商品列表
     */
    private suspend fun processPurchases() {
        // Queries a single subscription product, so the resulting map holds at most one entry per
        // returned product ID.
        val subList =
            listOf(
                QueryProductDetailsParams.Product
                    .newBuilder()
                    .setProductId(SandboxSmartSubscriptionProduct.ProductOne.id)
                    .setProductType(BillingClient.ProductType.SUBS).build()
            )
        val subParam = QueryProductDetailsParams.newBuilder()
        subParam.setProductList(subList)
        // Runs the suspending queryProductDetails on the IO dispatcher. The result is null when no
        // client exists, and then no when branch matches OK.
        val productDetailResult = withContext(Dispatchers.IO) {
            billingClient?.queryProductDetails(subParam.build())
        }

        val responseCode = productDetailResult?.billingResult?.responseCode
        when (responseCode) {
            OK -> {
                // Keys each ProductDetails by its productId. For example, one returned product
                // whose productId equals ProductOne.id gives a single-entry map; duplicate IDs
                // would keep the last one.
                val subMap = productDetailResult?.productDetailsList?.let { list ->
                    list.map { Pair(it.productId, it) }.toMap()
                }

                // A null or empty map is not posted, so observers keep the previous value.
                subMap?.takeIf { it.isNotEmpty() }?.let {
                    productDetailMap.postValue(it)
                }
            }

            // These failure codes end the query silently, with no retry.
            SERVICE_DISCONNECTED,
            SERVICE_UNAVAILABLE,
            BILLING_UNAVAILABLE,
            ITEM_UNAVAILABLE,
            ERROR -> {
            }

            USER_CANCELED,
            FEATURE_NOT_SUPPORTED,
            ITEM_ALREADY_OWNED -> {
            }

            else -> {
                responseCode
            }
        }
    }

    /**
     * Makes an immediate attempt whose result the no-op listener ignores, then after one second
     * calls startConnection with the full listener. If that attempt disconnects again, this method
     * runs again, so retries repeat about once per second while the service stays down.
     */
    private fun retryConnection() {
        billingClient?.startConnection(EmptyBillingStateListener())
        coroutineScope.launch {
            delay(1000L)
            startConnection()
        }
    }

    /**
     * On OK, this listener loads products. Other setup results go to handleBillingError, and a
     * disconnect goes to retryConnection.
     */
    private fun startConnection() {
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if ((billingResult.responseCode == OK)) {
                    querySkus()
                } else {
                    handleBillingError(billingResult)
                }
            }

            override fun onBillingServiceDisconnected() {
                retryConnection()
            }
        })
    }

    /**
     * Closes the connection only when the client reports it is ready. A client that is still
     * connecting or already closed is left as it is.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        billingClient?.takeIf {
            it.isReady
        }?.apply {
            endConnection()
        }
    }

    /**
     * Get Product Detail Always Update
     */
    val productDetailMap = MutableLiveData<Map<String, ProductDetails>>()
    var purchased = MutableLiveData<List<Purchase>>()

    /**
     * Gives the client's current connection state, or null before onCreate has built the client.
     */
    val connectState: Int?
        get() {
            billingClient?.connectionState
            return billingClient?.connectionState
        }

    /**
     * Returns the acknowledge response code for an unacknowledged PURCHASED purchase. It returns
     * null for pending or already acknowledged purchases, and also when no client exists.
     */
    suspend fun handlePurchaseforViewModel(purchase: Purchase): Int? {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            Gson().toJson(purchase)

            val obfuscatedId = purchase.accountIdentifiers?.obfuscatedAccountId

            if (!purchase.isAcknowledged) {
                // NOTE :  purchase 不需要添加details , userId .. obfuscatedAccountId ..等資訊
                val acknowledgeParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)

                // Suspends the caller until Play answers the acknowledge request on the IO
                // dispatcher.
                val ackPurchaseResult = withContext(Dispatchers.IO) {
                    billingClient?.acknowledgePurchase(acknowledgeParams.build())
                }
                ackPurchaseResult?.responseCode
                return ackPurchaseResult?.responseCode
            }
        }
        return null
    }

    fun launchBillingFlow(
        activity: Activity,
        productDetails: ProductDetails,
        offertoken: String,
        userId: String
    ) {

        // Rejects the flow with a toast when the client exists but is not ready. When the client
        // is null, this check passes and the safe call further down does nothing.
        if (billingClient != null && !billingClient!!.isReady) {
            Toast.makeText(
                activity,
                "Billing service is not ready, please try again later",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .setOfferToken(offertoken)
            .build()
            .let { listOf(it) }
            .run {

                val billingParamsBuilder =
                    BillingFlowParams
                        .newBuilder()
                        .setProductDetailsParamsList(this)
                        .setObfuscatedAccountId(userId)
                        .build()

                try {
                    // The returned result only says whether the flow started. The purchase outcome
                    // itself arrives later in onPurchasesUpdated.
                    billingClient?.launchBillingFlow(activity, billingParamsBuilder)?.apply {
                        responseCode.takeIf { it == OK }?.run {
                            responseCode
                            debugMessage
                        } ?: run {
                            debugMessage
                        }
                    }

                } catch (e: Exception) {
                    e.message
                }
            }
    }

    /**
     * Builds and connects the client when the observed lifecycle is created, so the observer must
     * be registered before ON_CREATE fires.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        initializeBillingClient()
    }

    /**
     * -------------------- Response of Purchase Updates -------------------------
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        billingResult.responseCode
        billingResult.debugMessage

        // ERROR and USER_CANCELED are ignored. OK forwards the possibly null list unchanged. Any
        // other code goes to handleBillingError, so a disconnect here also starts a retry.
        when (billingResult.responseCode) {
            ERROR -> {
                //要求購買時出現錯誤
            }

            OK -> {
                purchaseUpdate?.onPurchasesUpdated(billingResult, list)
            }

            USER_CANCELED -> {
                //用戶取消
            }

            else -> {
                // error billingres
                handleBillingError(billingResult)
            }
        }
    }


    /**
     * -------------------- Fetching Product Details List -------------------------
     */
    fun querySkus() {
        // Does nothing unless the client is connected and ready, so callers need an OK setup
        // first.
        if (billingClient?.isReady == true) {
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    processPurchases()
                } catch (e: Exception) {
                    TAG
                    e.message
                } finally {
                    // Cancels this launched coroutine's own job once processPurchases finishes or
                    // fails.
                    cancel()
                }
            }
        }
    }

    /**
     * Declared as a fun interface so callers can assign a lambda to purchaseUpdate.
     */
    fun interface PurchaseUpdateListener {
        fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
    }

    /**
     * Runs the delayed reconnect from retryConnection on the main dispatcher.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    companion object {

        val TAG = "BillingClientLifecycle"

        @Volatile
        private var INSTANCE: BillingClientLifecycle? = null
        // Double-checked locking: the volatile field makes a published instance visible to all
        // threads, and the lock makes sure only one instance is ever built.
        fun getInstance(app: Application): BillingClientLifecycle =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: BillingClientLifecycle(app).also {
                    INSTANCE = it
                }
            }
    }

    /**
     * Asks Play to show pending transactional messages over the given activity. A non-OK result is
     * read but not acted on.
     */
    fun showMessage(activity: Activity) {
        val messageParams = InAppMessageParams
            .newBuilder()
            .addInAppMessageCategoryToShow(
                InAppMessageParams.InAppMessageCategoryId.TRANSACTIONAL
            ).build()

        billingClient?.showInAppMessages(activity, messageParams) { inAppMessageResult ->
            if (inAppMessageResult.responseCode != OK) {
                inAppMessageResult.responseCode
            }
        }
    }


    /**
     * Ignores both callbacks. retryConnection uses it so that its first, immediate attempt
     * produces no further calls.
     */
    internal class EmptyBillingStateListener : BillingClientStateListener {
        override fun onBillingServiceDisconnected() {}

        override fun onBillingSetupFinished(billingResult: BillingResult) {}
    }
}
