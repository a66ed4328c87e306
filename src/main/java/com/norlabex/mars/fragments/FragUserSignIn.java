/*
 * Sign-in screen that inflates a data-bound layout backed by a LoginViewModel, wires its links and
 * buttons, and builds two email dialogs: one requests a validation mail and one a password-reset
 * mail. Sign-in clicks go to a ClickHandler, and three observer objects bound to this fragment
 * watch the view model's result, loading and message LiveData. Dialog submissions check the form
 * of the email, then send it through the shared ApiServiceHolder's service with asynchronous
 * callbacks that carry the view model and the email. showLoading shows the progress bar and blocks
 * touches on the whole window until it is called again with false.
 */
package com.norlabex.mars.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.norlabex.mars.ClickHandler;
import com.norlabex.mars.HomeActivity;
import com.norlabex.mars.R;
import com.norlabex.mars.subactivity.UserServiceTermsActivity;
import com.norlabex.mars.viewmodel.LoginViewModel;
import com.norlabex.mars.viewmodel.PrefixedResultCallback;
import com.norlabex.mars.viewmodel.SuffixedResultCallback;

import app.databinding.LoginBindingBase;
import app.benefits.Credentials;
import app.network.callback.ApiServiceHolder;
import app.network.callback.ResultCallback;
import app.network.callback.StatusCallback;

public class FragUserSignIn extends BaseFragment<Object> implements View.OnClickListener {

    public static final int NO_FLAGS = 0;

    /**
     * Scoped to this fragment through ViewModelProvider, so it survives configuration changes for
     * as long as the fragment lives.
     */
    public LoginViewModel viewModel;

    public LoginBindingBase binding;

    /**
     * dialogEmailInput lives in the validation dialog, resetEmailInput in the reset dialog, and
     * passwordInput in the main layout.
     */
    public EditText dialogEmailInput, passwordInput, resetEmailInput;

    public TextInputLayout emailLayout, passwordLayout;

    public MaterialButton signUpButton, signInButton;
    public TextView findEmailText, findPasswordText, homeText, termsText;

    public ProgressBar progressBar;

    public NavController navController;

