/*
 * On click, passes the profile's cloud id to the owner's onNameSelected. Nothing happens when the
 * cloud id or the listener is null.
 */
package com.norlabex.mars.adapters

import android.view.View

class ProfileNameClickListener(
    val profile: app.entity.LocalProfileEntity,
    val owner: ProfilePagingAdapter
) : View.OnClickListener {
    override fun onClick(p0: View?) {

        profile.cloudId?.let { nameId ->
            owner.listener?.

            onNameSelected(nameId)
        }
    }

}
