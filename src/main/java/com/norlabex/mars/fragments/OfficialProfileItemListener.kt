/*
 * Handles taps on the official profile list, choosing what to do from the view model's current
 * filter function. For Official, the tapped entity is converted and opened in the roast screen at
 * once. For Advance and Contest, only roles from LV3 to admin may go on. The profile is fetched by
 * its cloudId through ProfileRepository, and the refresh bar is shown while a callback wrapping
 * the view model handles the reply. Other roles see the overlay shaken instead.
 */
package com.norlabex.mars.fragments

import android.view.View
import android.view.animation.AnimationUtils
import com.norlabex.mars.R
import com.norlabex.mars.adapters.RecyclerItemClickListener
import com.norlabex.mars.beans.auth.Groups
import com.norlabex.mars.beans.searchhistory.FilterFunction
import com.norlabex.mars.viewmodel.OfficialProfileLoadCallback
import com.norlabex.mars.viewmodel.OfficialProfileSaveCallback
import app.network.callback.ProfileRefreshCallback
import app.network.callback.ProfileRepository
import app.network.callback.SaveProfileCallback
import container.AppContainer
import app.util.CommonUtils

class OfficialProfileItemListener(private val fragment:FragOfficialProfilesList): RecyclerItemClickListener.OnItemClickCallback {
    override fun onItemClick(position: Int) {
        val function = fragment.viewModel.filterCondition?.filterFunction
        when(function){
            FilterFunction.Official->{
                // peek can give null for this position, and then no profile is opened.
                val profileEntity = fragment.officialProfileAdapterR2.peek(position)
                val profile = if(profileEntity!=null) CommonUtils.toProfile(profileEntity) else null
                if(profile !=null ) fragment.openRoastActivity(profile)
            }
            FilterFunction.Advance->{
                // Guests count as ROLE_LV0.
                val role = AppContainer.getInstance().getRole()

                //only roles from LV3 up to admin can do this
                val isPermitted = role in Groups.ROLE_LV3..Groups.ROLE_ADMIN
                if(isPermitted){
                    // This hides an overlay left visible by an earlier refused tap.
                    fragment.binding!!.overlay.setVisibility(View.GONE)
                    val cloudId = fragment.officialProfileAdapterR2.peek(position)?.cloudId
                    if (cloudId != null) {
                        val this_profile_id = cloudId
                        val viewModel = fragment.viewModel
                        AppContainer.getInstance().token
                        // Advance replies go through SaveProfileCallback with
                        // OfficialProfileSaveCallback, while Contest below uses
                        // ProfileRefreshCallback with OfficialProfileLoadCallback, so the two are
                        // handled differently.
                        ProfileRepository.getInstance().service.getAdvanceProfile(this_profile_id)
                            .enqueue(SaveProfileCallback(OfficialProfileSaveCallback(viewModel)))

                        // The bar is shown only after a request is actually enqueued; a missing
                        // cloudId leaves the screen unchanged.
                        fragment.binding!!.refreshBar.setVisibility(View.VISIBLE)
                    }
                }else{
                    //show the overlay and shake it when the role is not permitted
                    fragment.binding!!.overlay.setVisibility(View.VISIBLE)
                    val yelp = AnimationUtils.loadAnimation(fragment.requireActivity(), R.anim.yelp)
                    fragment.binding!!.overlay.startAnimation(yelp)

                }
            }
            FilterFunction.Contest->{
                val role = AppContainer.getInstance().getRole()
                val isPermitted = role in Groups.ROLE_LV3..Groups.ROLE_ADMIN
                if(isPermitted){
                    fragment.binding!!.overlay.setVisibility(View.GONE)
                    val cloudId = fragment.officialProfileAdapterR2.peek(position)?.cloudId
                    if (cloudId != null) {
                        val viewModel = fragment.viewModel
                        // The same permission gate as Advance applies here, but this fetches the
                        // contest version of the profile.
                        ProfileRepository.getInstance().service.getContestProfile(cloudId)
                            .enqueue(ProfileRefreshCallback(OfficialProfileLoadCallback(viewModel)))

                        fragment.binding!!.refreshBar.setVisibility(View.VISIBLE)
                    }
                }else{
                    fragment.binding!!.overlay.setVisibility(View.VISIBLE)
                    val yelp = AnimationUtils.loadAnimation(fragment.requireActivity(), R.anim.yelp)
                    fragment.binding!!.overlay.startAnimation(yelp)

                }
            }
            else->throw NotImplementedError()
        }

    }

    /**
     * Long presses are ignored.
     */
    override fun onItemLongClick() {
    }
}
