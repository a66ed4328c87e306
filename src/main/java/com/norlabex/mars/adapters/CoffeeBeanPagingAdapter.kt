/*
 * Shows LocalProfileEntity rows in a paged RecyclerView. onCreateViewHolder picks the layout from
 * appLanguage and the holder type from filterFunction. Advance and Contest get DetailViewHolder,
 * which shows origin, process and flavor. Every other mode gets SimpleViewHolder, which shows
 * support model and voltage. Both holders use the same view ids, and each bind first restores the
 * background and text colours captured when the holder was built, so a recycled row never keeps
 * the previous item's roast colour. diffCallback treats rows with the same cloudId as one row, and
 * rebinds one when any field it displays differs.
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
import com.norlabex.mars.beans.cofeebean.Country
import com.norlabex.mars.beans.cofeebean.Process
import com.norlabex.mars.beans.cofeebean.Region
import com.norlabex.mars.beans.cofeebean.RoastDegree
import com.norlabex.mars.beans.searchhistory.FilterFunction
import app.entity.LocalProfileEntity

/**
 * 配方列表的分頁適配器
 * 
 * @param appLanguage 應用語言代碼
 * @param filterFunction 過濾功能類型
 */
class CoffeeBeanPagingAdapter(
    private val appLanguage: String, 
    private val filterFunction: FilterFunction
) : PagingDataAdapter<LocalProfileEntity, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * 根據當前語言和過濾功能創建對應的視圖持有者
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 根據語言選擇對應的布局資源
        val itemView = if (appLanguage == "zh_TW" || appLanguage == "zh_CN") {
            // Only the exact codes "zh_TW" and "zh_CN" get this layout.
            LayoutInflater.from(parent.context).inflate(R.layout.chart_control_profile_item_st, parent, false)
        } else {
            // Every other code gets this layout, including other Chinese variants such as "zh_HK"
            // and any empty or unknown code.
            LayoutInflater.from(parent.context).inflate(R.layout.chart_control_profile_item_nd, parent, false)
        }
        
        // 根據過濾功能類型創建不同的視圖持有者
        return when (filterFunction) {
            // 進階或競賽模式顯示詳細信息
            FilterFunction.Advance, FilterFunction.Contest -> DetailViewHolder(itemView, appLanguage)
            // 其他模式顯示簡單信息
            else -> SimpleViewHolder(itemView, appLanguage)
        }
    }

    /**
     * 將數據綁定到對應的視圖持有者
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // 獲取當前位置的數據並綁定到視圖
        getItem(position)?.let {
            // 根據不同的視圖持有者類型執行不同的綁定方法
            when (holder) {
                is DetailViewHolder -> {
                    // filterFunction is fixed for the adapter, so every holder it creates has the
                    // same type and the else branch's cast matches. getItem returns null for a
                    // position that is not loaded yet, and such a row is not bound at all.
                    holder.bindHolder(it)
                }
                else -> (holder as SimpleViewHolder).bindHolder(it)
            }
        }
    }

    /**
     * 顯示詳細信息的視圖持有者
     * 包含咖啡豆的完整信息
     */
    inner class DetailViewHolder(itemView: View, private val appLanguage: String) : RecyclerView.ViewHolder(itemView) {
        // 視圖元素引用
        val swipeMenu: SwipeMenuLayout = itemView.findViewById(R.id.sm)
        /**
         * tv_degree holds the flavor text in this holder, not the roast degree. view_icon_light is
         * the coloured dot that marks the roast degree.
         */
        val backgroundView: View = itemView.findViewById(R.id.view_icon_light)
        val weightView: TextView = itemView.findViewById(R.id.tv_weight)
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val degreeView: TextView = itemView.findViewById(R.id.tv_degree)
        val labelView: TextView = itemView.findViewById(R.id.tv_f_label)
        val originView: TextView = itemView.findViewById(R.id.tv_origin)
        /**
         * These defaults are read from the freshly inflated layout before any bind changes them.
         * bindHolder writes them back first, so a recycled row starts from the layout's look
         * before the current item's roast colour or flavor is applied.
         */
        private val defaultBackground = backgroundView.background
        private val defaultNameColors = nameView.textColors
        private val defaultDegreeColors = degreeView.textColors
        private val defaultDegreeText = degreeView.text
        /**
         * tv_s_suffix holds the process label and tv_s_method holds the process name.
         */
        val suffixView: TextView = itemView.findViewById(R.id.tv_s_suffix)
        val processView: TextView = itemView.findViewById(R.id.tv_s_method)
        
        /**
         * 將咖啡豆數據綁定到視圖元素
         */
        fun bindHolder(item: LocalProfileEntity) {
            // Inside apply, name, rawBeanWeight, coffeeRawBean, expectedResult and
            // localeDictionary refer to the item's own properties.
            item.apply {
                // 禁用滑動菜單
                swipeMenu.apply {
                    // Swiping is turned off on every bind, so the SwipeMenuLayout behaves as a
                    // plain row in this list.
                    isSwipeEnable = false
                    setIos(false)
                }
                
                // 設置重量文本
                val weight = "%d g".format(rawBeanWeight)
                // %d needs an integral rawBeanWeight. A weight of 250 gives "250 g".
                weightView.text = weight

                // 設置名稱，優先使用本地化名稱
                var profileName: String? = name
                // When localeDictionary and its profileName are both present, getKeyValue's result
                // for appLanguage replaces name as it is. name is used only when one of the two is
                // null.
                localeDictionary?.profileName?.let { localBook ->
                    profileName = localBook.getKeyValue(appLanguage)
                }
                nameView.text = profileName
                
                // 設置標籤文本
                val label = "%s :".format(itemView.context.getString(R.string.profile_detail_f_label))
                // The format gives "<label> :", with a space before the colon. SimpleViewHolder
                // uses "<label>: " instead.
                labelView.text = label
                
                // 設置產地信息，包括地區和國家
                val origin = "%s %s".format(
                    coffeeRawBean.region?.res?.let { itemView.context.getString(it) } ?: itemView.context.getString(Region.GA.res),
                    coffeeRawBean.country?.res?.let { itemView.context.getString(it) } ?: itemView.context.getString(Country.GA.res)
                )
                // The result is "<region> <country>". A null region or country, or one whose res
                // is null, falls back to the GA entry for that part only.
                originView.text = origin
                
                // 設置處理方式
                val suffix = "%s ".format(itemView.context.getString(R.string.profile_detail_s_suffix))
                suffixView.text = suffix
                // A missing process falls back to Process.GA, so the method text is never left
                // empty.
                processView.text = coffeeRawBean.process?.let { itemView.context.getString(it.res) }
                    ?: itemView.context.getString(Process.GA.res)

                // 根據預期烘焙結果的烘焙程度設置背景顏色
                backgroundView.background = defaultBackground
                // Both text colours are reset, because the roast branches below tint the name and
                // flavor text together.
                nameView.setTextColor(defaultNameColors)
                degreeView.setTextColor(defaultDegreeColors)
                expectedResult?.apply {
                    // Colours are set only for Light, Medium and Dark. Other degrees, or a null
                    // expectedResult, keep the layout's original background and text colours.
                    when (RoastDegree.setRoastDegree(roastDegreeShell)) {
                        // RoastDegree.setRoastDegree maps roastDegreeShell to a RoastDegree. Light
                        // gets the brown dot and b27b21 text, Medium the yellow dot and f5c403
                        // text, and Dark the orange dot and f5871e text.
                        RoastDegree.Light -> {
                            backgroundView.setBackgroundResource(R.drawable.shape_dot_brown)
                            nameView.setTextColor(itemView.context.getColor(R.color.color_b27b21))
                            degreeView.setTextColor(itemView.context.getColor(R.color.color_b27b21))
                        }
                        RoastDegree.Medium -> {
                            backgroundView.setBackgroundResource(R.drawable.shape_dot_yellow)
                            nameView.setTextColor(itemView.context.getColor(R.color.color_f5c403))
                            degreeView.setTextColor(itemView.context.getColor(R.color.color_f5c403))                        }
                        RoastDegree.Dark -> {
                            backgroundView.setBackgroundResource(R.drawable.shape_dot_orange)
                            nameView.setTextColor(itemView.context.getColor(R.color.color_f5871e))
                            degreeView.setTextColor(itemView.context.getColor(R.color.color_f5871e))                        }
                        else -> {}
                    }
                }
                
                // 顯示風味描述
                degreeView.text = defaultDegreeText
                // The original text is restored above first, so a recycled row whose new item has
                // no flavor does not show the previous item's flavor.
                expectedResult?.flavor?.apply {
                    // tv_degree shows the flavor text, not the roast degree. With no flavor, it
                    // shows the layout's original text.
                    degreeView.setText(this.res)
                }
            }
        }
    }

    /**
     * 顯示簡化信息的視圖持有者
     * 包含咖啡豆的基本信息
     */
    inner class SimpleViewHolder(itemView: View, private val appLanguage: String) : RecyclerView.ViewHolder(itemView) {
        // 視圖元素引用
        val swipeMenu: SwipeMenuLayout = itemView.findViewById(R.id.sm)
        /**
         * The ids are the same as DetailViewHolder's, but tv_f_label, tv_origin, tv_s_suffix and
         * tv_s_method show support information here.
         */
        val backgroundView: View = itemView.findViewById(R.id.view_icon_light)
        val weightView: TextView = itemView.findViewById(R.id.tv_weight)
        /**
         * tv_degree is hidden on every bind, because this row shows no flavor.
         */
        val hiddenView: TextView = itemView.findViewById(R.id.tv_degree)
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val labelView: TextView = itemView.findViewById(R.id.tv_f_label)
        val valueView: TextView = itemView.findViewById(R.id.tv_origin)
        /**
         * Only the background and name colour are captured, because only these are changed on bind
         * while tv_degree stays hidden.
         */
        private val defaultBackground = backgroundView.background
        private val defaultNameColors = nameView.textColors
        val suffixView: TextView = itemView.findViewById(R.id.tv_s_suffix)
        val processView: TextView = itemView.findViewById(R.id.tv_s_method)
        
        /**
         * 將咖啡豆數據綁定到視圖元素
         */
        fun bindHolder(item: LocalProfileEntity) {
            item.apply {
                // 禁用滑動菜單
                swipeMenu.apply {
                    isSwipeEnable = false
                    setIos(false)
                }
                // The name is chosen as in DetailViewHolder: the localized value replaces name
                // whenever localeDictionary.profileName is present.
                var profileName: String? = name
                localeDictionary?.profileName?.let { localBook ->
                    profileName = localBook.getKeyValue(appLanguage)
                }
                nameView.apply {
                    text = profileName
                    // A TextView scrolls a marquee only while it is selected, so this lets a long
                    // name scroll if the layout sets marquee ellipsizing.
                    isSelected = true
                }
                // 隱藏不需要的視圖
                hiddenView.visibility = View.GONE
                
                // 設置重量文本
                val weight = "%d g".format(rawBeanWeight)
                weightView.text = weight
                
                // 設置支持型號信息
                val label = "%s: ".format(itemView.context.getString(R.string.support_info_ab_0))
                // The label reads "<text>: ", with the colon before the space, unlike the detail
                // row.
                labelView.text = label
                val value = "%s".format(supportModel)
                // supportModel is shown in tv_origin, which is the origin field in the detail row.
                valueView.text = value
                
                // 設置電壓信息
                val suffix = "%s: ".format(itemView.context.getString(R.string.support_info_ab_1))
                // The voltage label goes in tv_s_suffix and its value in tv_s_method.
                suffixView.text = suffix
                
                // 根據電壓值設置顯示內容
                val voltage = when (supportVoltage) {
                    "AC100", "AC110" -> "110V"
                    "AC220" -> "220V"
                    else -> itemView.context.getString(R.string.all_service_hint1)
                }
                // The value shows 110V for "AC100" or "AC110" and 220V for "AC220". Anything else,
                // including null, shows all_service_hint1.
                processView.text = voltage

                // 根據預期烘焙結果的烘焙程度設置背景顏色
                backgroundView.background = defaultBackground
                nameView.setTextColor(defaultNameColors)
                expectedResult?.apply {
                    // Only the name and the dot are tinted here. tv_degree is gone, so it gets no
                    // colour.
                    when (RoastDegree.setRoastDegree(roastDegreeShell)) {
                        RoastDegree.Light -> {
                            backgroundView.setBackgroundResource(R.drawable.shape_dot_brown)
                            nameView.setTextColor(itemView.context.getColor(R.color.color_b27b21))
                        }
                        RoastDegree.Medium -> {
                            backgroundView.setBackgroundResource(R.drawable.shape_dot_yellow)
                            nameView.setTextColor(itemView.context.getColor(R.color.color_f5c403))
                        }
                        RoastDegree.Dark -> {
                            backgroundView.setBackgroundResource(R.drawable.shape_dot_orange)
                            nameView.setTextColor(itemView.context.getColor(R.color.color_f5871e))
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * The comparator is private to the companion object, but the constructor can still pass it to
     * PagingDataAdapter.
     */
    companion object {
        // 用於比較項目是否相同
        private val diffCallback = object : DiffUtil.ItemCallback<LocalProfileEntity>() {
            /**
             * 判斷兩個項目是否為同一項目
             * 通過cloudId進行比較
             */
            override fun areItemsTheSame(
                oldItem: LocalProfileEntity,
                newItem: LocalProfileEntity
            ): Boolean {
                // Identity is cloudId alone. An item that keeps its cloudId but changes displayed
                // fields is rebound in place instead of being removed and re-inserted.
                return oldItem.cloudId == newItem.cloudId
            }
    
            /**
             * 判斷兩個項目的內容是否相同
             * 比較名稱、重量和咖啡豆信息
             */
            override fun areContentsTheSame(
                oldItem: LocalProfileEntity,
                newItem: LocalProfileEntity
            ): Boolean {
                // Every field the rows display is compared, so a change to any of them rebinds
                // the row.
                return (oldItem.name == newItem.name
                        && oldItem.rawBeanWeight == newItem.rawBeanWeight
                        && oldItem.coffeeRawBean == newItem.coffeeRawBean
                        && oldItem.expectedResult == newItem.expectedResult
                        && oldItem.localeDictionary == newItem.localeDictionary
                        && oldItem.supportModel == newItem.supportModel
                        && oldItem.supportVoltage == newItem.supportVoltage)
            }
        }
    }
}
