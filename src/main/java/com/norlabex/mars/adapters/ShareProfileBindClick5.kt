package com.norlabex.mars.adapters

import android.view.View
import com.norlabex.mars.persistence.entity.LocalShareProfileEntity

/**
 * Forwards a tap to the adapter's item callback with the profile's cloud id; a profile without
 * one is ignored.
 */
class ShareProfileBindClick5(
    private val adapter: ShareProfileByPagingAdapter,
    private val shareProfile: LocalShareProfileEntity
) : (View) -> Unit {
    override fun invoke(view: View) {
        shareProfile.cloudId?.let { adapter.onItemClick.invoke(it) }
    }
}
