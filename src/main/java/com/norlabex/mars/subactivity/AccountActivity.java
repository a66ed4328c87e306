/*
 * Account screen that hosts sign-in, sign-up and terms-of-service fragments inside the base
 * sub-activity shell. The base onCreate calls initData, then setupActionBar, so the view model
 * exists before setupActionBar subscribes the shared ChangeObserver to its user LiveData. Back
 * presses walk a fixed chain by rewriting currentTag: terms goes to sign-up, and sign-up goes to
 * sign-in. updateTitle then maps that tag to the toolbar title.
 */
package com.norlabex.mars.subactivity;

import androidx.lifecycle.ViewModelProvider;

import com.norlabex.mars.R;
import com.norlabex.mars.fragments.ChangeObserver;
import com.norlabex.mars.fragments.FragUserAccount;
import com.norlabex.mars.fragments.FragUserSignIn;
import com.norlabex.mars.fragments.FragUserSignUp;
import com.norlabex.mars.fragments.frag_service_terms;
import com.norlabex.mars.viewmodel.LoginViewModel;

public class AccountActivity extends BaseSubActivity {

    static final public int DEFAULT_CODE = 0;
    public LoginViewModel viewModel;
    public final ChangeObserver observer = new ChangeObserver(this, 5);

    @Override
    public final void initData() {
        LoginViewModel.LoginViewModelFactory viewModelFactory = new LoginViewModel.LoginViewModelFactory(getApplication());
        // The factory hands the Application to the view model, and ViewModelProvider keyed on this
        // activity returns the same instance across configuration changes.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(LoginViewModel.class);

        FragUserAccount fragUserAccount = new FragUserAccount();
        FragUserSignIn fragUserSignIn = new FragUserSignIn();
        FragUserSignUp fragUserSignUp = new FragUserSignUp();
        frag_service_terms serviceTerms = new frag_service_terms();
    }


    @Override
    public final void setupActionBar() {
        super.setupActionBar();
        // Observing with this activity as owner ties the subscription to its lifecycle, so
        // LiveData drops it on destroy without an explicit removal.
        viewModel.userLiveData.observe(this, observer);

    }

    @Override
    public final void afterInit() {

    }

    @Override
    public final void onBackPressed() {
        // currentTag is kept by hand, not read from the fragment manager, so these strings must
        // match the tags used when showing fragments. For example, on "f_serviceterms" back pops
        // one entry, sets "f_usersignup", and updateTitle then shows the sign-up title.
        switch(currentTag) {
            default:
                finish();
                break;
            case "f_usersignup":
                popFragmentOrFinish();
                currentTag = "f_userlogin";
                break;
            case "f_serviceterms":
                popFragmentOrFinish();
                currentTag = "f_usersignup";
                break;
        }
        updateTitle();
    }


    public final void updateTitle(){
        switch(currentTag) {
            case "f_userlogin":
                setTitleText(getString(R.string.account_sign_in));
                break;
            case "f_usersignup":
                setTitleText(getString(R.string.account_sign_up));
                break;
            case "f_serviceterms":
                setTitleText(getString(R.string.account_terms_of_service));
                break;
            default:
                setTitleText(getString(R.string.account_title));
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
