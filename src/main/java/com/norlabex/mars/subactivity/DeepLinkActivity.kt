/*
 * Routes an incoming deep link by storing the intent's URI in DeepLinkViewModel, waiting for the
 * stored user to load, and then checking the user, connectivity and URI in that order. A path
 * whose first segment is "update" posts a Base64-decoded document to profileData, and
 * "firmwareupdate" posts its second segment to roastResult. Any other path, or a target_url query
 * parameter, is sent to the profile share inbox service, with DeepLinkResultCallback wrapping the
 * view model. Each item later emitted on eventFlow opens HomeActivity with ShareInboxActivity
 * stacked above it. All observers and the collector are attached in onPostResume, not onCreate.
 */
package com.norlabex.mars.subactivity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.app.TaskStackBuilder
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.norlabex.mars.Common
import com.norlabex.mars.HomeActivity
import com.norlabex.mars.R
import com.norlabex.mars.beans.ConnectivityLiveData
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.observable.ResponseFromDeepLink
import com.norlabex.mars.fragments.ChangeObserver
import com.norlabex.mars.fragments.FragLiveDataObserver
import com.norlabex.mars.fragments.UiEventObserver
import com.norlabex.mars.fragments.ViewModelObserver
import com.norlabex.mars.persistence.entity.UserEntity
import com.norlabex.mars.viewmodel.DeepLinkResultCallback
import com.norlabex.mars.viewmodel.DeepLinkViewModel
import com.norlabex.mars.viewmodel.DeeplinkFirmwareUpdate
import com.norlabex.mars.viewmodel.DeeplinkIncodePath
import container.AppContainer
import app.databinding.AbstractProgressStatusBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.network.callback.ProfileRepository
import app.network.callback.ShareProfileCallback
import app.util.CommonUtils
import java.util.Base64

