/*
 * Observes String values and ignores each one, since onChanged has an empty body.
 */
package com.norlabex.mars.fragments.dialog;

import androidx.lifecycle.Observer;

public final class BleScanResultObserver implements Observer<String> {
  @Override
  public void onChanged(String s) {
	}
}
