/*
 * Fetches one pushed message by the "messageId" extra and routes the user on what comes back. The
 * request is enqueued with a callback built around PushMessageViewModel, and the activity reacts
 * only through two observers on that view model. The status observer shows the error text and
 * moves on to SplashActivity for any code other than 1. The pushMessage observer opens trimmed
 * http(s) content in WebViewActivity or in an external viewer, depending on the message type.
 * Other content shows an error on staging servers and goes to the splash screen otherwise.
 */
package com.norlabex.mars.subactivity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.beans.ConnectivityLiveData
import com.norlabex.mars.beans.message.CrmMessageType
import com.norlabex.mars.repository.roast.CrmRepository
import com.norlabex.mars.repository.roast.PushMessageCallback as PushMessageResponseCallback
import com.norlabex.mars.viewmodel.PushMessageCallback
import com.norlabex.mars.viewmodel.PushMessageViewModel
import app.databinding.AbstractProgressStatusBinding
import java.net.URI
import java.net.URISyntaxException

class NotifyActivity : BindDeviceActivity() {
    /**
     * Set in onCreate from the viewModels delegate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: PushMessageViewModel
    lateinit var binding: AbstractProgressStatusBinding

    companion object {
        const val DEFAULT_ID = 0
        private val TAG = NotifyActivity::class.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent and not attached; setContentView on the next step attaches the
        // root.
        binding = DataBindingUtil.inflate(
            layoutInflater, R.layout.activity_deeplink, null, false
        )
        setContentView(binding.root)
        // Starts blank; only the staging URL-error path writes text here.
        binding.messageText.text = ""

        val factory = PushMessageViewModel.PushMessageViewModelFactory(application)
        // Scoped to this activity, so the same instance survives a configuration change and the
        // factory is used only when none exists yet.
        val notifyViewModel: PushMessageViewModel by viewModels { factory }
        mViewModel = notifyViewModel

        val connectingLiveData = ConnectivityLiveData(this);

        // Shared fallback destination for both observers.
        val nextIntent = Intent(this, SplashActivity::class.java)

        // Without this extra no request is made, so neither observer gets a value from here.
        this.intent.getStringExtra("messageId")?.let { msgId ->
            PushMessageCallback(mViewModel).let { callback ->
                CrmRepository.api.getMessageById(msgId).let { call ->
                    call.enqueue(PushMessageResponseCallback(callback))
                }
            }
        }

        // Any code other than 1 shows the message text and goes on to the splash screen; an event
        // already handled is skipped.
        mViewModel.status.observe( this, Observer { status ->
            val responseEvent = status.getContentIfNotHandled() ?: return@Observer
            if ( DEFAULT_ID == 0 )
                Gson().toJson( responseEvent )

            if ( responseEvent?.code != 1 ) {
                Toast.makeText(
                    this, "error: ${responseEvent?.msg}",
                    Toast.LENGTH_LONG
                ).show()
                // The activity is not finished, so it stays on the back stack beneath the splash
                // screen.
                startActivity( nextIntent )

            }
        })

        mViewModel.pushMessage.observe( this, Observer { pushMessage ->
            if ( DEFAULT_ID == 0 )
                Gson().toJson( pushMessage )

            // Only absolute http(s) URLs with a host are accepted.
            fun isWebUrl( url: String? ) : Boolean {
                if ( url == null ) return false
                try {
                    // A malformed string throws URISyntaxException, which is caught below and
                    // yields false; a bare host name with no scheme parses but has a null host, so
                    // it is also rejected.
                    val uri = URI( url )
                    if( uri.host != null ) {
                        // For "//host/x" the host is set but the scheme is null; Kotlin's nullable
                        // equals returns false instead of throwing.
                        if (uri.scheme.equals("http", ignoreCase = true) || uri.scheme.equals(
                                "https",
                                ignoreCase = true
                            )
                        ) {
                            return true
                        }
                    }

                    return false
                } catch ( e: URISyntaxException) {
                    e.printStackTrace()
                }

                return false
            }

            this.let { ref ->

                val isMsgUrl = isWebUrl( pushMessage.content?.trim() )
                if ( isMsgUrl ) {
                    when( pushMessage.messageType ) {
                        CrmMessageType.MESSAGE_WEB_IN_APP -> {
                            Intent( ref, WebViewActivity::class.java ).let {
                                it.putExtra( "WEBVIEW_GOTO", 7 )
                                it.putExtra( "PUSH_MESSAGE_URL", pushMessage.content?.trim() )
                                ref.startActivity(it)
                            }
                        }

                        CrmMessageType.MESSAGE_WEB_PAGE_POPUP -> {
                            Intent().let {
                                it.action = Intent.ACTION_VIEW
                                it.data = Uri.parse( pushMessage.content?.trim() )
                                ref.startActivity(it)
                            }
                        }

                        else -> {
                        }
                    }

                } else {

                    // Non-URL content is shown raw on staging builds and the user stays here; in
                    // other builds the user goes straight to the splash screen.
                    if ( Common.isStagingServer() ) {
                        "Url Format is Wrong ${pushMessage.content}".let {
                            binding.messageText.text = it
                            if ( DEFAULT_ID == 0 ) pushMessage.content
                        }

                    } else {
                        ref.startActivity( nextIntent )
                    }
                }

            }
        })

   }

}
