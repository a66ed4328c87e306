/*
 * Drives a subscription purchase through Google Play Billing and a backend order API. Product
 * details and purchases from the shared billing client are mirrored into this view model's own
 * LiveData. subscribe either creates a server order or launches the billing flow.
 * onPurchasesUpdated sends each new unacknowledged token to the server, acknowledges it locally
 * once the server accepts it, and then queries the order's task status. uploadSupplementaryTokens
 * repeats that upload for purchases the device already holds. currentOrder is shared state that
 * successful token uploads replace and queryOrderStatus reads, while purchasing, processing and
 * errorEvent carry progress and failures to the UI.
 */
package com.norlabex.mars.viewmodel

import android.app.Activity
import android.app.Application
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.R
import com.norlabex.mars.beans.BillingClientLifecycle
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.SandboxSmartSubscriptionProduct
import com.norlabex.mars.beans.auth.Groups
import com.norlabex.mars.beans.ecpay.SandboxSmartVipSubsOrderStatus
import com.norlabex.mars.beans.observable.ErrorType
import com.norlabex.mars.persistence.entity.UserEntity
import com.norlabex.mars.repository.roast.AccountLoginCallback
import com.norlabex.mars.repository.roast.EcPayDetailCallback
import com.norlabex.mars.repository.roast.EcPayRepository
import com.norlabex.mars.repository.roast.UserRepository
import app.benefits.MemberBenefitEntity
import app.network.callback.DatabaseRepository
import app.response.ResponseEventV2
import order.EcPayOrderRequest
import app.billing.PlatformProduct
import app.billing.ReceiptInfo
import app.billing.PurchaseInfo
import container.AppContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SubscriptionViewModel(application: Application, dataSource: DatabaseRepository) : BaseViewModel(application, dataSource){

    companion object {
        @JvmField
        val DEFAULT_STATUS = 0
    }

    /**
     * The shared billing instance is fetched on first use, which happens in init when the
     * mediators attach its LiveData as sources.
     */
    private val billingClientLifecycle by lazy {
        BillingClientLifecycle.getInstance(application)
    }

    /**
     * The factory passes the base factory's repository as the DatabaseRepository that the view
     * model's LiveData queries use.
     */
    class Factory(application: Application): BaseViewModel.BaseFactory(application) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The factory hands the base factory's repository to the view model as its
            // DatabaseRepository.
            return SubscriptionViewModel(application, repository) as T
        }
    }

    /**
     * This is the locally stored benefit record for the ROLE_VIP1 group, read straight from the
     * DAO as LiveData.
     */
    val memberBenefit: LiveData<MemberBenefitEntity?> = dataSource.database.localRecordDao.getByGroup(Groups.ROLE_VIP1)
    val user: LiveData<UserEntity> = dataSource.getCurrentUser()
    /**
     * Both mediators are fed in init. As with any MediatorLiveData, they only observe their
     * sources while they have active observers.
     */
    val purchases: MediatorLiveData<List<Purchase>> = MediatorLiveData<List<Purchase>>()
    val productDetailMap: MediatorLiveData<Map<String, ProductDetails>> = MediatorLiveData()

    /**
     * purchasing has no initial value until the first post, while processing starts as false. Work
     * sets them to true, and the failure paths below set them back to false.
     */
    val purchasing = MutableLiveData<Boolean>()
    val processing = MutableLiveData(false)
    /**
     * Besides failures, this also carries the manual-upload success message, which is posted with
     * code 0.
     */
    val errorEvent = MutableLiveData<Event<ResponseEventV2>>()

    init {
        // postValue defers the update to the main thread, so a burst of source changes may surface
        // only as the latest value.
        productDetailMap.addSource(billingClientLifecycle.productDetailMap) { productDetailMap ->
            this.productDetailMap.postValue(productDetailMap)
        }

        purchases.addSource(billingClientLifecycle.purchased) { purchase: List<Purchase> ->
            this.purchases.postValue(purchase)
        }
    }

    /**
     * While this is null, subscribe creates a server order before any billing flow starts. Its id
     * goes out with the Google Play token, and its taskId is what queryOrderStatus polls.
     */
    var currentOrder: PlatformProduct? = null

    /**
     * When the account id is empty, no user info is fetched and the callback never runs.
     */
    internal fun refreshSubscriptionState() {
        if (AppContainer.getInstance().getAccountId() != "") {
            UserRepository.fetchUserInfo(SubscriptionTokenCallback(this))
        }
    }

    /**
     * Nothing is sent when currentOrder or its taskId is null. TaskTokenCallback gets this view
     * model so the task result can come back to it.
     */
    private fun queryOrderStatus() {
        val gson = Gson()
        val order = gson.toJson(currentOrder)
        currentOrder?.taskId?.let { taskId ->
            order.toString()
            UserRepository.userApi.subscribeTask(taskId.toString()).enqueue(AccountLoginCallback(TaskTokenCallback(this)))
        }
    }

    /**
     * Returns null without any network call when there is no current order id. Both callers treat
     * null differently from Success.
     */
    private suspend fun setGooglePlayTokenToServer(googlePlayToken: String): EcPayRepository.SetTokenResult? {

        val id = currentOrder?.id ?: return null
        val orderRequest = ReceiptInfo(id, googlePlayToken)
        val gson = Gson()
        val json = gson.toJson(orderRequest)
        val result: EcPayRepository.SetTokenResult = EcPayRepository.setGooglePlayTokenToServer(orderRequest)

        json.toString().let {
            val json = gson.toJson(result)
            json.toString()
        }

        // On Success, the server's receipt replaces currentOrder, so a later queryOrderStatus uses
        // the task id the server returned. Error means the server answered with an error code
        // (API_FAILURE), while Failure is reported as HTTP_FAILURE. Both pass on the result's
        // errorCode.
        when(result) {
            is EcPayRepository.SetTokenResult.Success -> {
                currentOrder = result.receipt
            }
            is EcPayRepository.SetTokenResult.Error -> {
                errorEvent.postValue(Event(ResponseEventV2("SET_GOOGLE_PLAY_PURCHASE_TOKEN_TO_SERVER", ErrorType.API_FAILURE, result.errorCode, null)))
            }
            is EcPayRepository.SetTokenResult.Failure -> {
                errorEvent.postValue(Event(ResponseEventV2("SET_GOOGLE_PLAY_PURCHASE_TOKEN_TO_SERVER", ErrorType.HTTP_FAILURE, result.errorCode, null)))
            }
        }
        return result
    }

    /**
     * This keys the upload by EcPayRepository.productId rather than an order id, so it works
     * without currentOrder and always returns a result.
     */
    private suspend fun setManualUploadGooglePlayTokenToServer(googlePlayToken: String): EcPayRepository.UploadResult {

        val orderRequest = PurchaseInfo(EcPayRepository.productId, googlePlayToken)
        val gson = Gson()
        val json = gson.toJson(orderRequest)
        val receipt = EcPayRepository.manualUploadGooglePurchaseToken(orderRequest)

        json.toString().let {
            val json = gson.toJson(receipt)
            json.toString()
        }

        when(receipt) {
            is EcPayRepository.UploadResult.Success -> {
                currentOrder = receipt.receipt
            }
            is EcPayRepository.UploadResult.Error -> {
                errorEvent.postValue(Event(ResponseEventV2("MANUAL_UPLOAD_TOKEN_TO_SERVER", ErrorType.API_FAILURE, receipt.errorCode, null)))
            }
            is EcPayRepository.UploadResult.Failure -> {
                errorEvent.postValue(Event(ResponseEventV2("MANUAL_UPLOAD_TOKEN_TO_SERVER", ErrorType.HTTP_FAILURE, receipt.errorCode, null)))
            }
        }
        return receipt
    }

    /**
     * Cancel, developer error and already-owned responses all clear purchasing and post code 1.
     * Developer error is reported as HTTP_FAILURE, and the other two as API_FAILURE.
     */
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?, activity: FragmentActivity) {
        when(billingResult.responseCode) {
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                purchasing.postValue(false)
                errorEvent.postValue(Event(ResponseEventV2("BILLING_PURCHASING", ErrorType.API_FAILURE, 1, null)))
            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                purchasing.postValue(false)
                errorEvent.postValue(Event(ResponseEventV2("BILLING_PURCHASING", ErrorType.HTTP_FAILURE, 1, null)))
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                purchasing.postValue(false)
                errorEvent.postValue(Event(ResponseEventV2("BILLING_PURCHASING", ErrorType.API_FAILURE, 1, null)))
            }
            BillingClient.BillingResponseCode.OK -> {
                if (purchases != null) {
                    var handlePurchaseResponse: Int? = null
                    processing.postValue(true)
                    purchases.forEach { purchase ->
                        Gson().toJson(purchase.skus)
                    }
                    // The first IO block sends the token of each unacknowledged ProductOne
                    // purchase to the server. It acknowledges the purchase locally only on Success
                    // and refreshes the user's state otherwise. With two purchases, one already
                    // acknowledged, only the other is sent. If several qualify,
                    // handlePurchaseResponse keeps the code of the last one that reached the
                    // acknowledge step.
                    viewModelScope.launch(Dispatchers.Main) {
                        withContext(Dispatchers.IO) {
                            purchases.forEach { purchase ->
                                if (purchase.isAcknowledged.not() && purchase.skus.contains(SandboxSmartSubscriptionProduct.ProductOne.id)) {
                                    val setResult = setGooglePlayTokenToServer(purchase.purchaseToken)
                                    if (setResult is EcPayRepository.SetTokenResult.Success) {
                                        handlePurchaseResponse = BillingClientLifecycle.getInstance(activity.application).handlePurchaseforViewModel(purchase)
                                        BillingClientLifecycle.getInstance(activity.application).connectState
                                    } else {
                                        refreshSubscriptionState()
                                    }
                                }
                            }
                        }
                        // This runs only after every upload in the first block has finished,
                        // because each withContext suspends until its block completes.
                        withContext(Dispatchers.IO) {
                            handlePurchaseResponse.let {
                                // OK hands over to queryOrderStatus and leaves both flags set. Any
                                // other code, including null when no purchase qualified or every
                                // upload failed, clears both flags.
                                if (handlePurchaseResponse == BillingClient.BillingResponseCode.OK) {
                                    queryOrderStatus()
                                } else {
                                    purchasing.postValue(false)
                                    processing.postValue(false)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // Other response codes only clear purchasing and post no error event.
                purchasing.postValue(false)
            }
        }
    }

    /**
     * The user's remark is passed to the billing flow as the user id, so a missing remark stops
     * the purchase before the product lookup.
     */
    fun launchSubscriptionPurchase(activity: Activity) {
        if (user.value?.remark == null) {
            purchasing.postValue(false)
            Toast.makeText(activity, "Error: User ID is null", Toast.LENGTH_LONG).show()
            return
        }
        try {
            val userId = user.value?.remark ?: throw IllegalStateException("User ID is null")
            val productDetails = productDetailMap.value?.get(SandboxSmartSubscriptionProduct.ProductOne.id) ?: throw IllegalStateException("Product details not found")
            // The first subscription offer's token is used. A missing product, offer list or token
            // throws, and the catch turns it into a toast plus an ORTHER error with code -1.
            val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: throw IllegalStateException("Offer token not found")
            BillingClientLifecycle.getInstance(getApplication()).launchBillingFlow(activity, productDetails, offerToken, userId)
        } catch (e: Exception) {
            Toast.makeText(activity, "購買過程中發生錯誤: ${e.message}", Toast.LENGTH_LONG).show()
            errorEvent.postValue(Event(ResponseEventV2("BILLING_PURCHASING", ErrorType.ORTHER, -1, e.message ?: "Subscription error occurred")))
        }
    }

    /**
     * setValue is used here, so this must run on the main thread. Any held purchase containing
     * ProductOne blocks a new subscription, whether or not it has been acknowledged.
     */
    fun subscribe(activity: FragmentActivity) {
        purchasing.value = true
        purchases.value?.forEach {
            if (it.products.contains(SandboxSmartSubscriptionProduct.ProductOne.id)) {
                Toast.makeText(activity.applicationContext, activity.applicationContext.getString(R.string.subscribe_error_already_subscribed), Toast.LENGTH_LONG).show()
                purchasing.postValue(false)
                return
            }
        }
        // With no order yet, an order is created and EcPayOrderCallback receives both this view
        // model and the activity. Otherwise the billing flow is launched directly against the
        // existing order.
        if (currentOrder == null) {
            val orderRequest = EcPayOrderRequest()
            val callback = EcPayOrderCallback(this, activity)
            EcPayRepository.api
                .createSubscribeOrder(orderRequest)
                .enqueue(EcPayDetailCallback(callback))

        } else {
            launchSubscriptionPurchase(activity)
        }
    }

    fun uploadSupplementaryTokens(activity: FragmentActivity) {

        val purchases = purchases.value
        // The two guards post the same message with different suffixes: "-2" when no purchase list
        // has arrived yet, and "-1" when the list is empty.
        if (purchases == null) {
            errorEvent.postValue(Event(ResponseEventV2("SUPPLEMENTARY_UPLOAD_TOKEN", ErrorType.ORTHER, -1, getApplication<MarsApplication>().applicationContext.getString(R.string.subscribe_error_fail) + "-2")))
            return
        }

        if (purchases.isEmpty()) {
            errorEvent.postValue(Event(ResponseEventV2("SUPPLEMENTARY_UPLOAD_TOKEN", ErrorType.ORTHER, -1, getApplication<MarsApplication>().applicationContext.getString(R.string.subscribe_error_fail) + "-1")))
            return
        }

        var handlePurchaseResponse: Int? = null

        // pendingPurchases only decides whether an upload is needed. The upload loop itself walks
        // the full list and filters by EcPayRepository.productId.
        val pendingPurchases = ArrayList<Purchase>()
        purchases.forEach { purchase ->
            if (purchase.isAcknowledged.not() && purchase.skus.contains(SandboxSmartSubscriptionProduct.ProductOne.id)) {
                pendingPurchases.add(purchase)
            }
        }

        val needUploadGooglePurchaseToken = pendingPurchases.isNotEmpty()

        // This branch runs only when the current order has a status other than ACTIVE and no
        // upload is pending, so it never overlaps with the upload branch. For example, all
        // purchases acknowledged and an order status that is not ACTIVE re-sends the tokens
        // through the order-bound path.
        val needSetSelfServiceOrderToAllow = (currentOrder?.status != null && currentOrder?.status != SandboxSmartVipSubsOrderStatus.ACTIVE) && !needUploadGooglePurchaseToken

        if (needUploadGooglePurchaseToken) {
            GlobalScope.launch(Dispatchers.Main) {
                purchasing.postValue(true)
                processing.postValue(true)
                withContext(Dispatchers.IO) {
                    purchases.forEach { purchase ->
                        if (purchase.skus.contains(EcPayRepository.productId)) {
                            val setResult = setManualUploadGooglePlayTokenToServer(purchase.purchaseToken)

                            // On Success the purchase is acknowledged and the resulting code is
                            // kept. Failure clears both flags. On Error, the user's state is
                            // refreshed after the possible acknowledgement.
                            when(setResult) {
                                is EcPayRepository.UploadResult.Success -> {
                                    handlePurchaseResponse = BillingClientLifecycle.getInstance(activity.application).handlePurchaseforViewModel(purchase)
                                    handlePurchaseResponse.toString()
                                }
                                is EcPayRepository.UploadResult.Failure -> {
                                    purchasing.postValue(false)
                                    processing.postValue(false)
                                }
                                is EcPayRepository.UploadResult.Error -> {
                                    // For this server error code the purchase is still acknowledged locally
                                    if (setResult.errorCode == 310300122 && purchase.isAcknowledged.not()) {
                                        BillingClientLifecycle.getInstance(activity.application).handlePurchaseforViewModel(purchase)
                                    }
                                    refreshSubscriptionState()
                                }
                            }
                        }
                    }
                }
                // On OK, the success text is posted through errorEvent with code 0, the order task
                // is queried and purchasing is cleared. processing stays set in that case, and any
                // other result clears only purchasing.
                withContext(Dispatchers.IO) {
                    handlePurchaseResponse.let {
                        if (handlePurchaseResponse == BillingClient.BillingResponseCode.OK) {
                            errorEvent.postValue(Event(ResponseEventV2("MANUAL_UPLOAD_TOKEN_TO_SERVER", ErrorType.ORTHER, 0, getApplication<MarsApplication>().applicationContext.getString(R.string.subscribe_error_successfully))))
                            queryOrderStatus()
                            purchasing.postValue(false)
                        } else {
                            purchasing.postValue(false)
                        }
                    }
                }
            }
        }

        if (needSetSelfServiceOrderToAllow) {
            // This holds the result of the last ProductOne upload. It stays null when no purchase
            // matches or when currentOrder has no id.
            var response: EcPayRepository.SetTokenResult? = null
            GlobalScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    processing.postValue(true)
                    purchases.forEach { purchase ->
                        if (purchase.skus.contains(SandboxSmartSubscriptionProduct.ProductOne.id)) {
                            val setResult = setGooglePlayTokenToServer(purchase.purchaseToken)
                            response = setResult
                        }
                    }
                }
                withContext(Dispatchers.IO) {
                    // Success polls the order task and Error refreshes the user's state, while
                    // Failure clears both progress flags.
                    when(response) {
                        is EcPayRepository.SetTokenResult.Success -> {
                            queryOrderStatus()
                        }
                        is EcPayRepository.SetTokenResult.Error -> {
                            refreshSubscriptionState()
                        }
                        is EcPayRepository.SetTokenResult.Failure -> {
                            purchasing.postValue(false)
                            processing.postValue(false)
                        }
                        null -> {
                            // No result, nothing to refresh
                        }
                    }
                }
            }
        }
    }
}
