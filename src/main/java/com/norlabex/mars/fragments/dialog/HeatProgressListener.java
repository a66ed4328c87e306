/*
 * Moves a heat value typed in the dialog onto the heat seek bar and the graph. During Crack2 the
 * value first passes through the dialog's applyFanLimit.
 */
package com.norlabex.mars.fragments.dialog;

import com.norlabex.mars.decorators.EdittextValue;
import com.norlabex.mars.viewmodel.RoastViewModel;

public final class HeatProgressListener implements EdittextValue.ValueChangeListener {
  public final RoastSettingsDialog dialog;

  public HeatProgressListener(RoastSettingsDialog dialog) {
	this.dialog = dialog;
  }

  /**
   * Unlike the fan bar, the heat bar has no offset, so its position equals the heat value.
   */
  @Override
  public void onValueChanged(int value) {
	// 화력 현재 값
	int currentHeatValue = value;
	// 2차 크랙 단계에서는 값 제한 적용
	if (dialog.roastingStatus == RoastViewModel.RoastingStatus.Crack2) {
	  currentHeatValue = dialog.applyFanLimit(currentHeatValue);
	}
	// 슬라이드바 바인딩
	dialog.heatSeekBar.setProgress(currentHeatValue);
	// 그래프 바인딩
	dialog.heatInfo.setHeatpower(currentHeatValue);
  }
}
