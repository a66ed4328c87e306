/*
 * Feeds paged LocalProfileEntity items into profile cards and adds one extra footer row after the
 * loaded items. Binding fills in a localized name, the weight, region and process, and a colour
 * scheme based on roast degree. It also attaches click listeners that report back through the
 * public listener field. The language passed in picks both the card layout and the key for
 * localized names. DIFF_CALLBACK tells Paging which items are the same profile and when a card
 * must be rebound.
 */
package com.norlabex.mars.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.norlabex.mars.R
import com.norlabex.mars.beans.cofeebean.RoastDegree

class ProfilePagingAdapter(private val appLanguage: String) :
    PagingDataAdapter<app.entity.LocalProfileEntity, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * Callbacks fired by the two card buttons. The name button passes the cloud id to
     * onNameSelected, and the id button passes the Int id together with the cloud id.
     */
    interface ProfileSelectListener {
        fun onNameSelected(profileName: String)
        fun onIdAndNameSelected(profileId: Int, profileName: String?)
    }

    /**
     * Read at click time by the listeners, so it can be set after binding. While it is null,
     * clicks do nothing.
     */
    var listener: ProfileSelectListener? = null

    override fun getItemCount(): Int {
        // Adds one row beyond the paged items for the footer. With 20 loaded profiles this returns
        // 21, and position 20 is the footer.
        return super.getItemCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        // 1001 marks the footer. Other rows use the base type, which is 0 by default in
        // RecyclerView.Adapter.
        return if (position == itemCount - 1) 1001 else super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer has nothing to bind. Returning here also keeps getItem from being asked for
        // one position past the paged data.
        if (position == itemCount - 1) {
            return
        }

        if (holder is ProfileViewHolder) {
            // getItem can return null for a placeholder that is not loaded yet, and then nothing
            // is bound.
            val profile = getItem(position)
            if (profile != null) {
                // Uses the localized profile name for the app language when the dictionary has
                // one, otherwise the plain name.
                val name = profile.localeDictionary?.profileName?.getKeyValue(holder.appLanguage)
                    ?: profile.name
                holder.nameView.text = name
                // %d needs an integral weight. For example, 250 shows as "250 g".
                holder.weightView.text = "%d g".format(profile.rawBeanWeight)
                holder.labelView.text =
                    "%s :".format(holder.itemView.context.getString(R.string.region))
                // Region and country are shown together only when both are set. If either is
                // missing, the text is cleared so a recycled card drops its old value.
                if (profile.coffeeRawBean.region != null && profile.coffeeRawBean.country != null) {
                    holder.regionView.text = "%s %s".format(
                        holder.itemView.context.getString(profile.coffeeRawBean.region!!.res),
                        holder.itemView.context.getString(profile.coffeeRawBean.country!!.res)
                    )
                } else {
                    holder.regionView.text = ""
                }
                holder.originView.text =
                    "%s".format(holder.itemView.context.getString(R.string.origin))
                if (profile.coffeeRawBean.process != null) {
                    holder.processView.text =
                        "%s".format(holder.itemView.context.getString((profile.coffeeRawBean.process!!.res)))
                } else {
                    holder.processView.text = ""
                }
                // The roast degree of the expected result sets the card background and a matching
                // name colour. Other degrees keep the layout's default look.
                holder.dataArea.background = holder.defaultBackground
                holder.nameView.setTextColor(holder.defaultNameColors)
                if (profile.expectedResult != null) {
                    // The degree returned for roastDegreeShell is matched against three values.
                    // Any other result keeps the defaults set above.
                    when (RoastDegree.setRoastDegree(profile.expectedResult!!.roastDegreeShell)) {
                        RoastDegree.Light -> {
                            holder.dataArea.setBackgroundResource(R.drawable.rounded_light_background)
                            holder.nameView.setTextColor(holder.itemView.context.getColor(R.color.white))
                        }
                        RoastDegree.Medium -> {
                            holder.dataArea.setBackgroundResource(R.drawable.rounded_medium_background)
                            holder.nameView.setTextColor(holder.itemView.context.getColor(R.color.third_text_white))
                        }
                        RoastDegree.Dark -> {
                            holder.dataArea.setBackgroundResource(R.drawable.rounded_heavy_background)
                            holder.nameView.setTextColor(holder.itemView.context.getColor(R.color.secondary_text_white))
                        }
                        else -> {}
                    }
                }

                holder.hideView.visibility = View.GONE

                // New listeners are set on every bind, so they capture this profile rather than
                // the one the recycled holder showed before.
                holder.nameButton.setOnClickListener(ProfileNameClickListener(profile, this))
                holder.idButton.setOnClickListener(ProfileIdClickListener(profile, this))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1001) {
            val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.item_nothing_list, parent, false)

            return FooterViewHolder(view)
        } else {
            // Both Chinese locales get item_profile_layout, and every other language gets
            // item_profile_lang_layout. Both layouts need the view ids that ProfileViewHolder
            // looks up.
            val view: View =
                if (appLanguage == "zh_TW" || appLanguage == "zh_CN") {
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_profile_layout, parent, false)
                } else {
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_profile_lang_layout, parent, false)
                }
            return ProfileViewHolder(view, appLanguage)
        }
    }

    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * Kotlin initializes properties in declaration order, so dataArea and nameView exist before
     * their default background and text colours are read. These defaults are taken right after
     * inflation, before any bind changes them.
     */
    inner class ProfileViewHolder(itemView: View, val appLanguage: String) : RecyclerView.ViewHolder(itemView) {
        val dataArea = itemView.findViewById<View>(R.id.profileDataArea)
        val weightView = itemView.findViewById<TextView>(R.id.profileWeightLabel)
        val nameView = itemView.findViewById<TextView>(R.id.nameLabel)
        val defaultBackground = dataArea.background
        val defaultNameColors = nameView.textColors
        val labelView = itemView.findViewById<TextView>(R.id.regionTitle)
        val regionView = itemView.findViewById<TextView>(R.id.regionLabel)
        val originView = itemView.findViewById<TextView>(R.id.originLabel)
        val processView = itemView.findViewById<TextView>(R.id.processLabel)
        val swipeLayout = itemView.findViewById<SwipeMenuLayout>(R.id.swipeLayout)
        val hideView = itemView.findViewById<TextView>(R.id.hiddenLabel)
        val nameButton = itemView.findViewById<TextView>(R.id.mNameBtn)
        val idButton = itemView.findViewById<TextView>(R.id.mIdBtn)

    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<app.entity.LocalProfileEntity>() {
            override fun areItemsTheSame(
                oldItem: app.entity.LocalProfileEntity,
                newItem: app.entity.LocalProfileEntity
            ): Boolean {
                // Profiles count as the same item when their cloud ids match, so two entries with
                // null cloud ids also match.
                return oldItem.cloudId == newItem.cloudId
            }

            override fun areContentsTheSame(
                oldItem: app.entity.LocalProfileEntity,
                newItem: app.entity.LocalProfileEntity
            ): Boolean {
                // Only these four fields decide whether a card is rebound. A change limited to
                // other fields, such as expectedResult or the localized names, compares as
                // unchanged.
                return oldItem.name == newItem.name
                        && oldItem.rawBeanWeight == newItem.rawBeanWeight
                        && oldItem.coffeeRawBean == newItem.coffeeRawBean
                        && oldItem.updateDate == newItem.updateDate
            }
        }
    }
}
