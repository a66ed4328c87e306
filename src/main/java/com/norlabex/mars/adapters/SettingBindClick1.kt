/*
 * Click handler that passes the captured title to the adapter callback's onItemSelected.
 */
package com.norlabex.mars.adapters

import android.view.View

class SettingBindClick1(private val adapter: SettingAdapter, private val title: String) :
    (View) -> Unit {
    override fun invoke(view: View) = adapter.callback.onItemSelected(title)
}
