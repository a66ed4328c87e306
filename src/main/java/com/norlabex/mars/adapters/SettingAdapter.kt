package com.norlabex.mars.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.network.callback.DatabaseRepository
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.R

/**
 * Settings rows built from two parallel lists: titles[i] is shown with values[i] beside it. A tap
 * on a row reports its title. The row titled R.string.condition also carries a switch for the
 * saved "FILTER_CONDITION" preference; turning it off resets the stored filters to the defaults.
 */
class SettingAdapter(
    private val repository: DatabaseRepository,
    var titles: MutableList<String>,
    var values: MutableList<String>,
    val callback: SettingAdapterListener,
) : RecyclerView.Adapter<SettingAdapter.SettingViewHolder>() {

    interface SettingAdapterListener {
        /** The row with this title was tapped. */
        fun onItemSelected(title: String)

        /** True while a preference change is being applied, false once it is done. */
        fun onToggleFlag(enabled: Boolean)
    }

    class SettingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText: TextView = itemView.findViewById(R.id.tv_setting_title)
        val valueText: TextView = itemView.findViewById(R.id.tv_setting_value)
        val toggle: SwitchCompat = itemView.findViewById(R.id.switch_setting)
    }

    /** Set when the first row is created; the preferences are read through it. */
    private var context: Context? = null

    override fun getItemCount(): Int = titles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
        context = parent.context.applicationContext
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_setting, parent, false)
        return SettingViewHolder(view)
    }

    override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
        val title = titles[position]
        holder.titleText.text = title
        // The lists may differ in length while a row is being inserted; a missing value shows blank.
        holder.valueText.text = values.getOrNull(position) ?: ""
        holder.itemView.setOnClickListener(SettingBindClick1(this, title))
        holder.valueText.setOnClickListener(SettingBindClick2(this, title))

        val isFilterRow = title == holder.itemView.context.getString(R.string.condition)
        // The listener is detached before setting the state, so a rebind does not count as a change.
        holder.toggle.setOnCheckedChangeListener(null)
        holder.toggle.visibility = if (isFilterRow) View.VISIBLE else View.GONE
        if (isFilterRow) {
            holder.toggle.isChecked = holder.itemView.context
                .getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE)
                .getBoolean("FILTER_CONDITION", false)
            holder.toggle.setOnCheckedChangeListener(FilterCheckListener(this, holder))
        }
    }

    /**
     * Applies the saved filter preference, then redraws the rows and clears the busy flag. When
     * the filters are no longer remembered, the default filters are written back on the disk
     * executor first.
     */
    fun rebindToggles() {
        val executors = MarsApplication.instance.appState
        val remember = context?.getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE)
            ?.getBoolean("FILTER_CONDITION", false) ?: false
        if (remember) {
            notifyDataSetChanged()
            callback.onToggleFlag(false)
            return
        }
        executors.diskExecutor.execute {
            repository.insertDefaultFilters()
            executors.mainThread.execute {
                notifyDataSetChanged()
                callback.onToggleFlag(false)
            }
        }
    }
}
