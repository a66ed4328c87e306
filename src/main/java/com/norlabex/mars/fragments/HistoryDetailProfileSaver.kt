/*
 * Fills in the record behind a shared reference from a profile and the history detail fragment's
 * data. The profile fields are set only for a non-null profile. Heats, cracks and the turning
 * point are copied in either case.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.roast.Heat
import com.norlabex.mars.beans.roast.Profile
import com.norlabex.mars.beans.roast.RecordR1RoastData
import kotlin.jvm.internal.Ref

internal class HistoryDetailProfileSaver(
    private val newList: Ref.ObjectRef<RecordR1RoastData>,
    private val model: Ref.ObjectRef<DeviceModel>,
    private val fragment: frag_history_detail,

) : (Profile?) -> Unit {

    override fun invoke(profile: Profile?) {
        if (profile != null) {
            newList.element.profile = profile.data
            newList.element.model = model.element
            newList.element.profileRole = profile.profileRole
        }

        // Heats are appended rather than replacing the list. Calling this twice adds them twice. A
        // null `heatList` drops them.
        fragment.heatList.forEach { heat ->
            newList.element.heatList?.add(heat)
        }

        newList.element.crackList = fragment.crackList

        // The first pending heat becomes the turning point. With none pending, the turning point
        // is left as it was.
        if (fragment.pendingHeats.isNotEmpty()) {
            newList.element.turningPoint = fragment.pendingHeats.first() as Heat
        }
    }
}
