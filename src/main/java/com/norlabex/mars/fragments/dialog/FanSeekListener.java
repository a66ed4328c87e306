/*
 * Converts user drags on the fan seek bar into fan values. The position is rounded down to a
 * multiple of five, raised by the stage's minimum, limited in Crack2, and then written to the fan
 * text field and the graph.
 */
package com.norlabex.mars.fragments.dialog;

import android.widget.SeekBar;

import com.norlabex.mars.viewmodel.RoastViewModel;

public final class FanSeekListener implements SeekBar.OnSeekBarChangeListener {
  public final  RoastSettingsDialog dialog;

  public FanSeekListener(RoastSettingsDialog dialog){
	this.dialog = dialog;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	if (fromUser) {
	  // The minimum stays 0 outside the crack stages, so there the position is the fan value
	  // itself.
	  int minFanSpeed = 0;
	  // 크랙 단계 세부 설정
	  if (dialog.roastingStatus == RoastViewModel.RoastingStatus.Crack1) {
		minFanSpeed = RoastSettingsDialog.fanMinCrack1;
	  } else if (dialog.roastingStatus == RoastViewModel.RoastingStatus.Crack2) {
		// 크랙 단계 셋팅
		minFanSpeed = RoastSettingsDialog.fanMin;
	  }
	  // 5단위로 내림
	  progress = progress / 5 * 5;
	  // Adding the minimum after rounding undoes FanProgressListener's subtraction. In Crack1, a
	  // drag to 23 gives 20 + fanMinCrack1.
	  progress += minFanSpeed;
	  // 팬 현재 값
	  int currentFanValue = progress;
	  // 2차 크랙 단계에서는 값 제한 적용
	  if (dialog.roastingStatus == RoastViewModel.RoastingStatus.Crack2) {
		currentFanValue = dialog.applyHeatLimit(currentFanValue);
	  }
	  // 숫자 입력창 바인딩
	  dialog.fanInput.setText(String.format("%d", currentFanValue));
	  // 그래프 바인딩
	  dialog.heatInfo.setFanspeed(currentFanValue);
	}
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }
}