class DeepLinkActivity : BindDeviceActivity() {
    lateinit var viewModel: DeepLinkViewModel
    lateinit var binding: AbstractProgressStatusBinding
    private lateinit var connectionLiveData: ConnectivityLiveData
    /**
     * These observers are fields, so every onPostResume passes the same instances; LiveData
     * ignores an observer that is already registered for the same owner, so resuming again adds no
     * duplicates.
     */
    private val connectionObserver = ViewModelObserver(this, 4)
    private val hintObserver = UiEventObserver(this, 6)
    private val updateObserver = FragLiveDataObserver(this, 6)
    private val firmwareObserver = ChangeObserver(this, 6)
    /**
     * Ensures the user observer is registered only on the first onPostResume of this instance.
     */
    private var linkObserved = false
    /**
     * Holds the eventFlow collector, so a new one is launched only when none is active.
     */
    private var eventJob: Job? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deeplink)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_deeplink
        )
        val factory = DeepLinkViewModel.DeepLinkViewModelFactory(
            application
        )
        // The viewModels delegate is lazy, so the view model is created or reused for this
        // activity when it is read on the next line.
        val deepLinkViewModel: DeepLinkViewModel by viewModels { factory }
        viewModel = deepLinkViewModel
        binding.refresh()
        // Its current value is copied into viewModel.loading on each onPostResume.
        connectionLiveData = ConnectivityLiveData(this)
    }

    public override fun onPostResume() {
        super.onPostResume()
        connectionLiveData.observe(this, connectionObserver)
        // The callback handles one user emission and then removes itself: the early returns remove
        // it directly, and every other outcome leaves the run block and reaches the removal at the
        // end. It reads viewModel.loading and viewModel.uri, which this method sets further down.
        if (!linkObserved) viewModel.user.observe(this) {
            val newUser = it as UserEntity?
            AppContainer.getInstance().currentUser.value=(newUser)
            val userEntity = viewModel.user.value
            val f = viewModel.responseData
            run deepLink@{
                if (userEntity == null) {
                    f.value = Event(ResponseFromDeepLink(ResponseFromDeepLink.HintAction.NO_USER, -1, null))
                    viewModel.user.removeObservers(this)
                    return@observe
                }
                // loading holds the connectivity value, so both null and false are treated as
                // offline.
                val isLogin = viewModel.loading.value
                if (isLogin == null || !isLogin) {
                    f.value = Event(ResponseFromDeepLink(ResponseFromDeepLink.HintAction.NO_NETWORK, -1, null))
                    viewModel.user.removeObservers(this)
                    return@observe
                }
                // A null URI yields DISALLOW_URL and then falls through to the observer removal.
                val uri = viewModel.uri.value
                if (uri == null) {
                    f.value = Event(ResponseFromDeepLink(ResponseFromDeepLink.HintAction.DISALLOW_URL, -1, null))

                }else {
                val scheme = uri.scheme
                val host = uri.host
                // An empty path or "/" counts as absent, so the target_url query parameter is
                // tried instead.
                val path = if (uri.path == "" || uri.path == "/") null else uri.path
                val query = uri.query
                val targetUrl = uri.getQueryParameter("target_url")
                val openExternalBrowser =
                    uri.getQueryParameter("openExternalBrowser")
                String.format(
                    "schema %s, host %s, path %s, query %s target_url: %s openExternalBrowser: %s",
                    scheme, host, path, query, targetUrl, openExternalBrowser
                )
                // Assigned in exactly one branch: the whole trimmed path, keeping its leading
                // slash, or the trimmed target_url.
                val deepLinkProductId: String
                if (path != null) {
                    deepLinkProductId = path.trim()
                    // The first path segment selects the action, the following ones carry its arguments
                    path.substringAfter("/").run {
                        val deepLinkProductId2 = this.split("/")[0]
                        if ("update" == deepLinkProductId2) {
                            // getOrNull leaves the id or type null when the segment is missing,
                            // e.g. for "/update/ID".
                            viewModel.deepLinkId = this.split("/").getOrNull(1)
                            viewModel.deepLinkType = this.split("/").getOrNull(2)
                            val deepLinkType = viewModel.deepLinkType
                            val deepLinkId = viewModel.deepLinkId
                            val profileData = viewModel.profileData
                            // The id is decoded with the basic Base64 decoder; URL-safe or otherwise
                            // invalid input yields no document.
                            val doc = deepLinkId?.let { try { String(Base64.getDecoder().decode(it)) } catch (e: IllegalArgumentException) { null } }
                            if (doc != null && deepLinkType != null) {
                                profileData.value = Event(
                                    DeeplinkIncodePath(doc, deepLinkType)
                                )
                                return@deepLink
                            }
                            // A missing or undecodable id, or a missing type, still emits an event, with both fields null.
                            profileData.value = Event(
                                DeeplinkIncodePath(
                                    null,
                                    null
                                )
                            )
                            return@deepLink
                        }
                        // Example: "/firmwareupdate/X" posts DeeplinkFirmwareUpdate("X") to
                        // roastResult.
                        if ("firmwareupdate" == deepLinkProductId2) {
                            // A second segment is required here; "/firmwareupdate" alone is
                            // refused with a hint.
                            val effectDate = this.split("/").getOrNull(1)
                            if (effectDate == null) {
                                f.value = Event(ResponseFromDeepLink(ResponseFromDeepLink.HintAction.DISALLOW_ACTION, -1, null))
                                return@deepLink
                            }
                            viewModel.roastResult.value=Event(DeeplinkFirmwareUpdate(effectDate))
                            return@deepLink
                        }

                    }
                    // Reached for any other first segment; the full trimmed path, e.g. "/abc", is
                    // sent as the share inbox id, and the response arrives asynchronously through
                    // the callback chain.
                    ProfileRepository.getInstance().service
                        .getUrlProfileShareInbox(deepLinkProductId)
                        .enqueue(
                            ShareProfileCallback(
                                DeepLinkResultCallback(viewModel)
                            )
                        )
                    return@deepLink
                }
                // Consulted only when the path is absent; e.g. "?target_url= abc " sends "abc".
                if (targetUrl != null) {
                    deepLinkProductId = targetUrl.trim()
                    ProfileRepository.getInstance().service.getUrlProfileShareInbox(
                        deepLinkProductId
                    ).enqueue(
                        ShareProfileCallback(
                            DeepLinkResultCallback(viewModel)
                        )
                    )
                    return@deepLink
                }
                // Neither a usable path nor target_url is present, so the action is refused.
                f.value = Event(
                    ResponseFromDeepLink(
                        ResponseFromDeepLink.HintAction.DISALLOW_ACTION,
                        -1,
                        null
                    )
                )
            }
            }
            viewModel.user.removeObservers(this)
        }

        linkObserved = true
        // lifecycleScope keeps the job alive until the activity is destroyed, so later resumes
        // reuse the running collector.
        if (eventJob?.isActive != true) eventJob = lifecycleScope.launch {
            viewModel.eventFlow.collect { value ->
                value?.let {
                    val activityIntent = Intent(this@DeepLinkActivity, HomeActivity::class.java)
                    val homeIntent = Intent(this@DeepLinkActivity, ShareInboxActivity::class.java)
                    // The profile is converted to a local share entity and passed under
                    // Common.keyProfile.
                    homeIntent.putExtra(Common.keyProfile, CommonUtils.toLocalShareEntity(it))
                    // Create the TaskStackBuilder and add the intents, which inflate the back stack
                    TaskStackBuilder.create(this@DeepLinkActivity).apply {
                        addNextIntent(activityIntent)
                        addNextIntentWithParentStack(homeIntent)
                        startActivities()
                    }
                }
            }
        }

        // Re-registered on each resume; the same field observers make this a no-op after the first
        // time.
        viewModel.responseData.observe(this, hintObserver)

        viewModel.profileData.observe(this, updateObserver)
        // Seeds the connectivity flag that the user callback checks; it may still be null if
        // ConnectivityLiveData has not emitted yet.
        viewModel.loading.value = connectionLiveData.value
        viewModel.roastResult.observe(this,firmwareObserver)
        val sourceApplication = intent.data.toString()
        val extras = intent.extras
        extras?.get("messageId").toString()
        // The link is kept only in the view model, and the intent's data is replaced, so later
        // resumes set viewModel.uri to Uri.EMPTY.
        viewModel.uri.value = (intent.data)
        intent.data=Uri.EMPTY
        // Shows the progress state while the user and link are being processed.
        binding.loading=true

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
