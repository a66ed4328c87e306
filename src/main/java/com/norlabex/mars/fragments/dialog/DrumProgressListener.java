/*
 * Copies a drum value typed into the dialog's text field to the drum seek bar and the graph,
 * without rounding.
 */
package com.norlabex.mars.fragments.dialog;

import com.norlabex.mars.decorators.EdittextValue;

public final class DrumProgressListener implements EdittextValue.ValueChangeListener {
  public final  RoastSettingsDialog dialog;

  public DrumProgressListener(RoastSettingsDialog dialog){
	this.dialog = dialog;
  }

  /**
   * Because setProgress is called from code, DrumSeekListener gets fromUser false, so the text is
   * not written back.
   */
  @Override
  public void onValueChanged(int value) {
	// 슬라이드바 바인딩
	dialog.drumSeekBar.setProgress(value);
	// 그래프 바인딩
	dialog.heatInfo.setDrumspeed(value);
  }
}
