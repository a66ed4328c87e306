/*
 * Lists FilterItem entries as grid cells, each showing a type name and a lock icon whose
 * visibility follows the item's isLock flag. The caller fills items and refreshes the adapter.
 * TypeDiffCallback compares an old list with a new one for DiffUtil, matching entries by typeName
 * and comparing their contents with equals.
 */
package com.norlabex.mars.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.norlabex.mars.R
import model.FilterItem

class TypeListAdapter(context: Context) :
    RecyclerView.Adapter<TypeListAdapter.TypeViewHolder>() {
    /**
     * Backing list. A change only reaches the screen after a notify call or a dispatched DiffUtil
     * result.
     */
    val items: ArrayList<FilterItem> = arrayListOf()

    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: TypeViewHolder, position: Int) {
        holder.nameView.text = items[position].typeName

        val isLock = items[position].isLock
        // when(true) runs the first branch whose condition is true. A locked item hides the lock
        // icon, and an unlocked one shows it.
        when (true) {
            isLock -> {
                holder.lockIcon.visibility = View.GONE
            }
            else -> {
                holder.lockIcon.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeViewHolder {

        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_setting_grid, parent, false)

        return TypeViewHolder(view)
    }

    class TypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView = itemView.findViewById<TextView>(R.id.nameLabel)
        val lockIcon = itemView.findViewById<ImageView>(R.id.lockImgView)
    }

    class TypeDiffCallback(
        private val oldPosts: ArrayList<FilterItem>, private val newList: ArrayList<FilterItem>) :
        DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldPosts.size

        override fun getNewListSize(): Int =newList.size


        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Entries with the same typeName are treated as the same cell, even if other fields
            // differ.
            return oldPosts[oldItemPosition].typeName == newList[newItemPosition].typeName
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Contents match only as far as FilterItem's equals compares them.
            return oldPosts[oldItemPosition] == newList[newItemPosition]
        }
    }

}
