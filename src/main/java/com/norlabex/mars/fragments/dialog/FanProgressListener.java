/*
 * Moves a fan value typed in the dialog onto the fan seek bar and the graph. The seek bar position
 * is offset by a minimum that depends on the roasting stage.
 */
package com.norlabex.mars.fragments.dialog;

import com.norlabex.mars.decorators.EdittextValue;
import com.norlabex.mars.viewmodel.RoastViewModel;

public final class FanProgressListener implements EdittextValue.ValueChangeListener {
  public final RoastSettingsDialog dialog;

  public FanProgressListener(RoastSettingsDialog dialog) {
	this.dialog = dialog;
  }

  @Override
  public void onValueChanged(int value) {
	int currentFanValue = value;
	int minFanSpeed = 0;
	// 크랙 단계에서 세부값 셋팅
	if (dialog.roastingStatus == RoastViewModel.RoastingStatus.Crack1) {
	  minFanSpeed = RoastSettingsDialog.fanMinCrack1;
	} else if (dialog.roastingStatus == RoastViewModel.RoastingStatus.Crack2) {
	  // 2차 크랙 단계에서는 값 제한 적용
	  currentFanValue = dialog.applyHeatLimit(currentFanValue);
	  // In Crack1 a typed 60 sits at seek position 60 - fanMinCrack1, and the graph gets 60. In
	  // Crack2 the value passes through applyHeatLimit before the fanMin offset. Other stages use
	  // an offset of 0.
	  minFanSpeed = RoastSettingsDialog.fanMin;
	}

	// 슬라이더 바인딩
	dialog.fanSeekBar.setProgress(currentFanValue - minFanSpeed);
	// 그래프 바인딩
	dialog.heatInfo.setFanspeed(currentFanValue);
  }
}
