package com.norlabex.mars;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.URI;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import app.benefits.RegisterRequest;
import com.norlabex.mars.repository.roast.UserRepository;
import com.norlabex.mars.repository.roast.VoidResultCallback;
import com.norlabex.mars.viewmodel.LoginViewModel;
import container.AppContainer;

/**
 * Starts the stand-in API once per test JVM on the port that the build reserved and handed over
 * in mars.apiUrl, where Common points the app.
 */
public final class ApiStandIn {
    private ApiStandIn() {
    }

    public static synchronized String url() {
        // Retrofit hands its answers to the main thread, as the app's callbacks (LiveData.setValue)
        // expect, only on "Dalvik"; it reads this when it is first used in the JVM.
        System.setProperty("java.vm.name", "Dalvik");
        String url = System.getProperty("mars.apiUrl");
        if (System.getProperty("mars.apiStarted") == null) {
            ApiServer.start(URI.create(url).getPort());
            System.setProperty("mars.apiStarted", "true");
        }
        return url;
    }

    /** Runs the main looper, where Retrofit hands over the answers, until the condition holds (at most ~10 s). */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!done.getAsBoolean()) throw new AssertionError("no answer from the stand-in API in time");
    }

    /** Registers a new account and signs it in as the sign-in screen does; returns its e-mail (AppContainer then holds the token). */
    public static String signIn() {
        url();
        String email = "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.org";
        RegisterRequest form = new RegisterRequest();
        form.setEmail(email);
        form.setPassword("secret12");
        boolean[] signedUp = {false};
        UserRepository.INSTANCE.getUserApi().signUp(form).enqueue(new VoidResultCallback(new UserRepository.UserResultListener() {
            @Override public void onFailure(int code) {
                throw new AssertionError("sign-up failed: " + code);
            }

            @Override public void onSuccess() {
                signedUp[0] = true;
            }
        }));
        await(() -> signedUp[0]);
        LoginViewModel login = new LoginViewModel.LoginViewModelFactory(RuntimeEnvironment.getApplication()).create(LoginViewModel.class);
        login.formLiveData.getValue().setEmail(email);
        login.formLiveData.getValue().setPassword("secret12");
        login.submitRegistration();
        await(() -> !AppContainer.getInstance().getToken().isEmpty() && email.equals(AppContainer.getInstance().currentUser.getValue().getUserId()));
        return email;
    }
}
