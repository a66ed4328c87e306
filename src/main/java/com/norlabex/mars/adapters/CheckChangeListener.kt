package com.norlabex.mars.adapters

import android.widget.CompoundButton
import com.norlabex.mars.fragments.FragHistoryTwiceVsChart

/**
 * 处理选择状态变化的监听器
 * 当复选框的选中状态发生变化时响应
 */
class CheckChangeListener(private val target: Any, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    
    /**
     * 重写复选框状态变化响应函数
     * @param buttonView 被点击的复选框视图
     * @param isChecked 复选框的新状态
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // kind 0 requires target to be ProfileControlAdapter.SelectedHeat. Any other kind casts
        // target to FragHistoryTwiceVsChart, and a mismatched target throws ClassCastException.
        when(kind){
            // 對於選擇加熱順序使用的adapter,存儲選中狀態
            0-> (target as ProfileControlAdapter.SelectedHeat).apply {
                this.selected = isChecked
            }
            // 對於歷史記錄對比的adapter
            else -> (target as FragHistoryTwiceVsChart).apply {
                // 尚未選定曲線時不處理
                val curveId = resultBId
                if (curveId != null) {
                    // The id of record B is the curve index.
                    val serviceVariable = curveId.toInt()
                    // 切換對應曲線的顯示
                    binding!!.chart.roastValueVisible(isChecked, serviceVariable)
                }
            }
        }
    }
}
