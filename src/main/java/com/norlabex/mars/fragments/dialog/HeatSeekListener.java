/*
 * Turns user drags on the heat seek bar into a heat value rounded down to a multiple of five. In
 * Crack2 the value is limited by applyFanLimit, and the result is shown in the heat text field and
 * the graph.
 */
package com.norlabex.mars.fragments.dialog;

import android.widget.SeekBar;

import com.norlabex.mars.viewmodel.RoastViewModel;

public final class HeatSeekListener implements SeekBar.OnSeekBarChangeListener {
  public final RoastSettingsDialog dialog;

  public HeatSeekListener(RoastSettingsDialog dialog) {
	this.dialog = dialog;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	// Changes made from code are skipped. Outside Crack2, a drag to 48 yields 45.
	if (fromUser) {
	  // 5단위로 내림
	  progress = progress / 5 * 5;
	  // 화력 현재 값
	  int currentHeatValue = progress;

	  // 2차 크랙 단계에서는 값 제한 적용
	  if (dialog.roastingStatus == RoastViewModel.RoastingStatus.Crack2) {
		currentHeatValue = dialog.applyFanLimit(currentHeatValue);
	  }

	  // 숫자 입력창 바인딩
	  dialog.heatInput.setText(String.format("%d", currentHeatValue));
	  // 그래프 바인딩
	  dialog.heatInfo.setHeatpower(currentHeatValue);
	}
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }
}
