/*
 * Drives the account screens of AccountActivityKt end to end under Robolectric against the API
 * server that ApiStandIn points the app at, covering registration, sign-in, password recovery,
 * profile edits, password change, sign-out from the home drawer and deactivation. Every test
 * starts signed out through signedOut, and most then register a fresh address directly through
 * UserRepository before working the real fragments and dialogs by clicking their views. Screen
 * changes and server answers arrive asynchronously, so the helpers pump the main looper and poll:
 * current reads the destination the navigation host shows, waitForDialog finds a dialog fragment
 * by tag under a parent, and waitFor retries a condition. Results are then checked in the view
 * model, in AppContainer and on the server through direct API calls.
 */
package com.norlabex.mars.subactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.norlabex.mars.ApiStandIn;
import com.norlabex.mars.BoundServices;
import com.norlabex.mars.HomeActivity;
import com.norlabex.mars.MarsApplication;
import com.norlabex.mars.R;
import com.norlabex.mars.fragments.FragUserAccount;
import com.norlabex.mars.fragments.FragUserSignIn;
import com.norlabex.mars.fragments.FragUserSignUp;
import com.norlabex.mars.fragments.dialog.DeleteAccountDialog;
import com.norlabex.mars.fragments.dialog.TokenShareDialog;
import com.norlabex.mars.repository.roast.UserRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import api.ApiResponse;
import apiserver.ApiServer;
import app.benefits.Credentials;
import app.benefits.RegisterRequest;
import app.benefits.User;
import container.AppContainer;

