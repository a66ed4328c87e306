/*
 * Mirrors the cloud on/off radio pair into the global Common.isCloudEnabled flag.
 */
package com.norlabex.mars.fragments.dialog;

import android.widget.RadioGroup;

import com.norlabex.mars.Common;
import com.norlabex.mars.R;

public final class CommonDToggleListener implements RadioGroup.OnCheckedChangeListener {
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
	// Any other checked id, including -1 after the group is cleared, leaves the flag unchanged.
	switch (checkedId) {
	  case R.id.radio_cloud_on:
		Common.isCloudEnabled = true;
		break;
	  case R.id.radio_cloud_off:
		Common.isCloudEnabled = false;
		break;
	}
  }
}
