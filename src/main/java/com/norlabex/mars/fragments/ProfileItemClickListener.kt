/*
 * Opens RoastActivity for a clicked row in FragMineByDevice's result list. The row's item is taken
 * from the paging adapter and converted to a profile. It is then wrapped in an AppRoastProfile,
 * whose name, planned heats and local id are adjusted, and sent as a serialized bundle extra.
 */
package com.norlabex.mars.fragments

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.util.CommonUtils
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.adapters.ProfilePagingAdapter
import com.norlabex.mars.adapters.RecyclerItemClickListener
import com.norlabex.mars.beans.AppRoastProfile
import com.norlabex.mars.subactivity.RoastActivity

class ProfileItemClickListener(private val device: FragMineByDevice) : RecyclerItemClickListener.OnItemClickCallback {

    override fun onItemClick(position: Int) {
        val fragment = this.device
        // The adapter is looked up on each click. The fragment's view must exist and the list's
        // adapter must be a ProfilePagingAdapter, otherwise this throws.
        val adapter = fragment.requireView().findViewById<RecyclerView>(R.id.resultList).adapter as ProfilePagingAdapter
        val viewType = adapter.getItemViewType(position)
        // rows of view type 1001 do not open a roast
        if (viewType != 1001) {
            // If there is no item at the position, the click is ignored.
            val point = adapter.peek(position)
            if (point != null) {
                val profile = CommonUtils.toProfile(point)
                val appProfile = AppRoastProfile(fragment.resources, profile, profile.data)
                val localeDictionary = profile.localeDictionary
                val profileName = localeDictionary?.profileName
                if (profileName != null) {
                    // When the dictionary has no name, the profile keeps the name that the
                    // AppRoastProfile constructor set.
                    appProfile.setProfileName(profileName, fragment.resources)
                }
                for (info in appProfile.plannedHeats) {
                    // Every planned heat is given the same temperature before launch, whatever its
                    // stored value was.
                    info.temperature = 61.0
                }
                val localId = point.id
                if (localId != null) {
                    appProfile.localId = localId.toInt()
                }
                val mIntent = Intent(fragment.requireActivity(), RoastActivity::class.java)
                // REORDER_TO_FRONT brings an existing RoastActivity to the front instead of
                // stacking a new one.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                val bundle = Bundle()
                bundle.putSerializable(Common.keyProfile, appProfile)
                mIntent.putExtra(Common.keyBundle, bundle)
                // Request code 671 lets the fragment match the result coming back from this
                // launch.
                fragment.startActivityForResult(mIntent, 671)
            }
        }
    }

    override fun onItemLongClick() {

    }
}
