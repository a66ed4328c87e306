package com.norlabex.mars;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.benefits.Credentials;
import app.benefits.RegisterRequest;
import app.benefits.User;
import app.util.CommonUtils;
import com.norlabex.mars.persistence.entity.UserEntity;
import com.norlabex.mars.repository.roast.UserRepository;
import container.AppContainer;

/** Test setup shared by the screen tests: a stand-in account signed in as the app signs in, no bound services, waiting. */
public final class TestSession {
    private TestSession() {
    }

    /**
     * Each test runs a new application, but the app's process-wide singletons (the database that
     * repositories hold, the signed-in user, the first-call flags of Common.apiFirstCall) outlive it:
     * empty them, as on a fresh install.
     */
    public static void newProcess() throws Exception {
        Common.apiFirstCall.replaceAll((api, called) -> false);
        MarsApplication app = (MarsApplication) RuntimeEnvironment.getApplication();
        Executors.newSingleThreadExecutor().submit(() -> app.getDatabase().clearAllTables()).get();
        signOut();
    }

    /** Signs a new stand-in account up and in, and keeps the user as LoginViewModel does (database, AppContainer). */
    public static UserEntity signIn() throws Exception {
        return signIn("t" + UUID.randomUUID().toString().substring(0, 8) + "@example.com");
    }

    /** As signIn(), with the account's e-mail (the user id) given. */
    public static UserEntity signIn(String email) throws Exception {
        newProcess();
        ApiStandIn.url();
        RegisterRequest r = new RegisterRequest();
        r.setEmail(email);
        r.setPassword("secret123");
        r.setNickname("tester");
        UserRepository.INSTANCE.getUserApi().signUp(r).execute();
        Credentials c = new Credentials();
        c.setEmail(email);
        c.setPassword("secret123");
        User user = UserRepository.INSTANCE.getUserApi().signInByEmail(c).execute().body().getBody("user", User.class);
        UserEntity entity = CommonUtils.toUserEntity(user);
        MarsApplication app = (MarsApplication) RuntimeEnvironment.getApplication();
        Executors.newSingleThreadExecutor().submit(() -> app.getRepository().saveUser(entity)).get();
        AppContainer.getInstance().currentUser.setValue(entity);
        return entity;
    }

    public static void signOut() {
        AppContainer.getInstance().currentUser.setValue(null);
    }

    /** The app's Messenger services can't be bound under Robolectric (no binder): they stay unbound. */
    public static void noBoundServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<?> c : new Class<?>[]{com.norlabex.mars.subservice.SubsvrDevice.class, com.norlabex.mars.subservice.SubsvrRtk.class,
                com.norlabex.mars.subservice.SubsvrDB.class, com.norlabex.mars.subservice.SubsvrBle.class}) {
            shadowOf(app).declareComponentUnbindable(new ComponentName(app, c));
        }
    }

    /** Lets the main looper and real time run until the condition holds (at most about 10 s). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        return await(condition, 100);
    }

    /** The same with another number of tries, for work on a service's own thread under a loaded machine. */
    public static boolean await(BooleanSupplier condition, int tries) throws InterruptedException {
        for (int i = 0; i < tries; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }
}
