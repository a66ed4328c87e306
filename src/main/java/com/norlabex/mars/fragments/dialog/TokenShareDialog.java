/*
 * Dialog that submits a password-change form held in AccountFormViewModel. onCreateView inflates
 * dialog_change_pwd through data binding and creates the view model. onViewCreated then wires the
 * save and cancel buttons and observes the form and result LiveData, which requires the view model
 * to exist already. Save stamps the form with the token from AppContainer, sets saving to true and
 * queues updatePassword on the shared ApiServiceHolder, passing a LiveDataCallback that holds
 * saving, the form and userInfoResult.
 */
package com.norlabex.mars.fragments.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.benefits.PasswordChange;
import app.benefits.TokenHolder;
import app.databinding.InputBinding;
import app.network.callback.ApiServiceHolder;
import app.network.callback.LiveDataCallback;
import api.ApiResponse;
import container.AppContainer;
import com.norlabex.mars.R;
import com.norlabex.mars.beans.Event;
import com.norlabex.mars.fragments.ChangeObserver;
import com.norlabex.mars.viewmodel.AccountFormViewModel;

import java.util.Objects;

public class TokenShareDialog extends BaseBindingDialog implements View.OnClickListener {
   public AccountFormViewModel viewModel ;

  /**
   * Read by ViewModelStateObserver on each form change.
   */
  public static final int defaultValue = 0;
   public final ViewModelStateObserver stateObserver = new ViewModelStateObserver();
   /**
    * Receives each userInfoResult event from the password request once onViewCreated binds it.
    */
   public final ChangeObserver resultObserver = new ChangeObserver(this, 3);

  public InputBinding binding;


  @Override
  public void onStart() {
	super.onStart();
  }

  @Override
  public void onClick(View v) {
	int id = v.getId();
	switch (id) {
	  case R.id.bt_cancel:
		// Cancel only closes the dialog; the form is not sent.
		this.dismissAllowingStateLoss();
		break;
	  case R.id.bt_sav_acc:{
		LiveData<PasswordChange> passwordForm = viewModel.passwordForm;
		Objects.toString(passwordForm.getValue());
		// passwordChange and form are the same stored object, so the token set here is carried by
		// the form queued below.
		TokenHolder passwordChange = passwordForm.getValue();
		if (passwordChange != null)
		  passwordChange.setTokenId(AppContainer.getInstance().getToken());// 토큰 값 할당해 주고

		// The shared ApiServiceHolder is created on first use and reused after that.
		if (ApiServiceHolder.instance == null)
		  ApiServiceHolder.instance = new ApiServiceHolder();// 서비스 초기화

		ApiServiceHolder service = ApiServiceHolder.instance;
		PasswordChange form = passwordForm.getValue();
		MutableLiveData<Event<ApiResponse>> userInfoResult = viewModel.userInfoResult;
		MutableLiveData<Boolean> saving = viewModel.saving;
		// With no form value, nothing is sent and saving is left as it was.
		if (form != null) {
		  saving.setValue(Boolean.TRUE);
		  service.service.updatePassword(form).enqueue(new LiveDataCallback(saving, form, userInfoResult));
		}
	  }

	}
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		this.binding = DataBindingUtil.inflate(inflater, R.layout.dialog_change_pwd, viewGroup, false);
		// Lets layout expressions observe the view model's LiveData for as long as this dialog is
		// active.
		binding.setLifecycleOwner(this);
		// The view model is scoped to this dialog, so it is kept across configuration changes and
		// is not shared with the activity.
		viewModel = new ViewModelProvider(this, new AccountFormViewModel.AccountFormViewModelFactory(getActivity().getApplication()))
		.get(AccountFormViewModel.class);
		binding.setViewModel(viewModel);
		return binding.getRoot();
	}

  @Override
  public void onPause() {
	super.onPause();
	onDismiss( getDialog() );
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
	super.onViewCreated(view, savedInstanceState);
	ProgressBar loginSpinner = (ProgressBar)view.findViewById(R.id.loading);
	binding.getRoot().findViewById(R.id.bt_sav_acc).setOnClickListener(this);
	binding.getRoot().findViewById(R.id.bt_cancel).setOnClickListener(this);
	// Observers are attached here, after onCreateView has created viewModel and binding.
	viewModel.passwordForm.observe(this, stateObserver);
	viewModel.userInfoResult.observe(this, resultObserver);
  }

  @Override
  public void onResume() {
	super.onResume();
	// Width and sheet setup are applied again each time the dialog resumes.
	setWidthRatio();
	applyBottomSheet();
  }

}
