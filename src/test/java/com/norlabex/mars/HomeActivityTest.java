/*
 * Runs HomeActivity under Robolectric, with the app's bound services wired in by BoundServices and
 * the local API started. The tests cover the launch path from the splash, drawer navigation, and
 * the header and upgrade action following the user stored in the database. They also check that a
 * roaster connected elsewhere reaches home's device list. Before each test the static database,
 * repository and current user are cleared; after it, the services that the bindings created are
 * destroyed. Service replies and database changes arrive asynchronously, so the tests run the main
 * looper in steps and sleep between them.
 */
package com.norlabex.mars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.clj.fastble.BleClient;
import com.norlabex.mars.beans.ConnectionInfo;
import com.norlabex.mars.beans.auth.Groups;
import com.norlabex.mars.fragments.BleScanFragment;
import com.norlabex.mars.fragments.FragHome;
import com.norlabex.mars.fragments.dialog.CouponDialog;
import com.norlabex.mars.fragments.dialog.LoginPromptDialog;
import com.norlabex.mars.persistence.db.AppDatabase;
import com.norlabex.mars.persistence.entity.UserEntity;
import com.norlabex.mars.subactivity.ConnectDeviceActivity;
import com.norlabex.mars.subactivity.MemberBenefitsActivity;
import com.norlabex.mars.subactivity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.network.callback.DatabaseRepository;
import container.AppContainer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @After
    public void tearDown() {
        BoundServices.shutDown();
    }

    @Before
    public void freshState() {
        ApiStandIn.url();
        // Installed before any activity binds. Without it Robolectric answers the bindings with no
        // service, and the messengers home waits for would stay null.
        BoundServices.install();
        // The app keeps its database and signed-in user in statics, which outlive a test.
        AppDatabase.instance = null;
        DatabaseRepository.instance = null;
        AppContainer.getInstance().currentUser.setValue(null);
    }

    /**
     * Returns instead of throwing when time runs out, so callers assert on the result. It allows
     * up to 100 rounds of 100 ms looper time, each followed by 50 ms of real sleep so background
     * threads can progress too.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /**
     * A fixed wait of 10 rounds, for steps with no condition to poll, such as fragment
     * transactions and dialogs appearing.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static HomeActivity home() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // home is usable only once both service messengers are set, which happens after the
        // bindings connect.
        assertTrue(waitFor(() -> home.getDeviceMessenger() != null && home.getDbMessenger() != null));
        return home;
    }

    @Test
    public void launcherLeadsToHomeShowingFragHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Grants every permission the manifest requests, so no permission check in the launch path
        // stops it.
        shadowOf(app).grantPermissions(info.requestedPermissions);
        // A returning user: the first-time member benefits screen was already ticked away.
        app.getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE).edit().putBoolean("Check enable", true).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the first activity found, because
        // getNextStartedActivity removes it from Robolectric's queue when it is read.
        assertTrue(waitFor(() -> next[0] != null || (next[0] = shadowOf(splash).getNextStartedActivity()) != null));
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
        idle();
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The navigation graph must rest on fragHome, and the fragment actually shown must be a
        // FragHome.
        assertEquals(R.id.fragHome, host.getNavController().getCurrentDestination().getId());
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof FragHome);
    }

    @Test
    public void drawerItemOpensItsScreen() throws Exception {
        HomeActivity home = home();
        // Runs the menu item as a tap would; the statistics item must open MemberBenefitsActivity.
        home.getBinding().navigationView.getMenu().performIdentifierAction(R.id.nav_statistics, 0);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MemberBenefitsActivity.class.getName(), started.getComponent().getClassName());
        // The default is true, so the assertion passes only if the extra was sent and is false.
        assertFalse(started.getBooleanExtra("firstTime", true));
    }

    /** Header, sign-in button and the upgrade item follow the user that SubsvrDB reads from the database. */
    @Test
    public void headerAndUpgradeFollowTheSignedInUser() throws Exception {
        HomeActivity home = home();
        // With no user in the database the button offers sign-in. The wait covers the asynchronous
        // read through SubsvrDB.
        assertTrue(waitFor(() -> home.getBinding().menuButton.getText().toString().equals(home.getString(R.string.sign_in))));
        assertEquals(home.getString(R.string.common_google_play_services_install_text), home.getNavHeaderBinding().dateText.getText().toString());
        assertEquals(View.GONE, home.getNavHeaderBinding().rightPanel.getVisibility());
        // Upgrade as a guest shows the sign-in prompt. It is dismissed so that the later check
        // under the same tag finds the new dialog and not this one.
        home.getBinding().navigationView.getMenu().performIdentifierAction(R.id.nav_upgrade, 0);
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("HomeActivity") instanceof LoginPromptDialog);
        ((LoginPromptDialog) home.getSupportFragmentManager().findFragmentByTag("HomeActivity")).dismissNow();

        UserEntity user = new UserEntity();
        user.setUserId("ada@example.com");
        user.setNickName("Ada");
        user.setTokenId("token-1");
        user.setGroup(Groups.ROLE_LV1);
        MarsApplication app = (MarsApplication) RuntimeEnvironment.getApplication();
        // Written on a separate thread and joined, so the save has finished before the wait. Home
        // then has to pick up the new user on its own.
        Thread save = new Thread(() -> app.getRepository().saveUser(user));
        save.start();
        save.join();
        // Both the header name and the token must change, showing that the stored user reached
        // both the UI and AppContainer.
        assertTrue(waitFor(() -> "Ada".contentEquals(home.getNavHeaderBinding().dateText.getText())
                && "token-1".equals(AppContainer.getInstance().getToken())));
        assertEquals(home.getString(R.string.logout), home.getBinding().menuButton.getText().toString());
        assertEquals(View.VISIBLE, home.getNavHeaderBinding().rightPanel.getVisibility());
        // For a signed-in user the same item opens the coupon dialog instead of the prompt.
        home.getBinding().navigationView.getMenu().performIdentifierAction(R.id.nav_upgrade, 0);
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("HomeActivity") instanceof CouponDialog);
    }

    /** A second home (e.g. from a deep link) binds the same services; each client gets its own reply. */
    @Test
    public void secondHomeSharesTheBoundServices() throws Exception {
        // Each call to home() asserts that its own activity received both messengers. The final
        // idle lets any late replies run on the looper.
        home();
        home();
        idle();
    }

    /**
     * A roaster connected on the connect screen is handed on to SubsvrDevice (1214), so home's
     * device list gets it connected; the screen's disconnect unbinds it (1216) and empties the list.
     */
    @Test
    public void aRoasterConnectedOnTheConnectScreenReachesHomesDeviceList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Set up before the connect screen scans, so the scan list has an entry at index 0.
        RoasterStandIn.inRange();
        HomeActivity home = home();
        ConnectDeviceActivity connect = Robolectric.buildActivity(ConnectDeviceActivity.class).setup().get();
        idle();
        connect.findViewById(R.id.button).performClick();
        idle();
        BleScanFragment scan = (BleScanFragment) connect.getSupportFragmentManager().findFragmentByTag("f_device_scanning");
        // Selects the first scan result; the fragment's button then starts the connection.
        scan.onItemClick(0);
        scan.requireView().findViewById(R.id.button).performClick();
        // The connection has to travel through SubsvrDevice to home. The single entry it produces
        // is then checked for its state and MAC.
        assertTrue(waitFor(() -> home.getDevices().size() == 1));
        assertEquals(ConnectionInfo.STATE.CONNECTED, home.getDevices().get(0).get_oState());
        assertEquals(RoasterStandIn.MAC, home.getDevices().get(0).get_oDevDetails().get_szMac());

        connect.getFragDeviceConnect().requireView().findViewById(R.id.btnDisConnect).performClick();
        // After the disconnect, both home's list and the BLE client's list of connected devices
        // must be empty.
        assertTrue(waitFor(() -> home.getDevices().isEmpty() && BleClient.Holder.instance.getConnectedDevices().isEmpty()));
    }
}
