/*
 * Click handler for managing a VIP subscription. It takes the user's first VIP source after
 * sorting and sends the user where that source is managed: an in-app web page, the Play Store
 * subscription page, or an instructions dialog.
 */
package com.norlabex.mars.fragments

import android.content.Intent
import android.net.Uri
import android.view.View
import com.norlabex.mars.R
import com.norlabex.mars.beans.SandboxSmartSubscriptionProduct
import com.norlabex.mars.beans.auth.VipSource
import com.norlabex.mars.fragments.dialog.SimpleInfoDialogFragment
import com.norlabex.mars.persistence.entity.UserEntity
import com.norlabex.mars.subactivity.WebViewActivity

class VipSubscribeClickListener(private val fragment: FragUserAccount, private val userEntity: UserEntity?) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // userEntity must be non-null here, or the !! below throws; sorting then reorders the
        // entity's own source list in place.
        fragment.let { frag ->
            val userEntity = userEntity!!
            // The first source after sorting decides where the subscription is managed
            userEntity.vipSources?.sort()
            // A null or empty source list gives null here, so such users reach the instructions
            // dialog in the else branch.
            userEntity.vipSources?.getOrNull(0).let {
                when (it) {
                    // Web (WC) and coupon subscriptions are both managed on the same in-app web page.
                    VipSource.WC -> {
                        val intent = Intent(
                            frag.requireActivity(),
                            WebViewActivity::class.java
                        )
                        intent.putExtra("WEBVIEW_GOTO", 6)
                        frag.startActivity(intent)
                    }
                    VipSource.Coupon -> {
                        val intent = Intent(
                            frag.requireActivity(),
                            WebViewActivity::class.java
                        )
                        intent.putExtra("WEBVIEW_GOTO", 6)
                        frag.startActivity(intent)
                    }
                    VipSource.Android -> {
                            // A view intent for the store's subscriptions page, naming the first
                            // subscription product and this app's package; the system opens it
                            // with whatever app handles that link.
                            val intent = Intent().apply {
                                action = Intent.ACTION_VIEW

                                data = Uri.parse("https://play.google.com/store/account/subscriptions?sku=${SandboxSmartSubscriptionProduct.ProductOne.id}&package=com.norlabex.mars")
                            }
                            frag.startActivity(intent)
                    }
                    else -> {
                        // The dialog is attached to the fragment's child manager under the tag
                        // frag_user_account.
                        SimpleInfoDialogFragment(
                            frag.getString(R.string.fragment_title_manage_subscription),
                            frag.getString(R.string.scan_subscription_instructions)
                        ).show(frag.childFragmentManager, "frag_user_account")
                    }
                }
            }
        }
    }
}
