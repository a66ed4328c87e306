/*
 * Covers signing out from HomeActivity's drawer while one roast record exists only in the local
 * database. The record is inserted on a worker thread, and the test waits for the view model's
 * pending count to reach 1. It opens the upload dialog from the menu button, closes it, recreates
 * the screen and checks that the dialog does not reappear by itself. Opening the menu again and
 * confirming must close the dialog without starting an activity. Finally, the local row's cloud_id
 * is read and looked for in the search results of RoastRepository's API.
 */
package com.norlabex.mars.subactivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.google.gson.Gson;
import com.norlabex.mars.HomeActivity;
import com.norlabex.mars.MarsApplication;
import com.norlabex.mars.R;
import com.norlabex.mars.RoasterStandIn;
import com.norlabex.mars.TestScreens;
import com.norlabex.mars.TestSession;
import com.norlabex.mars.beans.roast.GetSearchByPaging;
import com.norlabex.mars.fragments.dialog.UploadUserRecordsDialog;
import com.norlabex.mars.persistence.db.AppDatabase;
import com.norlabex.mars.persistence.entity.UserEntity;
import com.norlabex.mars.repository.roast.RoastRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;

import app.network.callback.DatabaseRepository;
import app.util.LocalRecordMapperKt;
import roast.beans.DeviceInfo;
import roast.beans.RoastResult;

@RunWith(RobolectricTestRunner.class)
public class UploadRecordsTest {

    @After
    public void closeScreens() throws Exception {
        // Runs after each test so that screens opened through TestScreens do not carry over into
        // the next test.
        TestScreens.closeAll();
    }

    /**
     * Signing out from the drawer while a roast record is still only stored locally offers to upload it first;
     * the upload sends it to the stand-in, stores its result id, and the dialog closes once nothing is pending.
     * A notice the user closed is not offered again when the screen is recreated.
     */
    @Test
    public void signingOutWithAPendingRecordUploadsItFirst() throws Exception {
        // A new database: a SubsvrDB left running by an earlier test would sync records of the shared one itself.
        AppDatabase.instance = null;
        // This singleton is reset together with AppDatabase.instance, so neither keeps state from
        // an earlier test.
        DatabaseRepository.instance = null;
        UserEntity user = TestSession.signIn();
        TestSession.noBoundServices();
        TestScreens.online();
        RoastResult roast = new RoastResult();
        roast.setDevice(new DeviceInfo(RoasterStandIn.MAC, "1.0.0.0"));
        MarsApplication app = (MarsApplication) RuntimeEnvironment.getApplication();
        // get() blocks until the insert has finished on its own thread, so the record exists
        // before HomeActivity counts pending uploads.
        Executors.newSingleThreadExecutor().submit(() ->
                app.getDatabase().getRemoteKeysDao().insert(LocalRecordMapperKt.toLocalRecord(roast, user, null))).get();
        HomeActivity home = TestScreens.start(HomeActivity.class, new Intent());
        // Exactly 1 shows that the screen has read the inserted record and that nothing else is
        // pending.
        assertTrue(TestSession.await(() -> Integer.valueOf(1).equals(home.mViewModel.getPendingUploadCount().getValue())));

        home.getBinding().menuButton.performClick();
        assertTrue(TestSession.await(() -> home.getSupportFragmentManager().findFragmentByTag("HomeActivity") != null));
        ((UploadUserRecordsDialog) home.getSupportFragmentManager().findFragmentByTag("HomeActivity")).requireView().findViewById(R.id.close_button).performClick();
        // Both openings reuse the fragment tag HomeActivity, so the dialog must be gone before the
        // screen is recreated.
        assertTrue(TestSession.await(() -> home.getSupportFragmentManager().findFragmentByTag("HomeActivity") == null));
        HomeActivity rotated = TestScreens.recreate(home);
        // idle() runs the tasks queued on the main looper, so anything the recreated screen posts
        // during startup has run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("a rotation does not offer the closed notice again", rotated.getSupportFragmentManager().findFragmentByTag("HomeActivity"));

        rotated.getBinding().menuButton.performClick();
        assertTrue(TestSession.await(() -> rotated.getSupportFragmentManager().findFragmentByTag("HomeActivity") != null));
        UploadUserRecordsDialog dialog = (UploadUserRecordsDialog) rotated.getSupportFragmentManager().findFragmentByTag("HomeActivity");
        dialog.requireView().findViewById(R.id.confirm_button_2).performClick();
        assertTrue(TestSession.await(() -> rotated.getSupportFragmentManager().findFragmentByTag("HomeActivity") == null));
        assertNull("the pending notice stops the sign-out", shadowOf(rotated).getNextStartedActivity());

        // The row with a non-null upload_time is the one the upload marked. When no row matches,
        // null is returned and assertNotNull reports it.
        String cloudId = Executors.newSingleThreadExecutor().submit(() -> {
            try (Cursor c = app.getDatabase().query("SELECT cloud_id FROM local_record WHERE upload_time IS NOT NULL", null)) {
                return c.moveToFirst() ? c.getString(0) : null;
            }
        }).get();
        assertNotNull(cloudId);
        // The whole search response is turned into JSON so that the id can be found anywhere in
        // it. The same JSON serves as the failure message.
        String onStandIn = new Gson().toJson(RoastRepository.INSTANCE.getApi().searchResults(new GetSearchByPaging()).execute().body());
        assertTrue(onStandIn, onStandIn.contains(cloudId));
    }
}
