/*
 * Handles the filter toggle. It tells the adapter's callback that a flag changed, saves the new
 * checked state to shared preferences, then posts a rebind of the toggle rows to the main thread.
 */
package com.norlabex.mars.adapters

import android.widget.CompoundButton
import com.norlabex.mars.MarsApplication

class FilterCheckListener(
    private val adapter: SettingAdapter,
    private val holder: SettingAdapter.SettingViewHolder
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        adapter.callback.onToggleFlag(true)
        // Mode 0 is MODE_PRIVATE. apply() writes to disk in the background but updates the
        // in-memory value at once, so the posted rebind sees the new state.
        holder.itemView.context.getSharedPreferences("MARS_PREF", 0)
            .edit()
            .putBoolean("FILTER_CONDITION", isChecked)
            .apply()
        // Posted, so the rows are rebound after this check-change callback has returned.
        MarsApplication.instance.appState.mainThread.execute(adapter::rebindToggles)
    }
}
