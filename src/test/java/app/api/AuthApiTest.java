/*
 * Drives a whole account cycle against the local API. A fresh e-mail is signed up twice through
 * SignUpViewModel's own callback, then signed in through LoginViewModel, first with a wrong
 * password and then with the right one. The resulting token is then checked against the user-info
 * call. AppContainer holds the current user between these steps, so the test clears it before
 * starting and again to act as a guest.
 */
package app.api;

import static com.norlabex.mars.ApiStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiResponse;
import app.benefits.RegisterRequest;
import app.benefits.User;
import com.norlabex.mars.ApiStandIn;
import com.norlabex.mars.beans.auth.Groups;
import com.norlabex.mars.repository.roast.UserRepository;
import com.norlabex.mars.repository.roast.VoidResultCallback;
import com.norlabex.mars.viewmodel.LoginViewModel;
import com.norlabex.mars.viewmodel.SignUpCallback;
import com.norlabex.mars.viewmodel.SignUpViewModel;
import container.AppContainer;

/** AuthApi against the stand-in, through the sign-up and sign-in view models and UserRepository. */
@RunWith(RobolectricTestRunner.class)
public class AuthApiTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Random so that the server, which lives for the whole JVM, has not seen this address before
     * the first sign-up.
     */
    private final String email = "a" + UUID.randomUUID().toString().substring(0, 8) + "@example.org";

    private int signUp() {
        SignUpViewModel vm = new SignUpViewModel.SignUpViewModelFactory(app).create(SignUpViewModel.class);
        RegisterRequest form = vm.getSignUpForm().getValue();
        form.setEmail(email);
        form.setPassword("secret12");
        // Calls the API interface directly but with the screen's callback chain, so the outcome
        // lands in the view model's signUpResult as it does in the app.
        UserRepository.INSTANCE.getUserApi().signUp(form).enqueue(new VoidResultCallback(new SignUpCallback(vm)));
        await(() -> vm.getSignUpResult().getValue() != null);
        // The first sign-up is expected to leave DEFAULT_ERROR_CODE here and a repeat to leave 3.
        return vm.getSignUpResult().getValue().peekContent().getCode();
    }

    private ApiResponse signIn(String password) {
        LoginViewModel vm = new LoginViewModel.LoginViewModelFactory(app).create(LoginViewModel.class);
        vm.formLiveData.getValue().setEmail(email);
        vm.formLiveData.getValue().setPassword(password);
        vm.submitRegistration();
        // resultLiveData is set on both failure and success, so a wrong password still ends the
        // wait and the caller reads either getError or getStatus.
        await(() -> vm.resultLiveData.getValue() != null);
        return vm.resultLiveData.getValue().peekContent();
    }

    @Test
    public void signUpThenSignInGivesATokenThatTheNextCallCarries() {
        ApiStandIn.url();
        AppContainer.getInstance().currentUser.setValue(null);
        assertEquals(SignUpViewModel.DEFAULT_ERROR_CODE, signUp());
        assertEquals("the same e-mail can't register twice", 3, signUp());

        // A refused sign-in carries error code 4 and must leave no current user. A success has
        // status 1 and sets the user id to the e-mail.
        assertEquals(4, signIn("wrong-pass").getError().getErrorCode().intValue());
        assertNull(AppContainer.getInstance().currentUser.getValue());
        assertEquals(1, signIn("secret12").getStatus().intValue());
        assertEquals(email, AppContainer.getInstance().currentUser.getValue().getUserId());
        assertEquals("a new account starts on the lowest registered tier", Groups.ROLE_LV1, AppContainer.getInstance().getRole());

        Answer answer = new Answer();
        UserRepository.INSTANCE.fetchUserInfo(answer);
        assertEquals(email, ((User) answer.get()).getEmail());
        // The User from the server must report the same token that AppContainer kept from the
        // sign-in.
        assertEquals(AppContainer.getInstance().getToken(), ((User) answer.get()).getTokenId());

        // With the current user cleared, the test expects the call to go out without a token and
        // end in onHttpError with 401.
        AppContainer.getInstance().currentUser.setValue(null);
        Answer guest = new Answer();
        UserRepository.INSTANCE.fetchUserInfo(guest);
        assertEquals("without a token the server refuses", "http 401", guest.get());
    }
}
