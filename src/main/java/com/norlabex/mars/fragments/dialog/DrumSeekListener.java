/*
 * Turns user drags on the drum seek bar into a value rounded down to a multiple of five, then
 * writes it to the drum text field and the graph.
 */
package com.norlabex.mars.fragments.dialog;

import android.widget.SeekBar;

public final class DrumSeekListener implements SeekBar.OnSeekBarChangeListener {
  public final  RoastSettingsDialog dialog;

  public DrumSeekListener(RoastSettingsDialog dialog){
	this.dialog = dialog;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	// Changes made from code are skipped. A drag to 37 becomes 35 through integer division and
	// shows as "35".
	if (fromUser) {
	  // 5단위로 내림
	  progress = progress / 5 * 5;
	  // 숫자 입력창 바인딩
	  dialog.drumInput.setText(String.format("%d", progress));
	  // 그래프 바인딩
	  dialog.heatInfo.setDrumspeed(progress);
	}
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }
}
