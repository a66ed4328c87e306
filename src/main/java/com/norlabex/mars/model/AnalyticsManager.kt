/*
 * Sends Firebase Analytics events from a singleton whose FirebaseAnalytics instance must be
 * assigned from outside before anything is recorded. Each call builds a Bundle of string or int
 * parameters under fixed keys and logs it under a fixed event name. A nested Parcelable data class
 * carries a history id, profile role and profile name, written and read back in one shared field
 * order.
 */
package com.norlabex.mars.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.firebase.analytics.FirebaseAnalytics
import com.norlabex.mars.beans.auth.Groups
import com.norlabex.mars.beans.roast.ProfileRole

object AnalyticsManager {
    /**
     * Starts null; while it is null, every ?. call below silently drops the event or user id.
     */
    var firebaseAnalytics: FirebaseAnalytics? = null

    fun logBleEvent(mac: String, sbsEventType: String?, value: String) {
        val bundle = Bundle()
        bundle.putString("roaster_mac", mac)
        bundle.putString("sbs_event_type", sbsEventType)
        bundle.putString("value", value)
        firebaseAnalytics?.logEvent("ble_service", bundle)
    }

    /**
     * Enums are sent by name, so ResultStatistics.compare_history is stored as the string
     * "compare_history".
     */
    fun logUiEvent(role: Groups, Region: String?, sbsEventType: ResultStatistics, Value: Int) {
        val bundle = Bundle()
        bundle.putString("user_role", role.name)
        bundle.putString("user_region", Region)
        bundle.putString("sbs_event_type", sbsEventType.name)
        bundle.putInt("value", Value)
        firebaseAnalytics?.logEvent("ui_log", bundle)
    }


    fun setUserId(account: String) {
        firebaseAnalytics?.setUserId(account)
    }


    /**
     * These constant names become event parameter values verbatim, so renaming one changes what
     * analytics records.
     */
    enum class ResultStatistics {
        export_history_single, export_history_list,
        compare_history
    }

    @Keep
    data class CompareHistoryObject(
        val historyId: String,
        val profileRole: ProfileRole,
        val profileName: String
    ) :
        Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CompareHistoryObject> =
                CompareHistoryObjectCreator()

            // Rebuilds a CompareHistoryObject in the order written by writeToParcel
            class CompareHistoryObjectCreator :
                Parcelable.Creator<CompareHistoryObject> {
                override fun createFromParcel(parcel: Parcel): CompareHistoryObject {
                    // Each !! throws if a string reads back as null, and ProfileRole consumes its
                    // own fields at the current parcel position.
                    return CompareHistoryObject(
                        parcel.readString()!!,
                        ProfileRole.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<CompareHistoryObject?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Must stay in the same order as createFromParcel: id, role fields, then name.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(historyId)
            profileRole.writeToParcel(dest, flags)
            dest.writeString(profileName)
        }
    }
}
