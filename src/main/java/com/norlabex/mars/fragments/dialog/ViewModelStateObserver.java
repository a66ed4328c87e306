/*
 * Registered by TokenShareDialog on its password form. Each change only reads
 * TokenShareDialog.defaultValue into a local.
 */
package com.norlabex.mars.fragments.dialog;

import androidx.lifecycle.Observer;

import app.benefits.PasswordChange;

public final class ViewModelStateObserver implements Observer<PasswordChange> {
  @Override
  public void onChanged(PasswordChange passwordForm) {

	int state = TokenShareDialog.defaultValue;
  }
}
