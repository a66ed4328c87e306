/*
 * Tests how SubsvrMessagingService handles a pushed message id and what the inbox and the tap
 * targets show afterwards. Every test starts from guestWithDeviceId, which prepares the API, a new
 * process, a random ANDROID_ID and a finished splash run. deliver builds the push intent,
 * startService hands it to the service, and storedUnread reads unread ids straight from the
 * pushMessage table. The tests check the posted notification and its tap intent, the unread badge
 * in AppContainer, the rows of FragPushMessagesList, and where NotifyActivity or an inbox row
 * leads.
 */
package com.norlabex.mars.subservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Settings;

import com.norlabex.mars.ApiStandIn;
import com.norlabex.mars.MarsApplication;
import com.norlabex.mars.R;
import com.norlabex.mars.TestScreens;
import com.norlabex.mars.TestSession;
import com.norlabex.mars.fragments.FragPushMessagesList;
import com.norlabex.mars.persistence.entity.PushMessage;
import com.norlabex.mars.subactivity.NewsListActivity;
import com.norlabex.mars.subactivity.NotifyActivity;
import com.norlabex.mars.subactivity.SplashActivity;
import com.norlabex.mars.subactivity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import container.AppContainer;

@RunWith(RobolectricTestRunner.class)
public class SubsvrMessagingServiceTest {
    private Application app;

    @Before
    public void guestWithDeviceId() throws Exception {
        ApiStandIn.url();
        TestSession.newProcess();
        app = RuntimeEnvironment.getApplication();
        // A random 16-character ANDROID_ID keeps each test from sharing a device id with another.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, UUID.randomUUID().toString().substring(0, 16));
        // The splash stores the push token and the device id that the guest inbox asks with, and asks a guest for
        // permissions once the server list is back: both are awaited, so nothing it starts is left for the test.
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestSession.await(() -> app.getSharedPreferences("MARS_PREF", 0).contains("ANDROID")
                && shadowOf(app).peekNextStartedActivity() != null);
        // Drops the activities the splash started, so that later peeks and gets see only what the
        // tests themselves start.
        shadowOf(app).clearNextStartedActivities();
    }

    /** A pushed message is shown, fetched and stored as unread (badge on); the inbox lists the stand-in's messages and opening it clears the badge. */
    @Test
    public void aPushIsNotifiedStoredAndListedUnread() throws Exception {
        startService(deliver("msg-0002"));

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // The title comes from gcm.notification.title, which deliver sets to the same text for
        // every message id.
        assertEquals("Firmware 2.1", shadowOf(shown).getContentTitle().toString());
        // getSavedIntent recovers the Intent inside the notification's PendingIntent.
        // resolveActivity matches it against the manifest to name the activity a tap would open.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NotifyActivity.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        assertEquals("msg-0002", tap.getStringExtra("messageId"));

        // The row is written after the service fetches the message, so the test waits for it
        // instead of reading at once.
        assertTrue(TestSession.await(() -> storedUnread().contains("msg-0002")));
        assertEquals(Boolean.TRUE, AppContainer.getInstance().unReadPushState.getValue());

        NewsListActivity inbox = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        FragPushMessagesList list = (FragPushMessagesList) inbox.getSupportFragmentManager().findFragmentByTag("FragPushMessagesList");
        // At least 2 items are awaited because two titles are compared below. The adapter's
        // snapshot gives the loaded items in list order.
        TestSession.await(() -> list.getPushMessagesListAdapter().getItemCount() >= 2);
        List<String> titles = new ArrayList<>();
        for (PushMessage m : list.getPushMessagesListAdapter().snapshot().getItems()) titles.add(m.getMessageTitle());
        assertEquals(List.of("Firmware 2.1", "Welcome"), titles);
        // Opening the inbox marks the guest's messages read at the stand-in and clears the badge.
        assertTrue(TestSession.await(() -> Boolean.FALSE.equals(AppContainer.getInstance().unReadPushState.getValue())));
    }

