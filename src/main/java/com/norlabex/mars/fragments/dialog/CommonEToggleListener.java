/*
 * Mirrors the BLE on/off radio pair into the global Common.isBleEnabled flag.
 */
package com.norlabex.mars.fragments.dialog;

import android.widget.RadioGroup;

import com.norlabex.mars.Common;
import com.norlabex.mars.R;

public final class CommonEToggleListener implements RadioGroup.OnCheckedChangeListener {
  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int i) {
	// Other checked ids, such as -1 after a cleared group, leave the flag as it was.
	switch (i) {
	  case R.id.radio_ble_on:
		Common.isBleEnabled = true;
		break;
	  case R.id.radio_ble_off:
		Common.isBleEnabled = false;
		break;
	}
  }
}
