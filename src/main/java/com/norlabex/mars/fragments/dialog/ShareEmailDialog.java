/*
 * Dialog for sharing with another account by email, or for removing the share tied to
 * accountEmail. onViewCreated looks up the views, prefills the input with the address last stored
 * under LASTSHAREACCOUNT in the MARS_PREF preferences, and attaches EmailTextWatcher to gate the
 * send button. onClick routes the buttons: confirm reports onEmailDeleted, back reveals the entry
 * panel, and send builds a PostShareProfile, saves the address and reports onEmailSubmitted. The
 * view fields stay null until onViewCreated runs, and clicks depend on them.
 */
package com.norlabex.mars.fragments.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norlabex.mars.R;
import roast.beans.PostShareProfile;

public final class ShareEmailDialog extends BaseBindingDialog<ShareEmailDialog.ShareEmailListener> implements View.OnClickListener {

  /**
   * Callbacks to the host. Each one fires just before the dialog dismisses itself.
   */
  public interface ShareEmailListener {
	  void onEmailSubmitted(PostShareProfile user);

	  void onEmailDeleted(String s);
  }

  /**
   * Account address passed in at construction. It is the argument to onEmailDeleted and the second
   * argument of PostShareProfile.
   */
  public String accountEmail = null;
  public final ShareEmailListener listener;
  public Button confirmButton;
  public ImageButton closeButton;
  public Button backButton;
  public Button sendButton;
  public LinearLayout firstPanel;
  public LinearLayout secondPanel;
  public EditText emailInput;
  public TextView messageText;

  /**
   * Last shared address, read from preferences in onViewCreated.
   */
  public String savedEmail = "";

  public ShareEmailDialog(String email, ShareEmailListener listener) {
	this.accountEmail = email;
	this.listener = listener;
  }
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
  }


  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
	return inflater.inflate(R.layout.dialog_pop_email, container, false);
  }

  @Override
  public void onClick(View view) {
	int id = view.getId();
	String email1 = this.accountEmail;
	ShareEmailListener listener1 = this.listener;

	switch (id) {
	  // Confirm removes the share for accountEmail, not for the typed address.
	  case R.id.bt_tk_confirm:
		listener1.onEmailDeleted(email1);
		dismiss(); // 팝업 닫기
		break;
	case R.id.bt_tk_close:
		dismiss();
		break;
	  // Back hides the first panel, shows the email entry panel and the send button, and swaps the
	  // message to s_66.
	  case R.id.bt_tk_back:
		firstPanel.setVisibility(View.GONE);
		secondPanel.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.VISIBLE);
		messageText.setText(getString(R.string.s_66));
		getDialog().setCanceledOnTouchOutside(true);
		getDialog().setCancelable(false);
		break;
	  case R.id.bt_sendinput: {
	final String email = emailInput.getText().toString().trim();
	if (email != null) {
	  PostShareProfile user = new PostShareProfile(emailInput.getText().toString().trim(), email1);
	  SharedPreferences prefs = requireContext().getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE);
	  prefs.edit().putString("LASTSHAREACCOUNT", emailInput.getText().toString().trim()).apply();
	  listener1.onEmailSubmitted(user);
	  dismiss();
	}

	break;
  }
 }
}

@Override
public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
  super.onViewCreated(view, savedInstanceState);
  confirmButton = view.findViewById(R.id.bt_tk_confirm);
  backButton = view.findViewById(R.id.bt_tk_back);
  closeButton = view.findViewById(R.id.bt_tk_close);
  sendButton = view.findViewById(R.id.bt_sendinput);
  firstPanel = view.findViewById(R.id.pn_first);
  secondPanel = view.findViewById(R.id.pn_second);
  emailInput = view.findViewById(R.id.ed_finput);
  messageText = view.findViewById(R.id.text_message);
  // Message for the first panel. The back button later replaces it with s_66.
  messageText.setText(getString(R.string.s_65));

  savedEmail = requireActivity().getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE).getString("LASTSHAREACCOUNT", "");
  emailInput.setText(savedEmail);

  if (confirmButton != null)  confirmButton.setOnClickListener(this);
  if (backButton != null) backButton.setOnClickListener(this);
  if (sendButton != null) sendButton.setOnClickListener(this);
  if (closeButton != null)  closeButton.setOnClickListener(this);

  // The prefill by setText ran before the watcher was attached, so the saved address is checked
  // once here.
  if(savedEmail != "") {
	boolean isValid = Patterns.EMAIL_ADDRESS.matcher(savedEmail).matches(); // 이메일 형식 유효성 검사
	if(isValid) this.sendButton.setEnabled(true);
  }

  emailInput.addTextChangedListener(new EmailTextWatcher(this) );

  applyBottomSheet();
}

 @Override
 public void onResume() {
	  super.onResume();
  }

 }
