/*
 * Enables the share dialog's send button only while the email field holds a non-empty string that
 * matches Android's EMAIL_ADDRESS pattern. The check runs again on every text change.
 */
package com.norlabex.mars.fragments.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;

public final class EmailTextWatcher implements TextWatcher {
  public final ShareEmailDialog dialog;

  public EmailTextWatcher(ShareEmailDialog dialog) {
	this.dialog = dialog;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
	// 이메일 형식 유효성 검사
	boolean isValidEmail = !TextUtils.isEmpty(s)
			&& Patterns.EMAIL_ADDRESS.matcher(s).matches();
	// Any edit that breaks the match, such as deleting the @, disables the button again.
	this.dialog.sendButton.setEnabled(isValidEmail);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

}
