package com.norlabex.mars.fragments

import android.view.MenuItem
import com.norlabex.mars.beans.roast.Profile
import kotlin.jvm.functions.Function1

/**
 * Hides the export and share menu items when the profile has more than 20 planned heats.
 */
internal class ExportShareVisibility(private val menuExport: MenuItem, private val menuShare: MenuItem) : Function1<Any?, Unit> {
    override fun invoke(profile: Any?) {
        profile as Profile?
        if (profile?.data != null) {
            // Exactly 20 planned heats keeps the items visible, and 21 hides them. A null
            // plannedHeats list throws.
            if (profile.data?.plannedHeats!!.size > 20) {
                menuExport.isVisible = false
                menuShare.isVisible = false
            } else {
                menuExport.isVisible = true
                menuShare.isVisible = true
            }
        }
    }
}
