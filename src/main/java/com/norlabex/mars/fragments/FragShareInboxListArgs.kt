/*
 * Holds the one navigation argument for the share inbox list screen and rebuilds it from a Bundle.
 * When the key is absent, it falls back to ShareInboxFunction.ShareResult.
 */
package com.norlabex.mars.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class FragShareInboxListArgs(val shareInboxSelect: ShareInboxFunction = ShareInboxFunction.ShareResult) : NavArgs {

    override fun toString(): String = "FragShareInboxListViewArgs(ShareInboxSelect=$shareInboxSelect)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FragShareInboxListArgs {
            // Setting the class loader first lets the bundle unpack the stored ShareInboxFunction
            // value with this app's classes.
            bundle.classLoader = FragShareInboxListArgs::class.java.classLoader
            val shareInboxSelect: ShareInboxFunction = if (bundle.containsKey("ShareInboxSelect")) {
                if (!Parcelable::class.java.isAssignableFrom(ShareInboxFunction::class.java) && !Serializable::class.java.isAssignableFrom(ShareInboxFunction::class.java)) {
                    throw UnsupportedOperationException(ShareInboxFunction::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected with IllegalArgumentException.
                // The default applies only when the key is missing.
                bundle.get("ShareInboxSelect") as ShareInboxFunction?
                    ?: throw IllegalArgumentException("Argument \"ShareInboxSelect\" is marked as non-null but was passed a null value.")
            } else {
                ShareInboxFunction.ShareResult
            }
            return FragShareInboxListArgs(shareInboxSelect)
        }
    }
}
