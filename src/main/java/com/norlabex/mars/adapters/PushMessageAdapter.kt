/*
 * Lists PushMessage items in a paged RecyclerView. Each bind stores the item on its
 * PushMessageViewHolder, fills the title and body, and loads the image with Glide, center-cropped.
 * It also attaches an ActionClickListener that gets the kind 1, the message and the holder.
 * diffCallback keys rows by messageId and rebinds a row only when its content changes.
 */
package com.norlabex.mars.adapters

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norlabex.mars.ActionClickListener
import com.norlabex.mars.persistence.entity.PushMessage

/**
 * 推送消息適配器 - 用於在RecyclerView中顯示推送消息列表
 * 使用Paging庫支持分頁加載和高效的數據更新
 */
class PushMessageAdapter : PagingDataAdapter<PushMessage, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * 綁定視圖和數據，將消息數據顯示在視圖上
     * 設置標題、內容、圖片和點擊事件
     * @param holder 視圖持有者
     * @param position 項目位置
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // 將ViewHolder轉換為PushMessageViewHolder類型
        holder as PushMessageViewHolder
        // 獲取當前位置的消息數據
        holder.pushMessage = getItem(position)
        // 顯示消息標題和內容
        holder.titleText.text = holder.pushMessage?.messageTitle
        // Title, body and image all read the stored pushMessage. When getItem returns null for a
        // position that is not loaded yet, the texts are set to null and Glide gets a null model.
        holder.bodyText.text = holder.pushMessage?.messageBody
        // 使用Glide加載圖片
        Glide.with(holder.itemView)
            .load(holder.pushMessage?.messageImage)
            .centerCrop()
            .into(holder.iconView)
        // 設置項目點擊監聽器
        holder.itemView.setOnClickListener(ActionClickListener(1, holder.pushMessage, holder))
    }

    /**
     * 創建ViewHolder實例
     * @param parent 父ViewGroup
     * @param viewType 視圖類型
     * @return 新創建的ViewHolder
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = PushMessageViewHolder(parent)

    /**
     * diffCallback is public, unlike the one in CoffeeBeanPagingAdapter.
     */
    companion object {
        /**
         * 差異回調，用於高效地計算數據集中的變化
         * 判斷項目是否相同以及內容是否相同
         */
        val diffCallback = object : DiffUtil.ItemCallback<PushMessage>() {
            override fun areItemsTheSame(oldItem: PushMessage, newItem: PushMessage): Boolean {
                // Messages with the same messageId count as the same row, even when other fields
                // differ.
                return oldItem.messageId == newItem.messageId
            }

            override fun areContentsTheSame(oldItem: PushMessage, newItem: PushMessage): Boolean {
                // Only content decides whether a row with the same messageId is rebound.
                return oldItem.content == newItem.content
            }
        }
    }
}
