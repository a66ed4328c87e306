/*
 * On click, converts the profile's Long id to Int and reports it with the cloud id. A null id
 * sends nothing.
 */
package com.norlabex.mars.adapters

import android.view.View

class ProfileIdClickListener(
    val profile: app.entity.LocalProfileEntity,
    val owner: ProfilePagingAdapter
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        profile.id?.let { idLong ->
            val id = idLong.toInt()
            owner.listener?.onIdAndNameSelected(id, profile.cloudId)
        }
    }

}
