/*
 * Tests DeepLinkActivity's routing of view intents: a shared profile link leads to the share
 * inbox, a query form carrying target_url does the same, an unknown link shows an error and goes
 * home, no user brings a sign-in prompt, and update and firmware links open the connect screen
 * with their path parts as extras. open starts the activity with a link and collects each activity
 * it starts, and sharedLink makes a real share link by saving a profile and asking the server for
 * its URL.
 */
package com.norlabex.mars.subactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.norlabex.mars.HomeActivity;
import com.norlabex.mars.R;
import com.norlabex.mars.TestScreens;
import com.norlabex.mars.TestSession;
import com.norlabex.mars.beans.roast.LinkAction;
import com.norlabex.mars.fragments.dialog.LoginPromptDialog;

import app.network.callback.ProfileRepository;
import roast.beans.ShareCodeResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** Opening a link: a shared profile lands in the share inbox, a bad link or no user doesn't; update links open the connect screen. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {
    @After
    public void tearDown() throws Exception {
        TestScreens.closeAll();
    }

    @Before
    public void setUp() {
        TestSession.noBoundServices();
        TestScreens.online();
    }

    private static List<Intent> open(String link) throws Exception {
        // The link is delivered as an ACTION_VIEW intent, as a browser would send it.
        Activity screen = TestScreens.start(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        // Waits for the first started activity with peek, which leaves it in the queue for the
        // drain below.
        TestSession.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        List<Intent> started = new ArrayList<>();
        // Drains the recorded intents until none is left, keeping their order.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) started.add(next);
        return started;
    }

    /** A new user's profile, shared: the link that the stand-in makes for it. */
    private static String sharedLink() throws Exception {
        TestSession.signIn();
        // Saves a profile named "R1-150g-dark" under the user just signed in, so its id can be
        // shared.
        String profileId = MineActivityTest.saveProfile("R1-150g-dark").getProfileId();
        // The server's answer carries the link under "returnUrl" in its result body.
        return String.valueOf(ProfileRepository.getInstance().service
                .postUrl(new ShareCodeResponse(LinkAction.shareProfile, "", profileId, null, null))
                .execute().body().getResultBody().get("returnUrl"));
    }

    @Test
    public void aSharedLinkOpensTheProfileInTheInbox() throws Exception {
        String link = sharedLink();
        String host = RuntimeEnvironment.getApplication().getString(R.string.deeplink_host);
        // Moves the link's path onto the configured deeplink host over https and checks that the
        // manifest resolves it to DeepLinkActivity.
        Intent onDevice = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + host + Uri.parse(link).getPath()));
        assertEquals(DeepLinkActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(onDevice, 0).activityInfo.name);

        TestSession.signIn(); // someone else opens the link
        List<Intent> started = open(link);
        // Other activities may start too, so the inbox intent is picked out by its class.
        Intent inbox = started.stream().filter(i -> i.getComponent().getClassName().equals(ShareInboxActivity.class.getName()))
                .findFirst().orElse(null);
        assertNotNull(inbox);
        Activity screen = TestScreens.start(ShareInboxActivity.class, inbox);
        // The inbox shows the saved name "R1-150g-dark" as "R1 150g dark".
        assertTrue(TestSession.await(() -> TestScreens.texts(screen.getWindow().getDecorView()).contains("R1 150g dark")));
    }

    /** The link host's query form, with no path and with "/", reaches the app and opens the profile named by target_url. */
    @Test
    public void aTargetUrlLinkWithOrWithoutSlashOpensTheProfile() throws Exception {
        // The whole shared link is encoded so it fits in one query parameter.
        String target = Uri.encode(sharedLink());
        TestSession.signIn();
        String host = RuntimeEnvironment.getApplication().getString(R.string.deeplink_host);
        for (String link : new String[]{"https://" + host + "?target_url=" + target, "https://" + host + "/?target_url=" + target}) {
            // The link is the assertion message, so a failure names which of the two forms broke.
            assertEquals(link, DeepLinkActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), 0).activityInfo.name);
            assertTrue(link, open(link).stream().anyMatch(i -> i.getComponent().getClassName().equals(ShareInboxActivity.class.getName())));
        }
    }

    @Test
    public void aLinkToNoSharedProfileShowsTheErrorAndGoesHome() throws Exception {
        TestSession.signIn();
        // No shared profile exists at this path, so the server's lookup fails.
        List<Intent> started = open("https://share.mars.example/0000dead");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error due to"));
        // Only the home screen is started after the error toast.
        assertEquals(1, started.size());
        assertEquals(HomeActivity.class.getName(), started.get(0).getComponent().getClassName());
    }

    @Test
    public void withoutAUserTheLinkAsksToSignIn() throws Exception {
        TestSession.newProcess();
        DeepLinkActivity screen = TestScreens.start(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.mars.example/0000dead")));
        // With no user the activity shows LoginPromptDialog instead of starting another screen.
        assertTrue(TestSession.await(() -> screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LoginPromptDialog)));
    }

    @Test
    public void updateAndFirmwareLinksOpenTheConnectScreenWithTheirArguments() throws Exception {
        TestSession.signIn();
        // The update link carries its code in Base64, so the plain "A1B2C3" must come back decoded
        // in updateincodepath1, with the last path part in updateincodepath2.
        String incode = Base64.getEncoder().encodeToString("A1B2C3".getBytes());
        Intent update = open("https://share.mars.example/update/" + incode + "/R1").get(0);
        assertEquals(ConnectDeviceActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("A1B2C3", update.getStringExtra("updateincodepath1"));
        assertEquals("R1", update.getStringExtra("updateincodepath2"));

        Intent firmware = open("https://share.mars.example/firmwareupdate/20250301").get(0);
        assertEquals(ConnectDeviceActivity.class.getName(), firmware.getComponent().getClassName());
        // The firmware path part is passed on unchanged as deeplinkFirmwareVersion.
        assertEquals("20250301", firmware.getStringExtra("deeplinkFirmwareVersion"));
    }
}
