package com.norlabex.mars.fragments.dialog

import android.widget.SeekBar
import com.norlabex.mars.Common

/**
 * 功能: 处理 Preheat 预热温度 SeekBar 的拖动。
 *
 * 展示: 进度按步长 5 取整，再加上起始值（[owner].isR1 为 true 时 175，否则 155）；
 * Common.isCloudEnabled 为 false 时经 celsiusToFahrenheit 转换后显示。
 *
 * 数据: 拖动时更新 [owner].heat 的温度，并写入 [owner].binding 的 preheatBinding.valueInput。
 */
class TemperatureSeekBarListener(val owner: PreheatTempDialog) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Rounds to the nearest multiple of 5: progress 12 gives 10, and 13 gives 15.
        var offset=Math.round(progress.toFloat() /5)*5
        val param =
            offset.plus( if (owner.isR1==true) 175 else
                155)
        owner.heat.temperature = param

        // heat keeps the unconverted value; only the shown text is converted.
        val displayed = if (!Common.isCloudEnabled) Common.celsiusToFahrenheit(param.toDouble()).toInt() else param
        owner.binding!!.preheatBinding.valueInput.setText(String.format("%d", displayed))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
