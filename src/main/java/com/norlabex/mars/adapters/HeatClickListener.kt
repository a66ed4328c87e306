package com.norlabex.mars.adapters

import android.view.View

/**
 * 處理加熱項目點擊的監聽器
 * 當用戶點擊某個加熱選項時響應
 */
class HeatClickListener(
    private val adapter: ProfileControlAdapter,
    private val holder: ProfileControlAdapter.HeatViewHolder, 
    private val item: ProfileControlAdapter.SelectedHeat
) : View.OnClickListener {
    
    /**
     * 重寫點擊響應函數
     * @param view 被點擊的視圖
     */
    override fun onClick(view: View?) {
        // 获取点击的项目位置
        val position = holder.adapterPosition
        // 通知適配器項目被點擊
        adapter.listener.onItemSelected(position, item)
    }
}
