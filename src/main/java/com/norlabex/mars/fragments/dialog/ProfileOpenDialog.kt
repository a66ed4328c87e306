/*
 * Extends the simple info dialog so that its next button opens the stored local profile in
 * RoastActivity. The entity is converted to a Profile and wrapped, together with its ids and
 * localized name, into an AppRoastProfile. That profile is passed as a serializable extra nested
 * in a Bundle, and the current activity then finishes. Clicks on any other view id are ignored.
 */
package com.norlabex.mars.fragments.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.beans.AppRoastProfile
import com.norlabex.mars.beans.roast.Profile
import com.norlabex.mars.subactivity.RoastActivity
import app.entity.LocalProfileEntity
import app.util.CommonUtils

class ProfileOpenDialog(title: String, message: String, val profileEntity: LocalProfileEntity) : SimpleInfoDialogFragment(title, message) {
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.next_button -> {
                val profile: Profile = CommonUtils.toProfile(profileEntity)
                val appProfile = AppRoastProfile(resources, profile, profileEntity.profile)
                // The local id is copied only when the entity has one, otherwise AppRoastProfile
                // keeps its own default; the cloud id is copied unconditionally.
                if (profileEntity.id != null) appProfile.localId = profileEntity.id!!
                appProfile.cloudId = profileEntity.cloudId
                appProfile.setProfileName(profile.localeDictionary?.profileName, resources)
                val intent = Intent(requireActivity(), RoastActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                val args = Bundle()
                args.putSerializable(Common.keyProfile, appProfile)
                intent.putExtra(Common.keyBundle, args)
                // The intent is started before finish, while the host activity can still launch
                // it. REORDER_TO_FRONT brings an existing RoastActivity in the task forward
                // instead of stacking a new one.
                startActivity(intent)
                requireActivity().finish()
                dismiss()
            }
        }
    }

}