    /**
     * Built once per view in onViewCreated and reused on every show, so their inputs keep text
     * from earlier attempts.
     */
    public AlertDialog emailDialog, resetDialog;


    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with attachToRoot false; the fragment machinery adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_usersignin, container, false);

        // Lets LiveData expressions in the layout update as the fragment's lifecycle allows.
        binding.setLifecycleOwner(this);

        // The factory gets the host's Application; getActivity is non-null here because the
        // fragment is attached while it creates its view.
        LoginViewModel.LoginViewModelFactory modelFactory = new LoginViewModel.LoginViewModelFactory(getActivity().getApplication());

        viewModel = new ViewModelProvider(this, modelFactory).get(LoginViewModel.class);

        binding.setViewModel(viewModel);

        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The view must sit inside a navigation host, or findNavController throws.
        navController = Navigation.findNavController(view);

        // Back on this screen finishes the whole activity instead of popping the navigation stack.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {

            @Override
            public final void handleOnBackPressed() {
                requireActivity().finish();
            }
        };

        // Tying the callback to the view lifecycle removes it when the view is destroyed, so a
        // re-created view does not add a second one.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback );


        emailLayout = view.findViewById(R.id.til_email_login);
        // setMinimumHeight takes pixels, so 12 is a floor rather than a fixed height;
        // requestLayout applies the change.
        emailLayout.setEndIconVisible(true);
        emailLayout.findViewById(R.id.et_email_login).setMinimumHeight(12);
        emailLayout.requestLayout();

        passwordLayout = view.findViewById(R.id.til_password_login);

        passwordLayout.findViewById(R.id.et_password_signin).setMinimumHeight(12);

        passwordInput = view.findViewById(R.id.et_password_signin);


        // get our edit texts and buttons
        final EditText confirmTextInput = view.findViewById(R.id.et_password_confirm_signin);
        signUpButton = view.findViewById(R.id.login_to_signup_button);
        signInButton = (MaterialButton) view.findViewById(R.id.login_button);
        findEmailText = view.findViewById(R.id.tv_findemail_login);
        findPasswordText = view.findViewById(R.id.tv_findpassword_login);

        progressBar = view.findViewById(R.id.pb_signin);

        // define our home and terms text views in the event the user wants to navigate
        // home or visit our terms of service

        homeText = view.findViewById(R.id.tv_home_login);
        termsText = view.findViewById(R.id.tv_terms_login);

        // Starts idle, which also clears any touch block that an earlier loading state left on the
        // window.
        showLoading(false);


        Activity activity = getActivity();
        Window window = activity.getWindow();

        // Keeps the soft keyboard hidden when this screen takes focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        final AppCompatActivity appCompatActivity = ((AppCompatActivity)this.requireActivity());

        final ActionBar actionBar = appCompatActivity.getSupportActionBar();

        // getSupportActionBar returns null when the activity has no action bar, so the home and up
        // settings are only changed when one exists.
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);

            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        // set our click listeners

        findEmailText.setOnClickListener(new DialogClickListener());

        findPasswordText.setOnClickListener(new DialogClickListener());

        homeText.setOnClickListener(new DialogClickListener());

        // Sign-in goes through ClickHandler, while the other links and the sign-up button share
        // the DialogClickListener switch.
        signInButton.setOnClickListener(new ClickHandler(this, 6));


        signUpButton.setOnClickListener(new DialogClickListener());

        termsText.setOnClickListener(new DialogClickListener());


        // Observers bound to getViewLifecycleOwner stop when the view is destroyed, so a
        // re-created view does not receive duplicate deliveries.
        viewModel.resultLiveData.observe(getViewLifecycleOwner(), signInStateObserver);
        viewModel.loadingLiveData.observe(getViewLifecycleOwner(), emailStateObserver);
        viewModel.messageLiveData.observe(getViewLifecycleOwner(), errorObserver);

        // Inflated without a parent because the dialog, not this fragment's layout, hosts the
        // view.
        @SuppressLint("InflateParams")
        View emailMessageView = getLayoutInflater().inflate(R.layout.dialog_email_check, null);
        emailDialog = new AlertDialog.Builder(getContext()).create();
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        emailDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        emailDialog.setView(emailMessageView);

        dialogEmailInput = emailMessageView.findViewById(R.id.et_emailCheck);
        Button dialogEmailButton = emailMessageView.findViewById(R.id.btn_email_submit);

        // Both dialog submit buttons go to this fragment's own onClick, which tells them apart by
        // id.
        emailMessageView.findViewById(R.id.btn_email_submit).setOnClickListener(this);



        @SuppressLint("InflateParams")
        View resetMessageView = getLayoutInflater().inflate(R.layout.dialog_password_reset, null);
        resetDialog = new AlertDialog.Builder(getContext()).create();
        resetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        resetDialog.setView(resetMessageView);

        // The reset layout reuses the et_emailCheck id, and the lookup runs inside
        // resetMessageView so it finds that dialog's field.
        resetEmailInput = resetMessageView.findViewById(R.id.et_emailCheck);


        resetMessageView.findViewById(R.id.btn_password_reset_submit).setOnClickListener(this);

    }


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore every touch while loading, so each
     * showLoading(true) needs a later showLoading(false) or the screen stays frozen.
     */
    public final void showLoading(boolean show) {
            if (show) {
                progressBar.setVisibility(View.VISIBLE);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } else {
                progressBar.setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }


        /**
         * Field initialisers run during construction, before onViewCreated, so these observers
         * already exist when the LiveData subscriptions are made.
         */
        public final ViewModelObserver signInStateObserver = new ViewModelObserver(this, 2);

        public final UiEventObserver emailStateObserver = new UiEventObserver(this, 3);

        public final FragLiveDataObserver errorObserver = new FragLiveDataObserver(this, 4);


        @Override
        public final void onDestroy() {
            super.onDestroy();
        }

        @Override
        public final void onResume() {
            super.onResume();
        }


        /**
         * Sets the dialog window to 72% of the display width. For a display 1080 pixels wide, that
         * is (int)(1080 * 0.72) = 777 pixels. Each caller invokes it right after show, so the
         * dialog's window is already in place.
         */
        public static void resizeDialog(FragUserSignIn instance, AlertDialog dialog) {
            // read the size of the default display
            final Display display = instance.getActivity().getWindowManager().getDefaultDisplay();
            // take the layout parameters of the dialog's window
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // establish 72% of the screen width to apply to our dialog
            params.width =  (int) (display.getWidth() * 0.72);
            dialog.getWindow().setAttributes(params);
        }

        public final class DialogClickListener implements View.OnClickListener {

            @Override
            public final void onClick(View v) {

                // the resolved entry name is not used
                getResources().getResourceEntryName(v.getId());

                // Each case matches one of the views given this listener; any other id does
                // nothing.
                switch (v.getId()) {

                    case R.id.tv_findemail_login: {
                        emailDialog.show();
                        resizeDialog(FragUserSignIn.this, emailDialog);
                        break;
                    }

                    case R.id.tv_findpassword_login: {
                        resetDialog.show();
                        resizeDialog(FragUserSignIn.this, resetDialog);
                        break;
                    }

                    case R.id.tv_home_login: {
                        // Opens HomeActivity on top of the current one without finishing it.
                        Intent intent = new Intent(requireActivity(), HomeActivity.class);
                        startActivity(intent);
                        break;
                    }

                    case R.id.login_to_signup_button: {
                        // The action id must be valid from the current destination in the
                        // navigation graph, or navigate throws.
                        navController.navigate(R.id.action_frag_user_signin_to_frag_user_signup);
                        break;
                    }

                    case R.id.tv_terms_login: {
                        final Intent intent = new Intent(requireActivity(), UserServiceTermsActivity.class);
                        // Passes enterResource as an int extra for the terms screen to read.
                        intent.putExtra("enterResource", 3);
                        startActivity(intent);
                    }

                    default: break;
                }
            }
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public final void onClick(View v) {

            // Handles the two dialog submit buttons; other ids fall through and are ignored.
            switch (v.getId()) {

                case R.id.btn_email_submit: {

                    final String email = dialogEmailInput.getText().toString().trim();

                    if (!email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {

                        // Clears an error left by an earlier failed attempt.
                        dialogEmailInput.setError(null);

                        final String emlString = dialogEmailInput.getText().toString().trim();

                        Credentials credentials = new Credentials();
                        credentials.setEmail(emlString);

                        // create the shared service holder on first use
                        if (ApiServiceHolder.instance == null) {
                            ApiServiceHolder.instance = new ApiServiceHolder();
                        }
                        ApiServiceHolder serviceHolder = ApiServiceHolder.instance;

                        SuffixedResultCallback emailCheckCallback = new SuffixedResultCallback(viewModel, emlString);
                        // The request is queued and this method returns at once; StatusCallback
                        // receives the outcome and is given the callback that holds the view model
                        // and the email.
                        serviceHolder.service.sendValidationMail(credentials).enqueue(new StatusCallback(emailCheckCallback));

                        // The dialog closes right after the request is queued, before any reply
                        // arrives.
                        emailDialog.dismiss();
                    }
                    else {
                        // On bad input the dialog stays open and shows the error on the field.
                        dialogEmailInput.setError(getResources().getString(R.string.invalid_email));
                    }
                    break;
                }

                case R.id.btn_password_reset_submit: {

                    final String email = resetEmailInput.getText().toString().trim();

                    if (!email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {

                        resetEmailInput.setError(null);

                        // Unlike the validation branch, this one dismisses the dialog before it
                        // builds the request.
                        resetDialog.dismiss();

                        final String emlString = resetEmailInput.getText().toString().trim();

                        Credentials credentials = new Credentials();
                        credentials.setEmail(emlString);

                        // create the shared service holder on first use
                        if (ApiServiceHolder.instance == null) {
                            ApiServiceHolder.instance = new ApiServiceHolder();
                        }
                        ApiServiceHolder serviceHolder = ApiServiceHolder.instance;

                        PrefixedResultCallback resetPasswordCallback = new PrefixedResultCallback(viewModel, emlString);
                        // The reset request wraps a PrefixedResultCallback in ResultCallback,
                        // while validation wraps a SuffixedResultCallback in StatusCallback.
                        serviceHolder.service.sendForgotPasswordMail(credentials).enqueue(new ResultCallback(resetPasswordCallback));

                    } else {
                        // On bad input the reset dialog stays open and shows the error on its
                        // field.
                        resetEmailInput.setError(getResources().getString(R.string.invalid_email));
                    }

                    break;
                }
            }
        }
}
