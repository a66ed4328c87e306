/*
 * Holds state for the in-app shop and web pages: the observed current user, a subscription state
 * event, relative page paths, plan names and teaching-page URLs built from Common.webUrl. openShop
 * does nothing until the current user has loaded. It then hands the view model and the caller's
 * Context to a task on the disk executor.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.response.ResponseEvent
import com.norlabex.mars.Common
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.beans.Event
import com.norlabex.mars.persistence.entity.UserEntity
import app.network.callback.DatabaseRepository

class ShopViewModel(
    application: Application,
    dataSource: DatabaseRepository
) : BaseViewModel(application, dataSource) {

    val currentUser: LiveData<UserEntity> = dataSource.getCurrentUser()
    val subscriptionState = MutableLiveData<Event<ResponseEvent?>>()
    /**
     * These paths start with a slash and carry no host; the encoded ones stay percent-encoded.
     */
    val shopUrl = "/shop/"
    val messagesUrl = "/%e6%9c%80%e6%96%b0%e6%b6%88%e6%81%af/"
    val cafeBooksUrl = "/%e5%92%96%e5%95%a1%e5%9c%96%e6%9b%b8%e9%a4%a8/"
    val accountUrl = "/%e6%88%91%e7%9a%84%e5%b8%b3%e8%99%9f/subscriptions/"
    val productUrl = "/product/vip-2%e5%80%8b%e6%9c%88%e5%85%8d%e8%b2%bb%e9%ab%94%e9%a9%97/"
    /**
     * Initialized to the site base URL and can be reassigned.
     */
    var userAgent = Common.webUrl
    /**
     * Language-specific clean-teaching pages, plus a default page. The Chinese site has its own
     * host, which the mars.webUrl property replaces as well.
     */
    val teachingUrl = Common.webUrl + "/clean-teaching/?lang=en"
    /**
     * Unlike the other teaching URLs, this one ignores Common.webUrl and falls back to a fixed
     * host when the property is unset.
     */
    val teachingUrlCn = System.getProperty("mars.webUrl", "https://www.vendor.cn.example") + "/clean-teaching"
    val teachingUrlJp = Common.webUrl + "/clean-teaching/clean-teaching-jp"
    val teachingUrlDefault = Common.webUrl + "/clean-teaching"
    val freePlan = "free"
    val normalPlan = "normal"
    /**
     * Empty until a caller stores a token.
     */
    var token = ""
    class Factory(application: Application) : BaseViewModel.BaseFactory(application) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ShopViewModel(
                application,
                repository
            ) as T
        }
    }

    companion object {
        @JvmStatic
        fun openShop(
            shopViewModel: ShopViewModel,
            activity: Context
        ) {
            // The value stays null until the source delivers a user, so a call made too early
            // silently does nothing.
            if (shopViewModel.currentUser.value == null) return
            val executors = (shopViewModel.getApplication<Application>() as MarsApplication).appState
            (shopViewModel.getApplication<Application>() as MarsApplication).getRepository()
            executors.diskExecutor.execute(
                androidx.camera.camera2.interop.a_2(
                    8, shopViewModel, activity
                )
            )
        }
    }
}