/** The account jobs, from the home drawer's Profile item, against the stand-in API. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    /**
     * The one password each test registers with; "wrong12" and "newpass1" are used elsewhere as
     * values that differ from it.
     */
    private static final String PASSWORD = "secret1";
    /**
     * Set anew before every test, so no test signs in with an account another test created.
     */
    private String email;

    @Before
    public void signedOut() throws Exception {
        ApiStandIn.url();
        // The nanosecond clock makes the address unique per test, for example "u" followed by the
        // clock value and then the domain, so register's check for status 1 never meets an address
        // already signed up in this run.
        email = "u" + System.nanoTime() + "@example.com";
        // The database and AppContainer are process-wide and outlive a test: start signed out.
        Executors.newSingleThreadExecutor().submit(() ->
                MarsApplication.instance.getDatabase().getCurrentEditProfileDao().deleteAll()).get();
        // Clearing the in-memory user after the blocking delete above leaves neither stored rows
        // nor a current user, which assertions such as assertNull on currentUser depend on.
        AppContainer.getInstance().currentUser.setValue(null);
    }

    @Test
    public void registerThenSignInStoresTheUser() throws Exception {
        BoundServices.install();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.getBinding().navigationView.getMenu().performIdentifierAction(R.id.nav_profile, 0);
        // Robolectric records started activities instead of launching them, so the Profile intent
        // is taken from the shadow and built by hand on the next line.
        Intent profile = shadowOf(home).getNextStartedActivity();
        AccountActivityKt a = Robolectric.buildActivity(AccountActivityKt.class, profile).setup().get();
        // Sign-in is the first destination the navigation host shows, and it appears only after
        // the looper has run.
        waitFor("sign-in", () -> current(a) instanceof FragUserSignIn);
        current(a).requireView().findViewById(R.id.login_to_signup_button).performClick();
        waitFor("sign-up", () -> current(a) instanceof FragUserSignUp);
        FragUserSignUp up = (FragUserSignUp) current(a);
        View form = up.requireView();
        type(form, R.id.input_email, email);
        type(form, R.id.input_password, PASSWORD);
        type(form, R.id.input_reenter_password, PASSWORD);
        type(form, R.id.input_nickname, "Ann");
        // Every field is filled at this point, so the disabled button shows that the unchecked
        // terms box alone holds submission back.
        assertFalse("the terms are not yet accepted", form.findViewById(R.id.submit_button).isEnabled());
        form.findViewById(R.id.error_view_2).performClick();
        Intent terms = shadowOf(a).getNextStartedActivity();
        assertEquals(3, terms.getIntExtra("enterResource", 0));
        // The terms link starts UserServiceTermsActivity through an intent, so building it from
        // that intent checks that its extras lead to a resumed terms fragment.
        UserServiceTermsActivity shown = Robolectric.buildActivity(UserServiceTermsActivity.class, terms).setup().get();
        assertTrue(shown.getSupportFragmentManager().findFragmentByTag("frag_service_terms").isResumed());
        ((CheckBox) form.findViewById(R.id.agree_check_box)).setChecked(true);
        // Lets the check-box listener enable the submit button before it is clicked.
        idle();
        form.findViewById(R.id.submit_button).performClick();
        // The completion dialog is a child of the sign-up fragment under the tag "f_usersignup"
        // and appears only once the server has answered.
        DialogFragment done = waitForDialog(up, "f_usersignup");
        assertTrue(shows(done.getDialog().getWindow().getDecorView(), a.getString(R.string.finish_signup)));
        done.getDialog().findViewById(R.id.action_button).performClick();
        // The dialog's action button leads back to sign-in, where the same address is used next.
        waitFor("back to sign-in", () -> current(a) instanceof FragUserSignIn);

        // One sign-in must fill three places: the account view model, AppContainer's current user
        // and a non-empty token.
        FragUserAccount account = signIn(a, PASSWORD);
        assertEquals(email, account.mViewModel.getUser().getValue().getUserId());
        assertEquals(email, AppContainer.getInstance().currentUser.getValue().getUserId());
        assertFalse(AppContainer.getInstance().getToken().isEmpty());
        // The header shows the address as its title and the nickname given at sign-up as the
        // helper text.
        assertEquals(email, account.mDataBinding.titleText.getText().toString());
        assertEquals("Ann", account.mDataBinding.helperText.getText().toString());
    }

    @Test
    public void aWrongPasswordIsRefusedAndRecoveryNeedsAnAddress() throws Exception {
        // Registers through the API, not the form, so only sign-in is exercised on screen.
        register();
        AccountActivityKt a = open();
        View in = current(a).requireView();
        type(in, R.id.et_email_login, email);
        type(in, R.id.et_password_signin, "wrong12");
        in.findViewById(R.id.login_button).performClick();
        // The refusal is found by searching the whole window for the api_error_message_4 text,
        // wherever the app shows it.
        waitFor("the server's refusal", () -> shows(a.getWindow().getDecorView(), a.getString(R.string.api_error_message_4)));
        // A refused sign-in stores no user and leaves the sign-in screen in place.
        assertNull(AppContainer.getInstance().currentUser.getValue());
        assertTrue(current(a) instanceof FragUserSignIn);

        FragUserSignIn signIn = (FragUserSignIn) current(a);
        // The recovery link opens a dialog held in signIn.resetDialog, and idling lets it show
        // before its button is looked up.
        in.findViewById(R.id.tv_findpassword_login).performClick();
        idle();
        // Submitting with an empty address sets the invalid_email error and keeps the dialog open
        // instead of calling the server.
        signIn.resetDialog.findViewById(R.id.btn_password_reset_submit).performClick();
        assertEquals(a.getString(R.string.invalid_email), signIn.resetEmailInput.getError().toString());
        assertTrue(signIn.resetDialog.isShowing());
        signIn.resetEmailInput.setText(email);
        signIn.resetDialog.findViewById(R.id.btn_password_reset_submit).performClick();
        DialogFragment sent = waitForDialog(signIn, "f_userlogin");
        assertTrue(shows(sent.getDialog().getWindow().getDecorView(), a.getString(R.string.sign_in_complete)));
        // The last entry in sentMails is the newest, so it must be the reset mail for this test's
        // address.
        List<Map<String, String>> mails = ApiServer.sentMails();
        assertEquals(email, mails.get(mails.size() - 1).get("to"));
        assertEquals("Reset your password", mails.get(mails.size() - 1).get("subject"));
    }

    @Test
    public void editingTheNicknameSavesItOnTheServerAndLocally() throws Exception {
        FragUserAccount account = signedIn();
        // Editing must be switched on before the nickname field takes input.
        account.requireView().findViewById(R.id.edit_button).performClick();
        // In this screen the field bound as emailInput is the one the nickname is typed into.
        account.mDataBinding.emailInput.setText("Bea");
        idle();
        // The save button, bound as resetButton, must be enabled once the changed text has reached
        // the view model.
        assertTrue(account.mDataBinding.resetButton.isEnabled());
        account.mDataBinding.resetButton.performClick();
        DialogFragment saved = waitForDialog(account, "frag_user_account");
        assertTrue(shows(saved.getDialog().getWindow().getDecorView(), account.getString(R.string.success_title)));
        // The view model's user is updated after the success dialog appears, so it is polled, not
        // read once.
        waitFor("the stored nickname", () -> "Bea".equals(account.mViewModel.getUser().getValue().getNickName()));
        assertEquals("Bea", AppContainer.getInstance().currentUser.getValue().getNickName());
        assertEquals("Bea", account.mDataBinding.helperText.getText().toString());
        // The nickname is read back from the server through the user inside createToken's
        // response, not from the app's copy.
        ApiResponse server = UserRepository.INSTANCE.getUserApi().createToken().execute().body();
        assertEquals("Bea", server.getBody("user", User.class).getNickname());
    }

    @Test
    public void aPickedBirthdayIsShownAndSavedOnTheServer() throws Exception {
        FragUserAccount account = signedIn();
        account.requireView().findViewById(R.id.edit_button).performClick();
        account.edBirth.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May and the field shows "1990/05/17".
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1990/05/17", account.edBirth.getText().toString());
        account.mDataBinding.resetButton.performClick();
        waitForDialog(account, "frag_user_account");
        ApiResponse server = UserRepository.INSTANCE.getUserApi().createToken().execute().body();
        // Only the year is checked in the server's birth date, whatever form its string takes.
        assertTrue(String.valueOf(server.getBody("user", User.class).getBirthDate()).contains("1990"));
    }

    @Test
    public void changingThePasswordNeedsTheCurrentOne() throws Exception {
        FragUserAccount account = signedIn();
        TokenShareDialog dialog = passwordDialog(account, PASSWORD);
        dialog.requireView().findViewById(R.id.bt_cancel).performClick();
        // Cancel must close the dialog without starting a save, which leaves saving unset.
        assertNull("cancel sends nothing", dialog.viewModel.saving.getValue());
        idle();
        dialog = passwordDialog(account, "wrong12");
        dialog.binding.saveButton.performClick();
        // The refusal dialog is a child of the password dialog under the tag "j".
        DialogFragment refused = waitForDialog(dialog, "j");
        assertTrue(shows(refused.getDialog().getWindow().getDecorView(), account.getString(R.string.api_error_message_4)));
        // The refusal is dismissed so the same password dialog can be submitted again with the
        // right current password.
        refused.dismiss();
        dialog.binding.inputC.setText(PASSWORD);
        dialog.binding.saveButton.performClick();
        waitFor("the confirmation", () -> account.getString(R.string.custum_msg_fragment5).equals(ShadowToast.getTextOfLatestToast()));
        // The server now accepts the new password with status 1 and refuses the old one with error
        // code 4.
        assertEquals(1, signInOnServer("newpass1").getStatus().intValue());
        assertEquals("4", String.valueOf(signInOnServer(PASSWORD).getErrorList().get(0).getErrorCode()));
    }

    @Test
    public void signingOutFromTheDrawerClearsTheUser() throws Exception {
        signedIn();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        BoundServices.install();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The drawer button shows the logout label only after the stored sign-in has loaded, which
        // happens asynchronously.
        waitFor("the signed-in drawer", () -> home.getString(R.string.logout).contentEquals(home.getBinding().menuButton.getText()));
        home.getBinding().menuButton.performClick();
        waitFor("the signed-out drawer", () -> home.getString(R.string.sign_in).contentEquals(home.getBinding().menuButton.getText()));
        assertNull(home.getMViewModel().getCurrentUser().getValue());
        // Sign-out clears the user in the view model and leaves the token as an empty string.
        assertEquals("", AppContainer.getInstance().getToken());
        // Signing out also starts the account screen.
        assertEquals(AccountActivityKt.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deactivatingRemovesTheAccountAfterThePasswordCheck() throws Exception {
        FragUserAccount account = signedIn();
        AccountActivityKt a = (AccountActivityKt) account.requireActivity();
        account.requireView().findViewById(R.id.tv_delete_account).performClick();
        // Deactivation asks for the password in a DeleteAccountDialog, a child of the account
        // fragment under "frag_user_account".
        DeleteAccountDialog dialog = (DeleteAccountDialog) waitForDialog(account, "frag_user_account");
        dialog.binding.passwordInput.setText("wrong12");
        idle();
        dialog.binding.submitButton.performClick();
        // The refusal appears as a fragment tagged "DeleteAccountDialog" in the activity's
        // manager, not in the account fragment's manager, and it is dismissed before the retry.
        waitFor("the refusal", () -> a.getSupportFragmentManager().findFragmentByTag("DeleteAccountDialog") != null);
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("DeleteAccountDialog")).dismiss();
        dialog.binding.passwordInput.setText(PASSWORD);
        dialog.binding.submitButton.performClick();
        // A visible passwordLayout marks the step shown once the account is deactivated.
        waitFor("the deactivated step", () -> dialog.binding.passwordLayout.getVisibility() == View.VISIBLE);
        dialog.binding.clearButton.performClick();
        waitFor("sign-in", () -> current(a) instanceof FragUserSignIn);
        assertNull(account.mViewModel.getUser().getValue());
        // After deactivation the server refuses the old credentials with error code 11.
        assertEquals("11", String.valueOf(signInOnServer(PASSWORD).getErrorList().get(0).getErrorCode()));
    }

    // ---- helpers ----

    private void register() throws Exception {
        // Builds the same request the sign-up form sends and asserts that signUp returns status 1.
        RegisterRequest request = new RegisterRequest();
        request.setEmail(email);
        request.setPassword(PASSWORD);
        request.setNickname("Ann");
        assertEquals(1, UserRepository.INSTANCE.getUserApi().signUp(request).execute().body().getStatus().intValue());
    }

    /**
     * Signs in on the server without touching the screens and returns the whole body, so callers
     * can read its status or error list.
     */
    private ApiResponse signInOnServer(String password) throws Exception {
        Credentials credentials = new Credentials();
        credentials.setEmail(email);
        credentials.setPassword(password);
        return UserRepository.INSTANCE.getUserApi().signInByEmail(credentials).execute().body();
    }

    /**
     * Built without an intent, unlike the drawer path in the first test, and returned only once
     * sign-in is the current screen.
     */
    private AccountActivityKt open() throws Exception {
        AccountActivityKt a = Robolectric.buildActivity(AccountActivityKt.class).setup().get();
        waitFor("sign-in", () -> current(a) instanceof FragUserSignIn);
        return a;
    }

    /**
     * Registers through the API and then signs in through the form, giving a fresh account screen
     * with a loaded user.
     */
    private FragUserAccount signedIn() throws Exception {
        register();
        return signIn(open(), PASSWORD);
    }

    /**
     * Needs the sign-in screen to be current, and it waits until the account fragment both shows
     * and holds a user, because the screen can appear before its user loads.
     */
    private FragUserAccount signIn(AccountActivityKt a, String password) throws Exception {
        View in = current(a).requireView();
        type(in, R.id.et_email_login, email);
        type(in, R.id.et_password_signin, password);
        assertTrue(in.findViewById(R.id.login_button).isEnabled());
        in.findViewById(R.id.login_button).performClick();
        waitFor("the account screen", () -> current(a) instanceof FragUserAccount
                && ((FragUserAccount) current(a)).mViewModel.getUser().getValue() != null);
        return (FragUserAccount) current(a);
    }

    /**
     * Fills the current password as given and the new one twice; idling lets the dialog's bindings
     * see the text before a button is clicked.
     */
    private static TokenShareDialog passwordDialog(FragUserAccount account, String current) throws Exception {
        account.requireView().findViewById(R.id.btn_change_password).performClick();
        TokenShareDialog dialog = (TokenShareDialog) waitForDialog(account, "frag_user_account");
        dialog.binding.inputC.setText(current);
        dialog.binding.inputA.setText("newpass1");
        dialog.binding.inputB.setText("newpass1");
        idle();
        return dialog;
    }

    /**
     * The nav host's primary navigation fragment is the destination on screen; it can be null
     * before navigation is set up, which the instanceof checks in the wait conditions treat as
     * false.
     */
    private static Fragment current(AccountActivityKt a) {
        NavHostFragment host = (NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.accountHost);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Waits for both the fragment and its Dialog, since getDialog returns null until the dialog
     * has been created; the tag doubles as the label in a timeout message.
     */
    private static DialogFragment waitForDialog(Fragment parent, String tag) throws Exception {
        waitFor(tag, () -> parent.getChildFragmentManager().findFragmentByTag(tag) instanceof DialogFragment
                && ((DialogFragment) parent.getChildFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return (DialogFragment) parent.getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Idles after setting the text so listeners on the field run before the next check or click.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        idle();
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals the given string
     * exactly, so partial text does not match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Advances the main looper's clock by 100 ms and runs every task due in that time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets real time pass for the stand-in API's answers. */
    private static void waitFor(String what, BooleanSupplier condition) throws Exception {
        // Up to 100 rounds, each 100 ms of looper time and then 50 ms of real sleep, so roughly 5
        // s of real waiting before the test fails.
        for (int i = 0; i < 100; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }
}
