/*
 * Shows a membership benefit table in a RecyclerView. Each title in itemTitles becomes one row:
 * the first is drawn as a header, the last as an empty footer, and each row between pairs its
 * title with a value picked from roleBenefit by position. getItemViewType picks the row kind, and
 * onCreateViewHolder inflates the matching layout. The order of itemTitles must therefore follow
 * the fixed position-to-field mapping in onBindViewHolder. Both fields are plain vars, so callers
 * must notify the adapter themselves after changing them.
 */
package com.norlabex.mars.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.benefits.MemberBenefitEntity
import com.norlabex.mars.R

class BasicRoleBenefitAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Row titles. Its size is the row count, with index 0 as the header and the last index as the
     * footer.
     */
    var itemTitles = emptyArray<String>()
    var roleBenefit = MemberBenefitEntity()

    override fun getItemCount(): Int = itemTitles.size
    /**
     * Type 0 is the header, 1 the footer and 2 a benefit row. Position 0 is checked first, so a
     * single title gives only a header. With two titles, position 1 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            itemTitles.size - 1 -> 1
            else -> 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            // header and footer rows carry no benefit value
            if (position != 0 && position != itemTitles.size - 1) {
                holder.itemView.tag = position
                holder.titleView.text = itemTitles[position]

                // Positions 1 to 15 map to benefit fields, and any higher position shows an empty
                // string.
                val itemValue = when (position) {
                    1 -> roleBenefit.official
                    2 -> roleBenefit.manualMode
                    3 -> roleBenefit.fullManualMode
                    4 -> roleBenefit.advance
                    5 -> roleBenefit.contest
                    // The diversity string is appended only to a non-empty value, so an empty
                    // field stays blank instead of showing the suffix alone.
                    6 -> if (roleBenefit.mine != "") "%s %s".format(
                        roleBenefit.mine,
                        holder.itemView.resources.getString(R.string.diversity)
                    ) else roleBenefit.mine

                    7 -> roleBenefit.shareMine
                    8 -> roleBenefit.shareResult
                    // Unlike positions 6 and 15, this row appends the suffix even when result is
                    // empty.
                    9 -> "%s %s".format(
                        roleBenefit.result,
                        holder.itemView.resources.getString(R.string.diversity)
                    )

                    10 -> roleBenefit.resultBackup
                    11 -> roleBenefit.reRoast
                    12 -> roleBenefit.ror

                    13 -> roleBenefit.resultsExport
                    14 -> roleBenefit.resultTwiceVs

                    15 -> if (roleBenefit.shareInbox != "") "%s %s".format(
                        roleBenefit.shareInbox,
                        holder.itemView.resources.getString(R.string.diversity)
                    ) else roleBenefit.shareInbox

                    else -> ""
                }

                holder.valueView.text = itemValue

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_title_list, parent,false)
                HeaderViewHolder(view)
            }
            1 -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_empty_list, parent, false)
                FooterViewHolder(view)

            }
            else -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_mine_benefit_cell, parent, false)
                ItemViewHolder(view)
            }

        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.benefitNameLabel)
        val valueView = itemView.findViewById<TextView>(R.id.benefitValueLabel)
    }
}
