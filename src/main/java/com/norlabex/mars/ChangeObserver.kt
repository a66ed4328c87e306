/*
 * Observes LiveData emissions and dispatches them by flag. With 0 it redraws the HomeActivity
 * navigation drawer header from the signed-in UserEntity, or shows its signed-out state; with any
 * other flag it passes RoasterWeights to FragRoast.onWeightsChanged. The target is cast to the
 * class that flag expects, so a mismatched pair fails with a ClassCastException on the first
 * emission. Each emission rewrites visibility, text and click listeners, so the header follows the
 * latest value.
 */
package com.norlabex.mars

import android.view.View
import androidx.lifecycle.Observer
import com.norlabex.mars.beans.auth.Groups
import com.norlabex.mars.beans.auth.VipSource
import com.norlabex.mars.fragments.FragRoast
import com.norlabex.mars.persistence.entity.UserEntity
import app.roaster.device.RoasterWeights

class ChangeObserver(val target: Any, val flag: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (flag) {
            0 -> {
                val e = target as HomeActivity
                // A null value means no user is signed in; the cast accepts null because the
                // target type is nullable.
                val user: UserEntity? = value as UserEntity?
                e.run {
                    if (user != null) {
                        binding.menuButton.text = getString(R.string.logout)
                        navHeaderBinding.dateText.text = user.nickName
                        navHeaderBinding.dateText.textSize = 17f
                        navHeaderBinding.labelText.visibility = View.VISIBLE
                        navHeaderBinding.leftPanel.visibility = View.VISIBLE
                        navHeaderBinding.rightPanel.visibility = View.VISIBLE
                        navHeaderBinding.labelText.text = user.group?.let { getString(it.member) }
                        if (Groups.isNormalMember(user.group)) {
                            // Above 3000 experience points the counter reads "MAX" and the "/next"
                            // denominator is hidden. At or below it, 1200 points shows "1200"
                            // followed by "/" and Groups.getNextLevelDenominator(1200).
                            if (user.experiences > 3000) {
                                navHeaderBinding.statusText.text = "MAX"
                                navHeaderBinding.nameText.visibility = View.GONE
                            } else {
                                navHeaderBinding.statusText.text = String.format("%d", user.experiences)
                                navHeaderBinding.nameText.text = String.format("/%d", Groups.getNextLevelDenominator(user.experiences))
                                navHeaderBinding.nameText.visibility = View.VISIBLE
                            }
                            navHeaderBinding.statusText.visibility = View.VISIBLE
                            // The bar is scaled to Groups.getNextLevelDenominator for the current
                            // points and filled with the raw point count, in the MAX case as well.
                            navHeaderBinding.loadingBar.max = Groups.getNextLevelDenominator(user.experiences)
                            navHeaderBinding.loadingBar.progress = user.experiences
                            navHeaderBinding.loadingBar.visibility = View.VISIBLE
                            navHeaderBinding.groupContent.visibility = View.VISIBLE
                        } else {
                            navHeaderBinding.groupContent.visibility = View.GONE
                        }
                        // Listeners are attached again on every emission. ActionClickListener
                        // captures the user from this emission, so it works on the latest user
                        // object after a change.
                        navHeaderBinding.totalText.setOnClickListener(MultiClickListener(this, 0))
                        navHeaderBinding.priceText.setOnClickListener(com.google.android.material.search.l_2(this, 1))
                        navHeaderBinding.valueText.setOnClickListener(ActionClickListener(0, this, user))
                        // VIP members get the white gem and the value entry instead of the total
                        // entry, and everyone else sees the reverse. The price entry is shown in
                        // both cases.
                        if (Groups.isVipMember(user.group)) {
                            navHeaderBinding.iconImage.setImageResource(R.drawable.gem_white)
                            navHeaderBinding.totalText.visibility = View.GONE
                            navHeaderBinding.valueText.visibility = View.VISIBLE
                            navHeaderBinding.priceText.visibility = View.VISIBLE
                        } else {
                            navHeaderBinding.iconImage.setImageResource(R.drawable.gem)
                            navHeaderBinding.valueText.visibility = View.GONE
                            navHeaderBinding.totalText.visibility = View.VISIBLE
                            navHeaderBinding.priceText.visibility = View.VISIBLE
                        }
                    } else {
                        // Signed-out state hides both panels and the group label. The progress bar
                        // is set INVISIBLE rather than GONE, so it keeps its layout space.
                        binding.menuButton.text = getString(R.string.sign_in)
                        navHeaderBinding.dateText.text = getString(R.string.common_google_play_services_install_text)
                        navHeaderBinding.dateText.textSize = 24f
                        navHeaderBinding.labelText.visibility = View.GONE
                        navHeaderBinding.iconImage.setImageResource(R.drawable.ic_google_play_service_24dp)
                        navHeaderBinding.rightPanel.visibility = View.GONE
                        navHeaderBinding.loadingBar.visibility = View.INVISIBLE
                        navHeaderBinding.leftPanel.visibility = View.GONE
                    }
                    // A null user falls into the ROLE_LV0 branch, so the expiry note is hidden
                    // whenever nobody is signed in.
                    when (user?.group ?: Groups.ROLE_LV0) {
                        Groups.ROLE_LV0, Groups.ROLE_LV1, Groups.ROLE_LV2 -> {
                            navHeaderBinding.noteText.visibility = View.GONE
                        }
                        Groups.ROLE_VIP1, Groups.ROLE_VIP2, Groups.ROLE_VIP3, Groups.ROLE_ADMIN -> {
                            if (user != null) {
                                val date = user.vipExpiryDate
                                // Without an expiry date the note keeps whatever text it had
                                // before, but it is still made visible below.
                                if (date != null) {
                                    // Only the first VIP source picks the caption. Android
                                    // (Google Play) sources use vip_time, while web (WC) and
                                    // other sources use vip_caption.
                                    when (user.vipSources?.getOrNull(0)) {
                                        VipSource.WC -> {
                                            navHeaderBinding.noteText.text = String.format("${getString(R.string.vip_caption)} %s", Common.dateFormat.format(date))
                                        }
                                        VipSource.Android -> {
                                            navHeaderBinding.noteText.text = String.format("${getString(R.string.vip_time)} %s", Common.dateFormat.format(date))
                                        }
                                        else -> {
                                            navHeaderBinding.noteText.text = String.format("${getString(R.string.vip_caption)} %s", Common.dateFormat.format(date))
                                        }
                                    }
                                }
                            }
                            navHeaderBinding.noteText.visibility = View.VISIBLE
                        }
                        else -> {
                            // Groups outside the listed roles have the note text cleared as well
                            // as hidden, unlike the level branch, which only hides it.
                            navHeaderBinding.noteText.text = ""
                            navHeaderBinding.noteText.visibility = View.GONE
                        }
                    }
                }
            }
            else -> {
                // Every flag other than 0 is treated as a weights update for FragRoast.
                FragRoast.onWeightsChanged(target as FragRoast, value as RoasterWeights)
            }
        }
    }
}
