/*
 * Handles taps for two kinds of views, picking the path from the tag fixed at construction and
 * casting target and payload to the types that path expects. Tag 0 treats the target as
 * HomeActivity and the payload as the signed-in UserEntity, and sends the user to where their
 * first VIP source is managed: a web page, the Play subscriptions screen, or an info dialog. Any
 * other tag treats the target as a push message and the payload as its list holder, and opens the
 * message content when it is an http URL, either in WebViewActivity or through an external VIEW
 * intent.
 */
package com.norlabex.mars

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.norlabex.mars.adapters.PushMessageViewHolder
import com.norlabex.mars.beans.SandboxSmartSubscriptionProduct
import com.norlabex.mars.beans.auth.VipSource
import com.norlabex.mars.beans.message.CrmMessageType
import com.norlabex.mars.fragments.dialog.SimpleInfoDialogFragment
import com.norlabex.mars.persistence.entity.PushMessage
import com.norlabex.mars.persistence.entity.UserEntity
import com.norlabex.mars.subactivity.WebViewActivity

// Click listener that dispatches on [tag]; 0 handles the subscription entry, others open a push message link.
class ActionClickListener : View.OnClickListener {
    val target: Any?
    val payload: Any?
    val tag: Int

    /**
     * Target and payload are stored untyped and only cast in onClick, so a pair that doesn't match
     * the tag throws ClassCastException on the first tap rather than here.
     */
    constructor(tag: Int, target: Any?, payload: Any?) {
        this.payload = payload
        this.tag = tag
        this.target = target
    }

    override fun onClick(view: View) {
        when (tag) {
            0 ->{
                val homeActivity = target as HomeActivity
                var ents = payload as UserEntity
                // The entity's own list is sorted in place, so it stays reordered after the tap; a
                // null or empty list leaves source null and falls through to the dialog branch.
                ents.vipSources?.sort()
                val source = ents.vipSources?.getOrNull(0)
                when (source) {
                    VipSource.WC -> homeActivity.openWebView(6)
                    VipSource.Android -> {
                        val uri = Uri.parse(
                            "https://play.google.com/store/account/subscriptions?sku="
                                    + SandboxSmartSubscriptionProduct.ProductOne.id + "&package=com.example.app"
                        )
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        intent.data = uri
                        homeActivity.startActivity(intent)
                    }
                    else -> {
                        val string = homeActivity.getString(2131952077)
                        val string1 = homeActivity.getString(2131952059)
                        SimpleInfoDialogFragment(string, string1)
                            .show(homeActivity.supportFragmentManager, "HomeActivity")
                    }
                }
            }

            else ->{
                // A null message makes the tap do nothing, and content that isn't an http URL is
                // ignored as well.
                val push = target as PushMessage?
                val holder = payload as PushMessageViewHolder
                if (push != null) {
                    val content = push.content
                    if (content != null) {
                        if (PushMessageViewHolder.isHttpUrl(content) && push.messageType == CrmMessageType.MESSAGE_WEB_IN_APP) {
                            val context: Context = view.context
                            val intent = Intent(context, WebViewActivity::class.java)
                            intent.putExtra("WEBVIEW_GOTO", 7)
                            intent.putExtra("PUSH_MESSAGE_URL", content)
                            holder.itemView.context.startActivity(intent)
                        } else if (PushMessageViewHolder.isHttpUrl(content)) {
                            val intent = Intent()
                            intent.action = "android.intent.action.VIEW"
                            intent.data = Uri.parse(content)
                            push.content
                            holder.itemView.context.startActivity(intent)
                        }
                    }
                }
            }
        }
    }
}
