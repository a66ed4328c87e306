package com.norlabex.mars.adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.entity.LocalRecordEntity
import com.norlabex.mars.Common

/**
 * Roast records to pick from, for comparing two or exporting several. The screen fills items and
 * changes selection through HistoryListSelectionListener; maxCount caps how many can be picked.
 */
class HistoryCompareAdapter(private val context: Context) :
    RecyclerView.Adapter<HistoryCompareAdapter.ViewHolder>() {

    /** One record row; selected mirrors membership in selectedItems. */
    class HistoryCompareItem(val entity: LocalRecordEntity, var selected: Boolean = false) {
        /** The local id of the record. */
        val historyId: Int?
            get() = entity.id
    }

    val items: MutableList<HistoryCompareItem> = ArrayList()
    val selectedItems: MutableList<HistoryCompareItem> = ArrayList()

    /** The most items that may be selected at once. */
    var maxCount = 2

    val maxSelectable: Int
        get() = maxCount

    /** Unmarks every item and empties the selection. */
    fun clearSelection() {
        items.forEach { it.selected = false }
        selectedItems.clear()
        notifyDataSetChanged()
    }

    class ViewHolder(row: LinearLayout) : RecyclerView.ViewHolder(row) {
        val check: CheckBox = row.getChildAt(0) as CheckBox
        val name: TextView = (row.getChildAt(1) as LinearLayout).getChildAt(0) as TextView
        val detail: TextView = (row.getChildAt(1) as LinearLayout).getChildAt(1) as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        row.setPadding(padding, padding, padding, padding)
        // The row itself takes the taps (through the item touch listener), not the box.
        val check = CheckBox(context)
        check.isClickable = false
        check.isFocusable = false
        row.addView(check)
        val texts = LinearLayout(context)
        texts.orientation = LinearLayout.VERTICAL
        texts.setPadding(padding, 0, 0, 0)
        texts.addView(TextView(context).also { it.textSize = 16f })
        texts.addView(TextView(context))
        row.addView(texts)
        return ViewHolder(row)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val record = item.entity
        holder.check.isChecked = item.selected
        holder.name.text = record.profile.profileName ?: ""
        val date = record.endTime?.let { Common.dateTimeLocaleFormat.format(it) } ?: ""
        val weight = record.userData.rawBeanWeight?.let { "%.1f g".format(it) } ?: ""
        holder.detail.text = listOf(date, weight, record.supportModel.name)
            .filter { it.isNotEmpty() }.joinToString("  ")
    }

    override fun getItemCount(): Int = items.size
}