    /** Tapping a pushed message opens its page in the browser; tapping an inbox row opens its page in the app's web view. */
    @Test
    public void aPushTapAndAnInboxRowOpenTheMessagesPage() throws Exception {
        startService(deliver("msg-0002"));
        Intent tap = shadowOf(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0).contentIntent).getSavedIntent();
        TestSession.noBoundServices();
        NotifyActivity notify = Robolectric.buildActivity(NotifyActivity.class, tap).setup().get();
        assertTrue(TestSession.await(() -> shadowOf(notify).peekNextStartedActivity() != null));
        Intent page = shadowOf(notify).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The expected URL is built from the mars.webUrl property. If that property were unset,
        // the concatenation would begin with the text null.
        assertEquals(System.getProperty("mars.webUrl") + "/news/firmware-2-1", page.getDataString());

        NewsListActivity inbox = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        FragPushMessagesList list = (FragPushMessagesList) inbox.getSupportFragmentManager().findFragmentByTag("FragPushMessagesList");
        TestSession.await(() -> list.getPushMessagesListAdapter().getItemCount() >= 2);
        // Row index 1 is the second row, Welcome in the order checked by the first test, which
        // matches the /news/welcome URL asserted below.
        TestScreens.tapRow(list.requireView().findViewById(R.id.id_0498), 1);
        TestSession.await(() -> shadowOf(inbox).peekNextStartedActivity() != null);
        Intent row = shadowOf(inbox).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), row.getComponent().getClassName());
        // An inbox row passes its page to WebViewActivity as the PUSH_MESSAGE_URL extra, whereas
        // the notification tap above produced an ACTION_VIEW intent with the page as its data.
        assertEquals(System.getProperty("mars.webUrl") + "/news/welcome", row.getStringExtra("PUSH_MESSAGE_URL"));
    }

    /** A message id the stand-in doesn't know: nothing is stored or shown as unread, and tapping it leads to the splash with the error. */
    @Test
    public void anUnknownMessageIdIsNotStored() throws Exception {
        // The badge is set to false first, so a true value afterwards could only come from this
        // delivery.
        AppContainer.getInstance().unReadPushState.setValue(false);
        Intent message = deliver("msg-9999");
        startService(message);
        assertTrue(TestSession.await(() -> Boolean.FALSE.equals(AppContainer.getInstance().networkState.getValue())));
        assertFalse(storedUnread().contains("msg-9999"));
        assertEquals(Boolean.FALSE, AppContainer.getInstance().unReadPushState.getValue());

        // get(0) throws if nothing was posted, so this line also requires a notification for the
        // unknown id.
        Intent tap = shadowOf(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0).contentIntent).getSavedIntent();
        TestSession.noBoundServices();
        NotifyActivity notify = Robolectric.buildActivity(NotifyActivity.class, tap).setup().get();
        assertTrue(TestSession.await(() -> shadowOf(notify).peekNextStartedActivity() != null));
        assertEquals(SplashActivity.class.getName(), shadowOf(notify).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("error:"));
    }

    /** As the push host delivers a notification message for the inbox's message id. */
    private static Intent deliver(String messageId) {
        // google.message_id carries the inbox id behind a 0: prefix, while messageId holds it
        // bare.
        return new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", "0:" + messageId)
                .putExtra("messageId", messageId)
                .putExtra("gcm.notification.title", "Firmware 2.1")
                .putExtra("gcm.notification.body", "A new roaster firmware is out.")
                .putExtra("gcm.notification.click_action", "com.norlabex.mars.OPEN_PUSH_MESSAGE");
    }

    private static void startService(Intent message) {
        // create() and then startCommand with flags 0 and start id 1 run onCreate and
        // onStartCommand for the given intent.
        Robolectric.buildService(SubsvrMessagingService.class, message).create().startCommand(0, 1);
    }

    /** Unread message ids in the app's pushMessage table. */
    private List<String> storedUnread() {
        MarsApplication mars = (MarsApplication) app;
        try {
            // The query runs on a fresh single-thread executor and get() blocks for its result.
            // Any failure, including an interrupted wait, is rethrown as an IllegalStateException.
            return Executors.newSingleThreadExecutor().submit(() -> {
                List<String> ids = new ArrayList<>();
                // read = 0 selects unread rows only. The cursor is closed by try-with-resources
                // before the list is returned.
                try (Cursor c = mars.getDatabase().query("SELECT message_id FROM pushMessage WHERE read = 0", null)) {
                    while (c.moveToNext()) ids.add(c.getString(0));
                }
                return ids;
            }).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
