/*
 * Shows paged local roast records as swipeable cards, followed by one extra footer row.
 * getItemCount and getItemViewType reserve the last position for the footer, and
 * onCreateViewHolder inflates either the feedback footer or a card layout chosen by appLanguage.
 * onBindViewHolder fills each card from its LocalRecordEntity and attaches listener objects that
 * report back through the adapter's listener field. highlightEnabled and the profile's role decide
 * how the buttons look and which ones show. ProfileDiffCallback decides when a paged update
 * rebinds a row.
 */
package com.norlabex.mars.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.entity.LocalRecordEntity
import app.util.MathUtils
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.beans.cofeebean.Country
import com.norlabex.mars.beans.cofeebean.Region
import com.norlabex.mars.beans.roast.Profile
import com.norlabex.mars.beans.roast.ProfileRole

class ProfileRecordAdapter(val appLanguage: String, val highlightEnabled: Boolean) :
    PagingDataAdapter<LocalRecordEntity, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * These callbacks are reached through the card's click listeners; while listener is null, taps
     * on the select and edit buttons only close the swipe menu.
     */
    interface ItemActionListener {
        fun onRecordSelected(recordEntity: LocalRecordEntity)
        fun onRecordEdited(recordEntity: LocalRecordEntity)
        fun onLanguageSelected(s: String)
    }

    var listener: ItemActionListener? = null;

    companion object {
        /**
         * A single callback with no state, shared by every adapter instance.
         */
        private val DIFF_CALLBACK = ProfileDiffCallback()
    }

    // 定义底部项的特殊ViewType
    private val VIEW_TYPE_FOOTER = 1001

    // 重写 getItemCount()，在数据列表的基础上加 1（为底部项留位置）
    override fun getItemCount(): Int {
        // The footer is always counted, so an empty paged list still yields one row; with 3
        // records the count is 4 and position 3 is the footer.
        return super.getItemCount() + 1
    }

    // 重写 getItemViewType()，判断是否是最后一个位置（底部项）
    override fun getItemViewType(position: Int): Int {
        // The footer is found by comparing against the padded itemCount; the value 1001 must stay
        // distinct from the view type the parent returns for records, or footer and cards would
        // share holders.
        return if (position == itemCount - 1) {
            VIEW_TYPE_FOOTER // 最后一个位置返回底部项类型
        } else {
            super.getItemViewType(position) // 其他位置走父类逻辑（根据数据类型返回）
        }
    }

    // 创建ViewHolder：根据viewType加载不同布局
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_FOOTER) {
            // 底部项ViewHolder（加载底部布局）
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_holder_feedback, parent, false)
            FooterViewHolder(view)
        } else {
            // zh_TW and zh_CN get view_holder_profile, and every other language gets
            // phone_view_holder_profile; ProfileViewHolder looks up the same ids in both layouts.
            val view: View = when (appLanguage) {
                "zh_TW", "zh_CN" -> {
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.view_holder_profile, parent, false)
                }

                else -> {
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.phone_view_holder_profile, parent, false)
                }
            }

            ProfileViewHolder(view, appLanguage)
        }
    }

    // 绑定数据：处理底部项不需要数据，只处理普通数据项
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer position returns before the holder type is checked; a null item from getItem,
        // such as a paging placeholder, leaves the card as it was.
        if (position == itemCount - 1) {
            // 底部项不需要绑定数据，直接返回
            return
        }

        // 普通数据项绑定
        if (holder is ProfileViewHolder) {
            // 获取当前位置的数据项
            getItem(position)?.let { item ->
                val mHolder: ProfileViewHolder = holder
                var mPro: Profile = item.profile
                mHolder.nameText.text = mPro.profileName
                // Cleared first, because a recycled card would otherwise keep the previous
                // record's weight when rawBeanWeight is null.
                holder.weightText.text = ""
                item.userData.rawBeanWeight?.let { it ->
                    val weight = MathUtils.toNumber(it).toInt()

                    // toInt drops any fraction from the number MathUtils.toNumber yields, so a
                    // value read as 250.8 shows as "250 g".
                    val str = String.format("%d g", weight)
                    holder.weightText.text = str
                }

                val dateTime = item.roastData.endTime
                val formattedDateTime = Common.dateTimeLocaleFormat.format(dateTime)
                holder.timeText.text = formattedDateTime
                var str = String.format("%s :", holder.itemView.context.getString(R.string.coffee_placeholder_full_name))
                holder.labelText.text = str
                // The region text always pairs a region with a country: a missing bean or region
                // falls back to Region.GA with Country.GA, and a known region with no country also
                // uses Country.GA, so the null-country and GA branches below print the same pair.
                if (item.userData.coffeeRawBean != null && item.userData.coffeeRawBean?.region != null) {
                    str = if (item.userData.coffeeRawBean?.country != null) {
                        if (item.userData.coffeeRawBean?.country == Country.GA) {
                            String.format(
                                "%s %s",
                                holder.itemView.context.getString((item.userData.coffeeRawBean?.region!!).res),
                                holder.itemView.context.getString(Country.GA.res),
                            )
                        } else {
                            String.format(
                                "%s %s",
                                holder.itemView.context.getString((item.userData.coffeeRawBean?.region!!).res),
                                holder.itemView.context.getString((item.userData.coffeeRawBean?.country!!).res),
                            )
                        }
                    } else {
                        String.format(
                            "%s %s",
                            holder.itemView.context.getString((item.userData.coffeeRawBean?.region!!).res),
                            holder.itemView.context.getString(Country.GA.res)
                        )
                    }
                    holder.regionText.text = str
                } else {
                    str = String.format(
                        "%s %s",
                        holder.itemView.context.getString(Region.GA.res),
                        holder.itemView.context.getString(Country.GA.res)
                    )
                    holder.regionText.text = str
                }
                val string = String.format("%s", holder.itemView.context.getString(R.string.green_bean_infomation))
                holder.statusText.text = string
                val beanProcessType: String? = item.userData.coffeeRawBean?.process?.let {
                    String.format(
                        "%s",
                        holder.itemView.context.getString(it.res)
                    )
                }
                // With no process the text is set to null, which TextView shows as empty, clearing
                // any value from a recycled card.
                holder.processText.text = beanProcessType

                // New listeners are made on every bind, so each captures this row's item rather
                // than one from a recycled holder; the secondary button passes 1 to
                // ClickDispatcher.
                holder.primaryButton.setOnClickListener(RecordSelectClickListener(holder, this, item))
                holder.secondaryButton.setOnClickListener(ClickDispatcher(item, holder, this, 1))
                holder.tertiaryButton.setOnClickListener(RecordEditClickListener(holder, this, item))


                // highlightEnabled is fixed for the adapter's life, so every card gets the same
                // look, and no branch restores the colours once they are greyed.
                if (!highlightEnabled) {
                    holder.secondaryButton.setBackgroundColor(Color.parseColor("#595857"))
                    holder.primaryButton.setBackgroundColor(Color.parseColor("#595857"))
                    holder.secondaryButton.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        holder.itemView.context.getDrawable(R.drawable.ic_c_arrow_gray),
                        null,
                        null
                    )
                    holder.primaryButton.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        holder.itemView.context.getDrawable(R.drawable.ic_c_arrow_gray),
                        null,
                        null
                    )
                    holder.secondaryButton.setTextColor(holder.itemView.context.getColor(R.color.diary_bottom_text_gray))
                    holder.primaryButton.setTextColor(holder.itemView.context.getColor(R.color.diary_bottom_text_gray))
                }
                // Contest, Advance, Master and Manual hide the primary button; Official, User and
                // Distributor show it. Only Manual may hide the secondary button.
                var pAttribute = mPro.profileRole
                // Both buttons are reset to visible before the role switch, so a recycled card
                // does not keep a button hidden by another record's role.
                holder.primaryButton.visibility = View.VISIBLE
                holder.secondaryButton.visibility = View.VISIBLE
                when (pAttribute) {
                    ProfileRole.Contest -> {
                        holder.primaryButton.visibility = View.GONE
                    }

                    ProfileRole.Advance -> {
                        holder.primaryButton.visibility = View.GONE
                    }

                    ProfileRole.Master -> {
                        holder.primaryButton.visibility = View.GONE
                    }

                    ProfileRole.Manual -> {
                        holder.primaryButton.visibility = View.GONE
                        // For Manual, the secondary button needs a plannedHeats list of at most 20
                        // entries: 20 shows it, 21 hides it, and null data or a null list hides it
                        // too.
                        if (mPro.data?.plannedHeats?.size != null) {
                            if (mPro.data?.plannedHeats?.size!! > 20) {
                                holder.secondaryButton.visibility = View.GONE
                            } else {
                                holder.secondaryButton.visibility = View.VISIBLE
                            }
                        } else {
                            holder.secondaryButton.visibility = View.GONE
                        }
                    }

                    ProfileRole.Official -> {
                        holder.primaryButton.visibility = View.VISIBLE
                    }

                    ProfileRole.User -> {
                        holder.primaryButton.visibility = View.VISIBLE
                    }

                    ProfileRole.Distributor -> {
                        holder.primaryButton.visibility = View.VISIBLE
                    }

                    // Share and UserResult keep both buttons shown.
                    else -> {}
                }
            }
        }
    }

    // 自定义ViewHolder
    inner class ProfileViewHolder(view: View, appLanguage: String) : RecyclerView.ViewHolder(view) {
        /**
         * Kept so the click listeners can close the swipe menu after a tap.
         */
        val swipeMenu: SwipeMenuLayout = view.findViewById(R.id.swipeMenuLayout)
        val weightText: TextView = view.findViewById(R.id.weightText)
        val nameText: TextView = view.findViewById(R.id.nameText)
        val timeText: TextView = view.findViewById(R.id.timeText)
        val labelText: TextView = view.findViewById(R.id.labelText)
        val regionText: TextView = view.findViewById(R.id.regionText)
        val statusText: TextView = view.findViewById(R.id.statusText)
        val processText: TextView = view.findViewById(R.id.processText)
        val primaryButton: TextView
        val secondaryButton: TextView
        val tertiaryButton: TextView

        /**
         * Both language branches look up the same ids, so each card layout must define
         * primaryButton, secondaryButton and tertiaryButton.
         */
        init {
            when (appLanguage) {
                "zh_TW", "zh_CN" -> {
                    view.findViewById<View>(R.id.divideView)
                    primaryButton = view.findViewById(R.id.primaryButton)
                    secondaryButton = view.findViewById(R.id.secondaryButton)
                    tertiaryButton = view.findViewById(R.id.tertiaryButton)
                }

                else -> {
                    view.findViewById<View>(R.id.divideView)
                    primaryButton = view.findViewById(R.id.primaryButton)
                    secondaryButton = view.findViewById(R.id.secondaryButton)
                    tertiaryButton = view.findViewById(R.id.tertiaryButton)
                }
            }

        }

    }

    // 底部项的ViewHolder（简单展示，无需复杂逻辑）
    inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)


    class ProfileDiffCallback : DiffUtil.ItemCallback<LocalRecordEntity>() {
        override fun areItemsTheSame(oldItem: LocalRecordEntity, newItem: LocalRecordEntity): Boolean {
            // Rows are matched by cloudId alone, so a record keeps its row across pages as long as
            // that id stays the same.
            return oldItem.cloudId == newItem.cloudId
        }

        override fun areContentsTheSame(oldItem: LocalRecordEntity, newItem: LocalRecordEntity): Boolean {
            // Contents compare only cloudId and userData with equals; a change confined to profile
            // or roastData is not seen as a change, so the row keeps its earlier binding.
            return oldItem.cloudId == newItem.cloudId && oldItem.userData == newItem.userData
        }
    }


}
