/*
 * Click handler that passes the record's cloudId to the adapter's onToggle callback.
 */
package com.norlabex.mars.adapters

import android.view.View
import app.entity.LocalShareResultEntity

class ShareResultBindClick4(
    private val adapter: ShareResultByPagingAdapter,
    private val record: LocalShareResultEntity
) : (View) -> Unit {
    override fun invoke(view: View) = adapter.onToggle.invoke(record.cloudId)
}
